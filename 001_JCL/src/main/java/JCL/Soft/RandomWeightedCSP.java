/*
 * Builds a random weighted CSP over string domains. generateGraph picks a variable count n, makes
 * one variable per index with an empty domain, and draws a constraint count between n-1 and
 * n(n-1)/2. For each constraint, selectVariables leaves a not-yet-constrained pair in var1 and
 * var2. The first n-1 picks grow a spanning tree through connected, so the constraint graph is
 * connected. Each variable's domain is filled on its first constraint, and each binary constraint
 * lists its allowed value pairs with integer weights from 0 to 10.
 */
package JCL.Soft;

import JCL.CSP;
import JCL.CSPDomain;
import JCL.CSPVariable;
import JCL.StringDomain;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class RandomWeightedCSP {

    /**
     * Seeded from the clock when the object is made, and every draw in random goes through r.
     */
    protected long seed =  System.currentTimeMillis();
    protected Random r = new Random(seed);

    protected int min_var;
    protected int max_var;
    protected int min_val;
    protected int max_val;
    protected float tightness;
    /**
     * Replaced on each generateGraph call.
     */
    protected WeightedCSP csp = null;
    /**
     * Output of selectVariables, read by generateGraph right after each call.
     */
    protected CSPVariable var1 = null;
    protected CSPVariable var2 = null;
    /**
     * Integer indices of the variables already in the spanning tree.
     */
    protected Vector connected = new Vector();
    /**
     * Constraints placed so far in the current generateGraph call, compared with min_constraints
     * to end the tree phase.
     */
    protected int constraints_sets=0;


    public RandomWeightedCSP(int min_var,
		      int max_var,
		      int min_val,
		      int max_val,
		      float tightness){

      this.min_var=min_var;
      this.max_var=max_var;
      this.min_val=min_val;
      this.max_val=max_val;
      this.tightness=tightness;
    }


    /**
     * Linear scan comparing each element as a String; it does not stop at the first match.
     */
    protected boolean isInDomain(String value, CSPDomain d){
      boolean exists=false;

      int size = d.getSize();
      for (int i=0;i<size;i++)
	if(((String)d.getElement(i)).equals(value))
	  exists=true;

      return exists;
    }

    protected void selectVariables(int num_variables, int min_constraints){

      int v1 = random(0,num_variables-1);
      int v2 = random(0,num_variables-1);

      // Tree phase: a pair is accepted only if it is distinct, unconstrained in both orders, and
      // has exactly one member already in connected.
      if(constraints_sets<min_constraints){
	while(v1==v2 ||
	      (csp.getNumberOfConstraints(v1,v2)>0) ||
	      (csp.getNumberOfConstraints(v2,v1)>0) ||
	      ((connected.contains(new Integer(v1)) &&
	      connected.contains(new Integer(v2)))) ||
	      (!connected.contains(new Integer(v1)) &&
               !connected.contains(new Integer(v2)))){
	  v1 = random(0,num_variables-1);
	  v2 = random(0,num_variables-1);
	}
	// The member outside the tree joins it, so each tree pick adds one new index and n-1 picks
	// cover all n variables.
	if(connected.contains(new Integer(v1)))
	  connected.addElement(new Integer(v2));
	else
	  connected.addElement(new Integer(v1));
      }
      else{
	// Pick a pair of variables that is not constrained yet
	while(v1==v2 ||
	      (csp.getNumberOfConstraints(v1,v2)>0) ||
		  (csp.getNumberOfConstraints(v2,v1)>0)){
	  v1 = random(0,num_variables-1);
	  v2 = random(0,num_variables-1);
	}
      }

      var1 = csp.getVariable(v1);
      var2 = csp.getVariable(v2);
    }

    public WeightedCSP generateGraph(){
     
      int num_variables =0;
      int num_constraints=0;
      int min_constraints = 0;
      int max_constraints = 0;
      int not_allowed = 0;
      int values1 = 0;
      int values2 = 0;
      CSPDomain domain1 = null;
      CSPDomain domain2 = null;
      BC_Soft_GoodList bc= new BC_Soft_GoodList();
      SoftUnaryConstraint uc = new SoftUnaryConstraint();
      int num_var = 0;

      num_variables = this.random (this.min_var,this.max_var);

      csp = new WeightedCSP ("WeightedGraph","Sample Author",num_variables);

      // Counter for naming the extra, non-shared values, starting at v followed by max_val.
      num_var = this.max_val;

      // Create a variable with an empty domain for each variable of the CSP
      for (int i=0;i<num_variables;i++){
        CSPDomain domain = new StringDomain();
	domain.setName("Domain_"+i);
	CSPVariable var = new CSPVariable(domain,"Variable_"+i);
	csp.setVariable(i,var);
      }

      min_constraints = num_variables - 1;
      max_constraints = (num_variables * (num_variables-1))/2;
      // At most one constraint per pair, so the loop never asks for more pairs than exist.
      num_constraints = random(min_constraints,max_constraints);
      
      constraints_sets=0;
      // Starts the spanning tree with one randomly chosen variable; an earlier call's tree is dropped.
      connected.removeAllElements();
      connected.addElement(new Integer(random(0,num_variables-1)));

      for (int i=0;i<num_constraints;i++){
	this.selectVariables(num_variables, min_constraints);
	
	// Get the domains of the variables
	domain1 = var1.getDomain();
	values1= random(min_val, max_val); 
	domain2 = var2.getDomain();
	boolean empty_var1 = false;
	boolean empty_var2 = false;

	
	if(this.tightness!=0){
	  values2= random(min_val, max_val); 
	  // For example, tightness 0.1 with values1=3 and values2=4 gives round(1.2)=1, so only v0 is
	  // shared.
	  not_allowed = Math.round(tightness * values1 * values2);
	  System.out.println("Values 1 : "+values1+" Values 2:"+ values2
	      +" Not Allowed : "+not_allowed);
	   /* Tightness is "the fraction of the NOT ALLOWED tuples
	      over the total possible number of tuples", which for binary
	      constraints is values1 * values2
	      We assume that the values not allowed are the same for both
	      variables */
	    
	   // A variable's domain is filled only on its first constraint, so the constraints made
	   // earlier have tuples for every value it holds.
	   boolean fill1 = var1.getSize()==0;
	   boolean fill2 = var2.getSize()==0;
	   for(int j=0; j<not_allowed; j++){
	     if(fill1 && !this.isInDomain("v"+j,domain1))
	       domain1.addElement("v"+j);
	     if(fill2 && !this.isInDomain("v"+j,domain2))	    
	       domain2.addElement("v"+j);
	   }
	   // Continuing that example with max_val=5, domain1 becomes v0,v5,v6 and domain2 becomes
	   // v0,v7,v8,v9. If not_allowed is at least values1, no extra values are added.
	   for(int j=not_allowed; fill1 && j<values1; j++){
	     domain1.addElement("v"+num_var);
	     num_var++;
	   }
	   for(int j=not_allowed; fill2 && j<values2; j++){
	     domain2.addElement("v"+num_var);
	     num_var++;
	   }
	}
	else{
	  // With tightness 0, not_allowed stays 0, so nothing is excluded and a first-time variable
	  // gets v0 to v(values-1), each with a unary weight.
	  values2= random(min_val, max_val); 
	  float w ;
	  if(var1.getSize()==0){
	    empty_var1 = true;
	    uc = new SoftUnaryConstraint();	
	    for(int j=0; j<values1; j++){
	      domain1.addElement("v"+j);
	      w = new Float(random(0,10));
	      uc.addTuple("v"+j,new Float(w));
	    }
	    var1.setConstraint(uc);
	  }
	  if(var2.getSize()==0){
	    empty_var2 = true;
	    uc = new SoftUnaryConstraint();	
	    for(int j=0; j<values2; j++){
	      domain2.addElement("v"+j);
	      w = new Float(random(0,10));
	      uc.addTuple("v"+j,new Float(w));
	    }
	    var2.setConstraint(uc);
	  }
	}
	var1.setDomain(domain1);
	var2.setDomain(domain2);
	  
	int values1_aux = 0;
	int values2_aux = 0;

	// A variable filled in this step uses the count just drawn; otherwise its existing domain size
	// is used.
	if (!empty_var1) values1_aux = domain1.getSize();
	else values1_aux = values1;
	if (!empty_var2) values2_aux = domain2.getSize();
	else values2_aux = values2;

	bc= new BC_Soft_GoodList();


	float w;
	// Every value pair gets an integer weight from 0 to 10, but the pairs (vj,vj) of the
	// not_allowed shared values, which are left out and so forbidden.
	for(int ii=0; ii<values1_aux; ii++)
	  for(int jj=0; jj<values2_aux; jj++){
	    boolean addTuple =true;
	    // A pair is dropped only when both sides equal the same vj with j below not_allowed, so in
	    // the example only (v0,v0) is missing.
	    for(int j=0; j<not_allowed && addTuple; j++)
	      addTuple = !("v"+j).equals(domain1.getElement(ii)) || !("v"+j).equals(domain2.getElement(jj));
	    if(addTuple){
	      w = new Float(this.random(0,10));
	      bc.addTuple(domain1.getElement(ii),
			  domain2.getElement(jj),
			  new Float(w));
	    }
	  }
	// Stored by the variables' indices in csp.
	csp.setConstraint(csp.getVariableIndex(var1),
			  csp.getVariableIndex(var2),
			  (SoftBinaryConstraint)bc);	
	constraints_sets++;
      }

      System.out.println("Variables : "+ num_variables);
      System.out.println("Constraints: "+ num_constraints);

	return this.csp;
      }//generateGraph
      
      
      /*****************************************************
      HELPER FUNCTIONS
      ******************************************************/
  
  
  
      /**
       * Returns a random value between minimum and maximum
       * @param minimum int
       * @param maximum int
       * @return value int
       */
      protected int random (int minimum,int maximum){
	int number=0; 
	
	// Java's remainder keeps the dividend's sign, so it ranges from -maximum to maximum. Values
	// below minimum are redrawn: for random(0,10), the draws -10..-1 are rejected and 0..10 are
	// kept.
	number = r.nextInt()%(maximum+1);
	while ( number < minimum ){
	  number = r.nextInt()%(maximum+1);
	}
	return number; 
  }
    public static void main(String [] args) throws IOException{

      RandomWeightedCSP random_csp;
      float tightness = 0;
      String file = "";

      // Five arguments mean no tightness, so the fifth is the output file.
      if (args.length != 5 && args.length != 6){
	System.out.println(" ERROR: Wrong number of parameters");
	System.out.println(" Usage: java RandomGraphColouring <min_var> <max_var> <min_val> <max_val> [<tightness>] [<output_file>]  ");
      	System.exit( -1 );

      }

      int minvar = new Integer(args[0]).intValue();
      int maxvar = new Integer(args[1]).intValue();
      int minval = new Integer(args[2]).intValue();
      int maxval = new Integer(args[3]).intValue();
      if(args.length == 6){
	tightness = new Float(args[4]).floatValue();
	file = args[5];
      }
      else{
	tightness = 0;
	file = args[4];
      }  

      random_csp = new RandomWeightedCSP(minvar, maxvar,minval,maxval,tightness);
      CSP csp = random_csp.generateGraph();
      System.out.println(csp);
      // Writes the same text that was printed to the console.
      java.io.FileWriter out = new java.io.FileWriter(file);
      out.write(csp.toString());
      out.close();
    }    
}
