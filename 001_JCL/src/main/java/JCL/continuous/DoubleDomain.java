package JCL.continuous;

import JCL.CSPLabel;

/**
 * Domain of doubles (floats)
 */
public class DoubleDomain extends CSPContinuousDomain implements Cloneable{
	
  /**A domain of doubles can be composed by NO value.
   */
  public static final DoubleDomain EMPTY = new DoubleDomain();
    
  /**A domain of doubles can be composed by a countable infinite (but not continuous) set of values.
   */
  public static final DoubleDomain INFINITE = new DoubleDomain(false,-Double.MAX_VALUE,false,Double.MAX_VALUE);

	/**  the inferior bound of the domain */
    private double bound_Inf;
    /**  the superior bound of the domain */
    private double bound_Sup;
    /**  <b>true</b> if the inferior bound of the domain is not included, <b>false</b> otherwise */
    private boolean open_Bound_Inf;
    /**  <b>true</b> if the superior bound of the domain is not included, <b>false</b> otherwise */
    private boolean open_Bound_Sup;
    /** Name of the variable associated to the domain.*/
    private String name;
    /** Type of the domain.*/
    private String type = "Double";

    /**
     * creates an empty double domain
     */
    public DoubleDomain()
    {
        // The empty domain is stored as the open point interval ]0.0,0.0[; equals against EMPTY
        // and isInconsistent both recognise this shape.
        bound_Inf=0.0 ;
        bound_Sup=0.0;
        open_Bound_Inf=true;
        open_Bound_Sup=true;
        name="";
    }

    /**
     * creates a new real domain
     * @param open_Bound_Inf      <b>true</b> if the inferior bound is not included, <b>false</b> otherwise
     * @param bound_Inf      the inferior bound of the domain
     * @param open_Bound_Sup      <b>true</b> if the superior bound is not included, <b>false</b> otherwise
     * @param bound_Sup      the superior bound of the domain
     */
    public DoubleDomain(boolean open_Bound_Inf, double bound_Inf, boolean open_Bound_Sup, double bound_Sup)
    {

    	// Equal bounds are accepted, so a single point [a,a] and an empty ]a,a[ can both be built;
    	// only a reversed pair is refused.
    	if(bound_Inf <= bound_Sup)
        {
            this.bound_Inf = bound_Inf ;
            this.bound_Sup = bound_Sup ;
            this.open_Bound_Inf = open_Bound_Inf ;
            this.open_Bound_Sup = open_Bound_Sup ;
            // Every new domain starts with an empty name, including clones, so a name set with
            // setName is not carried by clone().
            name = "";
        }
        else
           throw new IllegalArgumentException("the inferior bound must be smaller than the superior bound!");
    }


    /**
     * tests a the equality of a DoubleDomain with an object
     * @param  x the object
     * @return <b>true</b> if the object is a DoubleDomain and if its bounds are equal, <b>false</b> otherwise
     */
    @Override
    public boolean equals(Object x)
    {
        if(x instanceof DoubleDomain)
        {
        	DoubleDomain that = (DoubleDomain)x;
            // Doubles are compared with ==, so 0.0 and -0.0 count as equal bounds, and a NaN bound
            // makes a domain unequal even to itself. The name is ignored.
            if((that.bound_Inf==bound_Inf) && (that.bound_Sup==bound_Sup) && (that.open_Bound_Inf==open_Bound_Inf) && (that.open_Bound_Sup==open_Bound_Sup))
                return true;
            else
                return false;
        }
        else
            return false;
    }



