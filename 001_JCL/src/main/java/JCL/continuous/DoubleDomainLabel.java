package JCL.continuous;

/**
 * A class representing a domain of doubles
 */

public class DoubleDomainLabel extends CSPContinuousLabel
{	  
  /**A domain of doubles can be composed by NO value.
   */
  public static final DoubleDomainLabel EMPTY = new DoubleDomainLabel();
    
  /**A domain of doubles can be composed by a countable infinite (but not continuous) set of values.
   */
  public static final DoubleDomainLabel INFINITE = new DoubleDomainLabel(false,-Double.MAX_VALUE,false,Double.MAX_VALUE);

	/**  the inferior bound of the domain */
    protected double bound_Inf;
    /**  the superior bound of the domain */
    protected double bound_Sup;
    /**  <b>true</b> if the inferior bound of the domain is not included, <b>false</b> otherwise */
    protected boolean open_Bound_Inf;
    /**  <b>true</b> if the superior bound of the domain is not included, <b>false</b> otherwise */
    protected boolean open_Bound_Sup;
    /** Name of the variable associated to the domain **/
    private String name;

    /**
     * creates an empty double domain
     */
    public DoubleDomainLabel()
    {
        // Same empty shape as DoubleDomain.EMPTY, the open point ]0.0,0.0[.
        bound_Inf=0.0;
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
    public DoubleDomainLabel(boolean open_Bound_Inf, double bound_Inf, boolean open_Bound_Sup, double bound_Sup)
    {
    	
        // Equal bounds are accepted, so both a point [a,a] and an empty ]a,a[ can be built; only a
        // reversed pair throws.
        if(bound_Inf <= bound_Sup)
        {
            this.bound_Inf=bound_Inf;
            this.bound_Sup=bound_Sup;
            this.open_Bound_Inf=open_Bound_Inf;
            this.open_Bound_Sup=open_Bound_Sup;
            this.name="";
        }
        else
        {
           throw new IllegalArgumentException("the inferior bound must be smaller than the superior bound!");

        }
    }


    /**
     * tests a the equality of a DoubleDomainLabel with an object
     * @param  x the object
     * @return <b>true</b> if the object is a DoubleDomainLabel and if its bounds are equal, <b>false</b> otherwise
     */
    @Override
    public boolean equals(Object x)
    {
        if(x instanceof DoubleDomainLabel)
        {
            DoubleDomainLabel that = (DoubleDomainLabel)x;
            // Compares only bounds and open flags with ==; the name does not take part.
            if((that.bound_Inf==bound_Inf)&&(that.bound_Sup==bound_Sup)&&(that.open_Bound_Inf==open_Bound_Inf)&&(that.open_Bound_Sup==open_Bound_Sup))
                return true;
            else
                return false;
        }
        else
            return false;
    }

    /**
     *intersects a DoubleDomainLabel with a DoubleDomainLabel existing in the parameter
     * @param x a DoubleDomainLabel
     * @return the intersection as a new DoubleDomainLabel
     */
    public DoubleDomainLabel intersect2(Object x)
    {
    	// Starts from the empty shape, which is returned as is when x is not a DoubleDomainLabel.
    	DoubleDomainLabel newDomain = new DoubleDomainLabel();
        if (x instanceof DoubleDomainLabel)
        {
        	DoubleDomainLabel that = (DoubleDomainLabel) x;
            //Si la borne sup de mon domaine est plus petite que la borne inf du 
            //domaine comparé => l'intersection est vide
          
            if((this.bound_Sup < that.bound_Inf) || (this.bound_Inf > that.bound_Sup))
            	newDomain = new DoubleDomainLabel(true,0.0,true,0.0);
            // This result is replaced by any later branch that matches; two equal thin points
            // still meet the equal-bounds branch below, which builds the same closed point.
            if(this.thin() && that.thin() && this.equals(that))
            	newDomain = new DoubleDomainLabel(this.open_Bound_Inf,this.bound_Inf,this.open_Bound_Sup,this.bound_Sup);
                
            
                // that.bound_Inf < this.bound_Inf et that.bound_Sup <= this.bound_Sup
                if((that.bound_Inf < this.bound_Inf) && (that.bound_Sup <= this.bound_Sup))
                {
                    // When the upper bounds are equal, the common upper end is included only if
                    // both sides include it.
                    if(that.bound_Sup==this.bound_Sup)
                    {
                        if((!that.open_Bound_Sup) && (!this.open_Bound_Sup) )
                            newDomain = new DoubleDomainLabel(this.open_Bound_Inf, this.bound_Inf,false,this.bound_Sup);
                        else
                        	newDomain = new DoubleDomainLabel(this.open_Bound_Inf,this.bound_Inf,true,this.bound_Sup); 
                    }

                    else
                    {
                        // Since that.bound_Sup < this.bound_Sup here, this branch handles ranges
                        // that touch at this.bound_Inf or lie fully below.
                        if(that.bound_Sup <= this.bound_Inf)
                        {
                            // Touching ranges share one point, kept only when both sides include
                            // it; for example [0,2] and [2,5] give [2,2].
                            if((that.bound_Sup==this.bound_Inf) && (!that.open_Bound_Sup) && (!this.open_Bound_Inf))
                                newDomain = new DoubleDomainLabel(false,this.bound_Inf,false,this.bound_Inf);
                            else
                                newDomain = new DoubleDomainLabel(true,0.0,true,0.0);
                        }
                        else
                            newDomain = new  DoubleDomainLabel(this.open_Bound_Inf,this.bound_Inf,that.open_Bound_Sup,that.bound_Sup);	
                    }
                }
                //that.bound_Inf >= this.bound_Inf
                else if(that.bound_Inf >= this.bound_Inf)
                {
                    // Equal lower bounds: the result is closed at the bottom only if both sides
                    // are closed there.
                    if(that.bound_Inf==this.bound_Inf)
                    {
                        if((!this.open_Bound_Inf) && (!that.open_Bound_Inf))
                        {
                            // The smaller upper bound wins along with its flag; when the upper
                            // bounds are equal the result is open if either side is.
                            if(that.bound_Sup > this.bound_Sup)
                                newDomain = new DoubleDomainLabel(false,that.bound_Inf,this.open_Bound_Sup, this.bound_Sup);
                            else if((that.bound_Sup==this.bound_Sup) && (this.open_Bound_Sup || that.open_Bound_Sup))
                                newDomain = new DoubleDomainLabel(false,that.bound_Inf,true, this.bound_Sup);
                            else
                                newDomain = new DoubleDomainLabel(false,that.bound_Inf,that.open_Bound_Sup,that.bound_Sup);
                        }
                        else
                        {
                            if(that.bound_Sup > this.bound_Sup)
                                newDomain = new DoubleDomainLabel(true,that.bound_Inf,this.open_Bound_Sup, this.bound_Sup);
                            else if((that.bound_Sup==this.bound_Sup) && (this.open_Bound_Sup || that.open_Bound_Sup))
                                newDomain = new DoubleDomainLabel(true,that.bound_Inf,true, this.bound_Sup);
                            else
                                newDomain = new DoubleDomainLabel(true,that.bound_Inf,that.open_Bound_Sup,that.bound_Sup);
                        }
                    }
                    // These are two separate ifs rather than else-if, but the equality case above
                    // and this strictly-greater case never both hold.
                    if(that.bound_Inf > this.bound_Inf)
                    {
                        if(that.bound_Sup > this.bound_Sup)
                        {
                            // that starts inside or after this and ends beyond it: the result is
                            // [that.bound_Inf, this.bound_Sup] when they overlap, empty when they
                            // only touch at an excluded point or are apart.
                            if((that.bound_Inf==this.bound_Sup && (that.open_Bound_Inf || this.open_Bound_Sup)) || (this.bound_Sup < that.bound_Inf))
                                newDomain = new DoubleDomainLabel(true, 0.0, true, 0.0);
                            else
                                newDomain = new DoubleDomainLabel(that.open_Bound_Inf, that.bound_Inf, this.open_Bound_Sup, this.bound_Sup);
                        }
                        else if(that.bound_Sup ==this.bound_Sup)
                        {
                            if((!that.open_Bound_Sup) && (!this.open_Bound_Sup) )
                                newDomain = new DoubleDomainLabel(that.open_Bound_Inf, that.bound_Inf,false,this.bound_Sup); 
                            else
                                newDomain = new DoubleDomainLabel(that.open_Bound_Inf, that.bound_Inf,true,this.bound_Sup); 
                        }
                        else
                            newDomain = new DoubleDomainLabel(that.open_Bound_Inf, that.bound_Inf, that.open_Bound_Sup, that.bound_Sup);
                    }
                }
           
                //that.bound_Inf > this.bound_Inf et that.bound_Sup > this.bound_Sup
                else if(that.bound_Sup > this.bound_Sup && that.bound_Inf > this.bound_Inf)
                {
                	// Because the branch above already takes every case with that.bound_Inf >=
                	// this.bound_Inf, this branch is not reached with the current conditions.
                	if(that.bound_Inf >= this.bound_Sup)
                	{
                		if((that.bound_Inf == this.bound_Sup) && (!that.open_Bound_Inf) && (!this.open_Bound_Sup))
                    		newDomain = new DoubleDomainLabel(false,this.bound_Sup,false,this.bound_Sup);
                		else 
                			newDomain = new DoubleDomainLabel(true,0.0,true,0.0);
                	}
                	else
                		newDomain = new DoubleDomainLabel(that.open_Bound_Inf, that.bound_Inf, this.open_Bound_Sup, this.bound_Sup);
                }
                //that.bound_Inf < this.bound_Inf et that.bound_Sup > this.bound_Sup
                else if(that.bound_Inf < this.bound_Inf && that.bound_Sup > this.bound_Sup)
                {
                    // that covers this completely, so the result is a copy of this with its own
                    // flags.
                    newDomain = new DoubleDomainLabel(this.open_Bound_Inf,this.bound_Inf, this.open_Bound_Sup, this.bound_Sup);
                }
           }
        // A new label with an empty name; this and x are left unchanged.
        return newDomain;

    }


    /**
     *intersects a DoubleDomainLabel with a DoubleDomainLabel existing in the parameter
     * @param x a DoubleDomainLabel
     */
    public void intersect(Object x)
    {
        // Same in-place intersection as DoubleDomain.intersect; a non-label argument leaves this
        // unchanged without error.
        if (x instanceof DoubleDomainLabel)
        {
        	DoubleDomainLabel that = (DoubleDomainLabel) x;
            //Si la borne sup de mon domaine est plus petite que la borne inf du 
            //domaine comparé => l'intersection est vide
            if((this.bound_Sup < that.bound_Inf) || (this.bound_Inf > that.bound_Sup))
            {  
                this.bound_Inf = 0.0;
                this.bound_Sup = 0.0;
                this.open_Bound_Inf = true;
                this.open_Bound_Sup = true;
            }
            else 
            {
                //that.bound_Inf < this.bound_Inf et that.bound_Sup < this.bound_Sup
                if((that.bound_Inf < this.bound_Inf) && (that.bound_Sup < this.bound_Sup))
                {
                    // Here the ranges can only touch at that.bound_Sup == this.bound_Inf; an
                    // excluded touching point gives the empty shape, otherwise the closed point
                    // [bound_Inf,bound_Inf].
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
                   
                    // Flags are set before the bounds are overwritten, since each test uses the
                    // old bounds of this.
                    if((that.bound_Sup == this.bound_Sup) && (!this.open_Bound_Sup) && (that.open_Bound_Sup))
                    		this.open_Bound_Sup = true;
                    if(that.bound_Sup < this.bound_Sup)
                    	this.open_Bound_Sup = that.open_Bound_Sup;
                    if((that.bound_Inf == this.bound_Inf) && (!this.open_Bound_Inf) && (that.open_Bound_Inf)) 
	                    this.open_Bound_Inf = true;

                    if(that.bound_Inf > this.bound_Inf)
                    {
                    	this.open_Bound_Inf = that.open_Bound_Inf;
                    }
                    // that.bound_Inf is the larger lower bound here, and Math.min keeps the
                    // smaller upper bound.
                    this.bound_Inf = that.bound_Inf;
                    this.bound_Sup = java.lang.Math.min(that.bound_Sup, this.bound_Sup);
                    
                }
                //that.bound_Inf > this.bound_Inf et that.bound_Sup > this.bound_Sup 
                else if( (that.bound_Sup > this.bound_Sup) && (that.bound_Inf > this.bound_Inf))
                {
                	// Ranges that touch at one point give that closed point only if both sides
                	// include it; otherwise the result is empty.
                	if(that.bound_Inf >= this.bound_Sup)
                	{
                		if((that.bound_Inf == this.bound_Sup) && (!that.open_Bound_Inf) && (!this.open_Bound_Sup))
                    	{
                    		this.bound_Inf = this.bound_Sup;
                    		this.open_Bound_Inf = false;
                    	}
                		else 
                		{
                			this.bound_Inf = 0.0;
                            this.bound_Sup = 0.0;
                            this.open_Bound_Inf = true;
                            this.open_Bound_Sup = true;
                		}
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
        }
    }



    /**
     * tests the inconsistence of a DoubleDomainLabel
     * @return <b>true</b> if the domain is inconsistent, <b>false</b> otherwise
     */
    public boolean isInconsistent()
    {
        // A point interval with any open end holds no value; this covers EMPTY and other empty
        // shapes such as ]4,4].
        if((this.bound_Sup == this.bound_Inf) && (this.open_Bound_Inf || this.open_Bound_Sup))
            return true;
        else
            return false;
    }
    
    /**
     * make  a DoubleDomainLabel empty iff it is inconsistent
     */
    public void makeEmpty()
    {
        // Normalises every empty shape to ]0,0[ so that equals(EMPTY) recognises it; a consistent
        // domain is left as it is.
        if(this.isInconsistent())
        {
            this.bound_Inf = 0.0;
            this.bound_Sup = 0.0;
            this.open_Bound_Inf = true;
            this.open_Bound_Sup = true;
        }
    }
    
    /** Tests if the domain is empty */
    public boolean isEmpty(){
    	// The isInconsistent test also catches empty shapes other than EMPTY.
    	return this.equals(EMPTY)||this.isInconsistent();
    }
    
    /**
     * tests if a DoubleDomainLabel is a thin
     * @return <b>true</b> if the domain is a thin, <b>false</b> otherwise
     */
    public boolean thin()
    {
        if((this.bound_Sup == this.bound_Inf) && (!this.open_Bound_Inf) && (!this.open_Bound_Sup))
            return true;
        else
            return false;
    }

    
    /**
     * returns the sum of two domains
     * result = this + x
     * @param x an object
     * @return the new domain
     */
    public DoubleDomainLabel sum(Object x)
    {
    	// Builds a new label and leaves both operands unchanged; the result has an empty name.
    	DoubleDomainLabel domain = new DoubleDomainLabel();
        if(x instanceof DoubleDomainLabel)
        {
        	DoubleDomainLabel that = (DoubleDomainLabel)x;
            
            // Adds lower to lower and upper to upper; for example [1,2] + ]3,5] gives [4,7] with
            // the flags chosen below.
            domain.bound_Inf = this.bound_Inf + that.bound_Inf;
            domain.bound_Sup = this.bound_Sup + that.bound_Sup;
            
            // An end of the sum is open if that end is open in either operand; for example
            // [1,2[ + [3,5] gives [4,7[.
            domain.open_Bound_Inf = this.open_Bound_Inf || that.open_Bound_Inf;
            domain.open_Bound_Sup = this.open_Bound_Sup || that.open_Bound_Sup;
            return domain;
        }
        else
             throw new IllegalArgumentException("the parameter must be a DoubleDomainLabel");
    }
    
    /**
     * returns the substraction of two domains
     * result = this - x
     * @param x an object
     * @return the new domain
     */
    public DoubleDomainLabel subtracts(Object x)
    {
    	DoubleDomainLabel domain = new DoubleDomainLabel();
        if(x instanceof DoubleDomainLabel)
        {
        	DoubleDomainLabel that = (DoubleDomainLabel)x;
            
            // Opposite ends are paired; for example [5,8] - [1,2] gives [3,7].
            domain.bound_Inf = this.bound_Inf - that.bound_Sup;
            domain.bound_Sup = this.bound_Sup - that.bound_Inf;
            
            // Each end of the result is open if one of the two ends it was built from is open.
            domain.open_Bound_Inf = this.open_Bound_Inf || that.open_Bound_Sup;
            domain.open_Bound_Sup = this.open_Bound_Sup || that.open_Bound_Inf;
            return domain;
        }
        else
             throw new IllegalArgumentException("the parameter must be a DoubleDomainLabel");
    }   
    
    /**
     * gets the min of a set of double
     * @param setDoubles
     * @return a double the min of the 'doubles'
     */
    private double min(double[] setDoubles)
    {
            double minimum=setDoubles[0] ;
            for(int i=1;i<setDoubles.length;i++)
            {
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
     * returns the multiplication of two domains
     * result = this*x
     * @param x an object
     * @return the new domain
     */
    public DoubleDomainLabel multiply(Object x)
    {
    	DoubleDomainLabel domain = new DoubleDomainLabel();
        if(x instanceof DoubleDomainLabel)
        {
        	DoubleDomainLabel that = (DoubleDomainLabel)x;
        	// All four bound products are needed because negative bounds can swap which product is
        	// the extreme; for example [-2,3] * [1,4] gives [-8,12].
        	double ac = this.bound_Inf*that.bound_Inf;
        	double ad = this.bound_Inf*that.bound_Sup ;
        	double bc = this.bound_Sup*that.bound_Inf ;
        	double bd = this.bound_Sup*that.bound_Sup ;
        	
        	double[] setCombinations = new double[4];
        	setCombinations[0]=ac;
        	setCombinations[1]=ad;
        	setCombinations[2]=bc;
        	setCombinations[3]=bd;
        	
        	domain.bound_Inf=min(setCombinations);
        	domain.bound_Sup=max(setCombinations);
        	
        	// An end of the product is closed when one of the products that reach it is closed.
        	boolean[] openCombinations = {
        	    openProduct(this.open_Bound_Inf, this.bound_Inf, that.open_Bound_Inf, that.bound_Inf),
        	    openProduct(this.open_Bound_Inf, this.bound_Inf, that.open_Bound_Sup, that.bound_Sup),
        	    openProduct(this.open_Bound_Sup, this.bound_Sup, that.open_Bound_Inf, that.bound_Inf),
        	    openProduct(this.open_Bound_Sup, this.bound_Sup, that.open_Bound_Sup, that.bound_Sup)};
        	domain.open_Bound_Inf = openEnd(setCombinations, openCombinations, domain.bound_Inf);
        	domain.open_Bound_Sup = openEnd(setCombinations, openCombinations, domain.bound_Sup);
            return domain;
        }
        else
             throw new IllegalArgumentException("the parameter must be a DoubleDomainLabel");
    }
    
    /**
     * Whether a product of two bounds is left out of a product of domains: it is when a factor's
     * end is open, unless the other factor is a closed 0, which gives 0 with any value.
     * DoubleDomain.multiply uses it too.
     */
    static boolean openProduct(boolean open1, double bound1, boolean open2, double bound2)
    {
        return (open1 || open2) && !(!open1 && bound1 == 0) && !(!open2 && bound2 == 0);
    }

    /**
     * Whether an end of a product of domains is open: it is unless one of the products that reach
     * it is closed.
     */
    static boolean openEnd(double[] products, boolean[] openProducts, double end)
    {
        for (int i = 0; i < products.length; i++)
            if (products[i] == end && !openProducts[i])
                return false;
        return true;
    }

    /**
     * Gets the width of a domain
     * @return doubles the width
     */
    public double width()
    {
       // Returns 0 for the empty shape ]0,0[ and for any point.
       return this.bound_Sup-this.bound_Inf;
    }
    
    /**
     * Not supported: a continuous domain has no size
     */    
    @Override
    public int getSize()
    {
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
     * Returns the DoubleDomainLabel as a String.
     * @return a String
     */
    @Override
    public String toString(){
    	// Open ends are written as outward brackets, for example ]1.0,2.0[ for the empty-point
    	// shape's neighbours.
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
}