    /**
     * modifies the domain with his intersection with a real domain existing in the parameter
     * @param x a DoubleDomain
     */
    @Override
    public void intersect(Object x)
    {   
        // An argument that is not a DoubleDomain leaves this domain unchanged and raises no error,
        // unlike sum, subtracts and multiply.
        if (x instanceof DoubleDomain)
        {
        	DoubleDomain that = (DoubleDomain) x;
          
            // Disjoint ranges fall to the else branch and make this domain empty; the branches
            // below only see ranges that touch or overlap.
            if(!((this.bound_Sup < that.bound_Inf) || (this.bound_Inf > that.bound_Sup)))
            {

                //that.bound_Inf < this.bound_Inf et that.bound_Sup < this.bound_Sup
                if((that.bound_Inf < this.bound_Inf) && (that.bound_Sup < this.bound_Sup))
                {
                    // Here the ranges can only meet at one point, that.bound_Sup ==
                    // this.bound_Inf. If either side excludes that point the result is empty,
                    // otherwise it shrinks to the closed point [bound_Inf,bound_Inf].
                    if((that.bound_Sup == this.bound_Inf && (that.open_Bound_Sup || this.open_Bound_Inf)) || this.bound_Inf > that.bound_Sup)
                    {
                    	this.bound_Inf = 0.0;
                        this.bound_Sup = 0.0;
                        this.open_Bound_Inf = true;
                        this.open_Bound_Sup = true;
                    }
                    else if(that.bound_Sup == this.bound_Inf)
                    {
                        	this.bound_Sup = this.bound_Inf;
                            this.open_Bound_Sup = false;
                   }
                   else
                   {
                    	this.bound_Sup = that.bound_Sup;
                    	this.open_Bound_Sup = that.open_Bound_Sup;
                   }
                }
                //that.bound_Inf >= this.bound_Inf
                else if(that.bound_Inf >= this.bound_Inf)
                {
                    // The open flags are updated before the bounds are overwritten below, because
                    // each test compares the old bounds of this with those of that.
                    if((that.bound_Sup == this.bound_Sup) && (!this.open_Bound_Sup) && (that.open_Bound_Sup))
                    		this.open_Bound_Sup = true;
                    if(that.bound_Sup < this.bound_Sup)
                    	this.open_Bound_Sup = that.open_Bound_Sup;
                    // For equal bounds the result is open if either side is open; for example
                    // [1,5] with ]1,3] gives ]1,3].
                    if((that.bound_Inf == this.bound_Inf) && (!this.open_Bound_Inf) && (that.open_Bound_Inf)) 
                    		this.open_Bound_Inf = true;
                    if(that.bound_Inf > this.bound_Inf)
                    	this.open_Bound_Inf = that.open_Bound_Inf;
                    // Reached only when that.bound_Inf >= this.bound_Inf, so taking that.bound_Inf
                    // is the larger of the two lower bounds.
                    this.bound_Inf = that.bound_Inf;
                    this.bound_Sup = java.lang.Math.min(that.bound_Sup, this.bound_Sup);
                   
                }
                //that.bound_Inf > this.bound_Inf et that.bound_Sup > this.bound_Sup 
                else if( (that.bound_Sup > this.bound_Sup) && (that.bound_Inf > this.bound_Inf))
                {

                	// Symmetric to the first case: the ranges can only meet where that.bound_Inf
                	// == this.bound_Sup, kept as a closed point only if both sides include it.
                	if((that.bound_Inf == this.bound_Sup && (that.open_Bound_Inf || this.open_Bound_Sup)) || this.bound_Sup < that.bound_Inf)
                	{
                    	this.bound_Inf = 0.0;
                        this.bound_Sup = 0.0;
                        this.open_Bound_Inf = true;
                        this.open_Bound_Sup = true;
                	}
                	else if(that.bound_Inf == this.bound_Sup)
                	{
                    	this.bound_Inf = this.bound_Sup;
                        this.open_Bound_Inf = false;

                	}
                	else
                	{

                    	this.bound_Inf = that.bound_Inf;
                    	this.open_Bound_Inf = that.open_Bound_Inf;

                	}
                }
                //that.bound_Inf < this.bound_Inf et that.bound_Sup >= this.bound_Sup: this stays,
                //but a shared upper end is left out when that leaves it out
                else if((that.bound_Sup == this.bound_Sup) && that.open_Bound_Sup)
                    this.open_Bound_Sup = true;
            }
            else{
            	// The emptied domain has the same shape as EMPTY, so isEmpty reports true for it.
            	this.bound_Inf = 0.0;
                this.bound_Sup = 0.0;
                this.open_Bound_Inf = true;
                this.open_Bound_Sup = true;
            }
        }
    }

    public static DoubleDomain intersect(DoubleDomain d1, DoubleDomain d2){
    	// Works on a copy, so neither argument is changed; the copy has an empty name.
    	DoubleDomain intersect = (DoubleDomain)d1.clone();
    	intersect.intersect(d2);
    	return intersect;
    }

    /**
     * tests the inconsistence of a DoubleDomain
     * @return <b>true</b> if the domain is inconsistent, <b>false</b> otherwise
     */
    public boolean isInconsistent()
    {
        // A point interval with any open end contains no value, for example ]2,2] or ]0,0[.
        if(this.bound_Sup == this.bound_Inf && (this.open_Bound_Inf || this.open_Bound_Sup))
            return true;
        else
            return false;
    }
    
    /** Tests if the domain is empty */
    @Override
    public boolean isEmpty(){
    	// This also catches empty shapes other than EMPTY, such as ]3,3[ left by sum or subtracts.
    	return this.equals(EMPTY) || this.isInconsistent();
    }
    
    /**
     * tests if a DoubleDomain is a thin
     * @return <b>true</b> if the domain is a thin, <b>false</b> otherwise
     */
    @Override
    public boolean thin()
    {
        // Thin means exactly one value: both bounds equal and both included.
        if(this.bound_Sup == this.bound_Inf && !this.open_Bound_Inf && !this.open_Bound_Sup)
            return true;
        else
            return false;
    }

    
    /**
     * modifies the domain with a sum of two domains
     * @param x an object
     */
    @Override
    public void sum(Object x)
    {
        if(x instanceof DoubleDomain)
        {
        	DoubleDomain that = (DoubleDomain)x;
            
            // Interval addition adds lower to lower and upper to upper; for example [1,2] + [3,5]
            // gives [4,7].
            this.bound_Inf = this.bound_Inf + that.bound_Inf;
            this.bound_Sup = this.bound_Sup + that.bound_Sup;
            
            // An end of the sum is open if that end is open in either operand. Flags are only ever
            // set to true here, never cleared.
            if(this.open_Bound_Inf || that.open_Bound_Inf)
                this.open_Bound_Inf = true;
            
            if(this.open_Bound_Sup || that.open_Bound_Sup)
              this.open_Bound_Sup = true;
        }
        else
             throw new IllegalArgumentException("the parameter must be a DoubleDomain");
    }

    
    /**
     * modifies the domain with a substraction of two domains
     * @param x an object
     */
    @Override
    public void subtracts(Object x)
    {
        if(x instanceof DoubleDomain)
        {
        	DoubleDomain that = (DoubleDomain)x;
            
            // Interval subtraction pairs opposite ends; for example [5,8] - [1,2] gives [3,7].
            this.bound_Inf = this.bound_Inf - that.bound_Sup;
            this.bound_Sup = this.bound_Sup - that.bound_Inf;
            
            // Each end of the result is open if one of the two ends it was built from is open.
            boolean openSup = this.open_Bound_Sup || that.open_Bound_Inf;
            this.open_Bound_Inf = this.open_Bound_Inf || that.open_Bound_Sup;
            this.open_Bound_Sup = openSup;
        }
        else
             throw new IllegalArgumentException("the parameter must be a DoubleDomain");
    }   
    
    /**
     * gets the min of a set of double
     * @param setDoubles
     * @return a double the min of the 'doubles'
     */
    private double min(double[] setDoubles)
    {
            // Expects at least one element; an empty array throws ArrayIndexOutOfBoundsException.
            // multiply always passes four.
            double minimum=setDoubles[0] ;
            for(int i=1;i<setDoubles.length;i++)
            {
               // A NaN entry never wins this comparison, so it is skipped unless it is the first
               // element.
               if(setDoubles[i]<minimum)
                 minimum=setDoubles[i];
            }
            return minimum;
    }
    
    /**
     * gets the max of a set of double
     * @param setDoubles
     * @return a double the max of the 'doubles'
     */
    private double max(double[] setDoubles)
    {
            double maximum=setDoubles[0] ;
            for(int i=1;i<setDoubles.length;i++)
            {
               if(setDoubles[i]>maximum)
                 maximum=setDoubles[i];
            }
            return maximum;
    }
    
    /**
     * modifies the domain with a multiplication of two domains
     * @param x an object
     */
    @Override
    public void multiply(Object x)
    {
    	if(x instanceof DoubleDomain)
    	{
        	DoubleDomain that = (DoubleDomain)x;
        	// All four products of the bounds are needed because signs can swap which one is the
        	// extreme; for example [-2,3] * [1,4] gives products -2, -8, 3, 12, so the result is
        	// [-8,12].
        	double ac = this.bound_Inf*that.bound_Inf;
        	double ad = this.bound_Inf*that.bound_Sup ;
        	double bc = this.bound_Sup*that.bound_Inf ;
        	double bd = this.bound_Sup*that.bound_Sup ;
        	
        	double setCombinations[] = new double[4];
        	setCombinations[0]=ac;
        	setCombinations[1]=ad;
        	setCombinations[2]=bc;
        	setCombinations[3]=bd;
        	
        	// An end of the product is closed when one of the products that reach it is closed.
        	boolean[] openCombinations = {
        	    DoubleDomainLabel.openProduct(this.open_Bound_Inf, this.bound_Inf, that.open_Bound_Inf, that.bound_Inf),
        	    DoubleDomainLabel.openProduct(this.open_Bound_Inf, this.bound_Inf, that.open_Bound_Sup, that.bound_Sup),
        	    DoubleDomainLabel.openProduct(this.open_Bound_Sup, this.bound_Sup, that.open_Bound_Inf, that.bound_Inf),
        	    DoubleDomainLabel.openProduct(this.open_Bound_Sup, this.bound_Sup, that.open_Bound_Sup, that.bound_Sup)};
        	this.bound_Inf=min(setCombinations);
        	this.bound_Sup=max(setCombinations);
        	this.open_Bound_Inf = DoubleDomainLabel.openEnd(setCombinations, openCombinations, this.bound_Inf);
        	this.open_Bound_Sup = DoubleDomainLabel.openEnd(setCombinations, openCombinations, this.bound_Sup);
        }
        else
             throw new IllegalArgumentException("the parameter must be a DoubleDomain");
    }
    
    /**
     * Gets the width of a domain
     * @return doubles the width
     */
    public double width()
    {
       // For the empty shape ]0,0[ or any single point this returns 0.
       return this.bound_Sup-this.bound_Inf;
    }

    
    /**
     * Not supported: a continuous domain has no size
     */    
    @Override
    public int getSize()
    {
    	// The methods below belong to enumerated domains; a continuous domain always throws
    	// RuntimeException for them.
    	throw new RuntimeException("impossible to get the size of a continuous domain");
    }

    /**
     * Gets the name of the domain
     * @return a String
     */
    @Override
    public String getName()
    {
        return this.name;
    }


    /**
     * Gets the type of the domain
     * @return a String
     */
    @Override
    public String getType()
    {
        return this.type;
    }


    /**
     * sets the name of the domain
     * @param name
     */
    @Override
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * Not supported: a continuous domain has no indexed elements
     * @param i
     */
    @Override
    public Object getElement(int i)
    {
    	throw new RuntimeException("impossible to get an element of a continuous domain");
    }
    
    /**
     * Not supported: no element can be added to a continuous domain
     * @param e
     */
    @Override
    public void addElement(Object e)
    {
    	throw new RuntimeException("impossible to add an element to a continuous domain");
    }
    
    /**
     * Not supported: no element can be removed from a continuous domain
     * @param i the position of the object to remove
     */  
    @Override
    public void removeElement(int i)
    {
    	throw new RuntimeException("impossible to remove an element from a continuous domain");
    }
    
    /**
     * Not supported: no element can be removed from a continuous domain
     * @param o the object to remove
     */   
    @Override
    public void removeElement(Object o){
    	throw new RuntimeException("impossible to remove an element from a continuous domain");
    }

    /**
     * Not supported: a continuous domain has no indexed elements
     * @param o an object
     */ 
    @Override
    public int getValueIndex(Object o)
    {
    	throw new RuntimeException("impossible to get an element of a continuous domain");
    }
    
    /**
     * Returns the DoubleDomain as a DoubleDomainLabel.
     * @return a DoubleDomainLabel
     */
    @Override
    public CSPLabel toLabel(){
    	// The label receives the bounds, flags and name; the new label is independent of this
    	// domain.
    	DoubleDomainLabel ddl = new DoubleDomainLabel(this.open_Bound_Inf,this.bound_Inf,this.open_Bound_Sup,this.bound_Sup);
    	ddl.setName(this.name);
    	return ddl;
    }
    
    /**
     * Returns the DoubleDomain as a String.
     * @return a String
     */
    @Override
    public String toString(){
    	// Open ends are written as outward brackets, for example ]1.0,2.0] for an excluded lower
    	// bound.
    	if(this.open_Bound_Inf){
    		if(this.open_Bound_Sup)	
    			return  "]"+this.bound_Inf+","+this.bound_Sup+"["; 
    		else  
    			return  "]"+this.bound_Inf+","+this.bound_Sup+"]";
    	}
    	else if(this.open_Bound_Sup) 
    		return "["+this.bound_Inf+","+this.bound_Sup+"["; 
    	else return "["+this.bound_Inf+","+this.bound_Sup+"]";
    }
    
    /**Gives a copy of the bounds of the DoubleDomain
     * 
     */
    @Override
    public Object clone(){
    	// Goes through the checking constructor, which cannot throw here because this domain
    	// already has bound_Inf <= bound_Sup.
    	return new DoubleDomain(this.open_Bound_Inf, this.bound_Inf, this.open_Bound_Sup, this.bound_Sup);
    }
}
