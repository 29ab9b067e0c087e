package JCL.Soft;

import JCL.CSPDomain;
import JCL.CSPVariable;
import JCL.IntegerDomain;
import JCL.StringDomain;

import java.io.PrintStream;
import java.util.Random;
import java.util.Vector;

/**
 * RandomSoftCSPBuilder is a class to build random soft CSPs
 * (fuzzy or weighted).
 */
public class RandomSoftCSPBuilder {
    
    /**
     * Stays false unless a constructor taking penalty bounds is used; it decides between
     * WeightedCSP and FuzzyCSP in generate() and generateInt().
     */
    private String name;
    private String author;
    private int min_num_vars;
    private int max_num_vars;
    private int min_size_domain;
    private int max_size_domain;
    private float density;
    private boolean weighted = false;
    private float min_pen;
    private float max_pen;
    private int MIN_ARGS = 4;


    /**
     * The generator is seeded from the clock once, when the class loads, so every instance draws
     * from one shared sequence and output differs between runs.
     */
    private static PrintStream err = null;
    private static long seed =  System.currentTimeMillis();
    private static Random r = new Random(seed);
    

    /**
     * Constructor. Initializes the default properties of the generator
     */
    public RandomSoftCSPBuilder(){

        name = "RandomSoftCSP";
        author = "Random Generator";
        min_num_vars=10;
        max_num_vars=2;
        min_size_domain=3;
        max_size_domain=3;
        float min = 0.0f;
        float max = 1.0f;
        // Each builder starts with a random density in [0, 1) until setDensity replaces it.
        density = random(min,max);
        weighted=false;
        min_pen = 0.0f;
        max_pen = 1.0f;
    }

    /**
     * Constructor. Initializes the generator with user given parameters
     *  @param name String, name of the CSP to be generated
     * @param author String, author of the CSP
     * @param min_num_vars int stands for the minimum number of variables 
     *        that the CSP will have
     * @param max_num_vars int stands for the maximum number of variables 
     *        that the CSP will have
     * @param min_size_domain int stands for the minimum number of elements
     *        for the domain of the variables
     * @param max_size_domain int stands for the maximum number of elements
     *        for the domain of the variables
     */
    public RandomSoftCSPBuilder (String name,
		    String author,
		    int min_num_vars,
		    int max_num_vars,
		    int min_size_domain,
		    int max_size_domain){
        this.name = new String (name);
	this.author = new String (author);
        this.min_num_vars = min_num_vars;
        this.max_num_vars = max_num_vars;
        this.min_size_domain = min_size_domain;
        this.max_size_domain = max_size_domain;
        float min = 0.0f;
        float max = 1.0f;
        density = random(min,max);
	weighted=false;
        min_pen = 0.0f;
        max_pen = 1.0f;
    }

    /**
     * Constructor. Initializes the generator with user given parameters
     * @param min_num_vars int stands for the minimum number of variables 
     *        that the CSP will have
     * @param max_num_vars int stands for the maximum number of variables 
     *        that the CSP will have
     * @param min_size_domain int stands for the minimum number of elements
     *        for the domain of the variables
     * @param max_size_domain int stands for the maximum number of elements
     *        for the domain of the variables
     */
    public RandomSoftCSPBuilder (int min_num_vars,
		    int max_num_vars,
		    int min_size_domain,
		    int max_size_domain){
        name = "RandomFuzzyCSP";
        author = "Random Generator";
        this.min_num_vars = min_num_vars;
        this.max_num_vars = max_num_vars;
        this.min_size_domain = min_size_domain;
        this.max_size_domain = max_size_domain;
        float min = 0.0f;
        float max = 1.0f;
        density = random(min,max);
	weighted=false;
	min_pen = 0.0f;
        max_pen = 1.0f;
    }

    /**
     * Constructor. Initializes the generator with user given parameters
     *  @param name String, name of the CSP to be generated
     * @param author String, author of the CSP
     * @param min_num_vars int stands for the minimum number of variables 
     *        that the CSP will have
     * @param max_num_vars int stands for the maximum number of variables 
     *        that the CSP will have
     * @param min_size_domain int stands for the minimum number of elements
     *        for the domain of the variables
     * @param max_size_domain int stands for the maximum number of elements
     *        for the domain of the variables
     * @param min_pen float, minimal penalty when generating weighted CSPs
     * @param max_pen float, maximal penalty when generating weighted CSPs
     */
    public RandomSoftCSPBuilder (String name,
		    String author,
		    int min_num_vars,
		    int max_num_vars,
		    int min_size_domain,
		    int max_size_domain,
		    float min_pen,
		    float max_pen){
        this.name = new String (name);
	this.author = new String (author);
        this.min_num_vars = min_num_vars;
        this.max_num_vars = max_num_vars;
        this.min_size_domain = min_size_domain;
        this.max_size_domain = max_size_domain;
        float min = 0.0f;
        float max = 1.0f;
        density = random(min,max);
	// Passing penalty bounds is what makes the generators build a WeightedCSP instead of a
	// FuzzyCSP.
	weighted=true;
	this.min_pen = min_pen;
        this.max_pen = max_pen;
    }

    /**
     * Constructor. Initializes the generator with user given parameters
     * @param min_num_vars int stands for the minimum number of variables 
     *        that the CSP will have
     * @param max_num_vars int stands for the maximum number of variables 
     *        that the CSP will have
     * @param min_size_domain int stands for the minimum number of elements
     *        for the domain of the variables
     * @param max_size_domain int stands for the maximum number of elements
     *        for the domain of the variables
     * @param min_pen float, minimal penalty when generating weighted CSPs
     * @param max_pen float, maximal penalty when generating weighted CSPs
     */
    public RandomSoftCSPBuilder (int min_num_vars,
		    int max_num_vars,
		    int min_size_domain,
		    int max_size_domain,
		    float min_pen,
		    float max_pen){
        name = "RandomWeightedCSP";
        author = "Random Generator";
        this.min_num_vars = min_num_vars;
        this.max_num_vars = max_num_vars;
        this.min_size_domain = min_size_domain;
        this.max_size_domain = max_size_domain;
        float min = 0.0f;
        float max = 1.0f;
        density = random(min,max);
	weighted=true;
	this.min_pen = min_pen;
        this.max_pen = max_pen;
    }

    /**
     * Main method of the generator that creates a random soft CSP
     * @return SoftCSP a randomly generated soft CSP
     */
    public SoftCSP generate () {

      SoftCSP csp=null;
      System.out.print ("Generating CSP.");


      // Compute number of variables
      int num_vars = random(min_num_vars,max_num_vars);

      // The constraint count runs from a spanning tree (num_vars-1) to a complete graph
      // (num_vars(num_vars-1)/2). With 5 variables and density 0.5 that is 4..10, and
      // round(6*0.5+4) gives 7.
      int min_constraints = num_vars-1;
      int max_constraints = num_vars*(num_vars-1)/2;
      int num_cons = 0;
      if ( density != -1 )
	num_cons = Math.round((max_constraints - min_constraints)*density +
		      min_constraints);
      else
	num_cons = random (min_constraints, max_constraints);
      // Guarantees at least num_vars-1 constraints whatever the density.
      if(num_cons<min_constraints)num_cons=min_constraints;
      
      if(weighted){
	csp = new WeightedCSP (name, author,num_vars);
      }
      else{
	csp = new FuzzyCSP (name, author,num_vars);
      }
      CSPVariable var;
      // Keeps the variables in index order so that the pair loop below can read them by position.
      Vector vars = new Vector (num_vars);

      for (int i=0;i<num_vars;i++){
	String vname = "Variable_"+Integer.toString(i);
        CSPDomain domain = new StringDomain();
	domain.setName ("Values"+i);
	// Each variable gets its own size. Every value also gets a unary penalty in [min_pen,
	// max_pen], keyed by the same "value_j" text that was added to the domain.
	int size_domain = random (min_size_domain,max_size_domain);
	SoftUnaryConstraint uc = new SoftUnaryConstraint();	
	for(int j=0; j<size_domain; j++){
	  domain.addElement("value_"+Integer.toString(j));
	  float w = random(min_pen,max_pen);
	  uc.addTuple("value_"+j,new Float(w));
	}
        var = new CSPVariable (domain,vname);
	var.setConstraint(uc);
        csp.setVariable (i,var);
        vars.addElement(var);
      }//for num_vars

      //create an array with all the possible pairs of variables
      Vector A = new Vector (num_vars*(num_vars-1)/2);
      StringBuffer [] pair_var = new StringBuffer[2];
      StringBuffer [] aux = new StringBuffer[2];
      // Lists every unordered pair i<j exactly once, so A holds num_vars(num_vars-1)/2 entries.
      // For example, 4 variables give 6 pairs.
      for (int i=0;i<num_vars;i++){
	for (int j=i+1; j<num_vars; j++){
	  pair_var = new StringBuffer[2];
	  pair_var[0] = new StringBuffer (((CSPVariable)vars.elementAt(i)).getName());
	  pair_var[1] = new StringBuffer (((CSPVariable)vars.elementAt(j)).getName());   
	  A.addElement(pair_var);
	}//for j
      }//for i
	//select uniformly num_cons variables from A
	chooseUniformly(num_cons, (num_vars*(num_vars-1)/2), A);
	// After chooseUniformly, the first num_cons entries of A are a random subset of distinct
	// pairs, so no pair of variables is constrained twice.
	for (int i=0;i<num_cons;i++){
	  BC_Soft_GoodList bc = new BC_Soft_GoodList();
	  aux = (StringBuffer [])A.elementAt(i);
	  // Looks the variables up by name, which relies on each "Variable_i" name being unique.
	  CSPVariable var1 =csp.getVariable (aux[0].toString());
	  CSPVariable var2=csp.getVariable (aux[1].toString());
	  int size1 = var1.getSize();
	  int size2 = var2.getSize();
	  // T1 is the full product of the two domain sizes, so every value pair gets a weighted tuple.
	  // The shuffle of B only changes the order in which the tuples are added.
	  int T1 = Math.round(size1 * size2);		    
	  Vector B = new Vector(size1*size2);
	  CSPDomain dom1, dom2;
	  for (int ii=0; ii<size1; ii++){
	    dom1=var1.getDomain();
	    // Elements are read as Strings because this method filled every domain with String values.
	    StringBuffer auxStr = new StringBuffer((String)dom1.getElement(ii));
	    for (int jj=0; jj<size2; jj++){
	      dom2=var2.getDomain();
	      pair_var = new StringBuffer[2];
	      pair_var[0] = new StringBuffer (auxStr.toString());
	      pair_var[1] = new StringBuffer ((String)dom2.getElement(jj));
	      B.addElement(pair_var);
	    }
	  }
	  //B has all the possible pairs of elements of the domains of the
	  //connected variables
	  chooseUniformly(T1,(size1*size2),B);
	  for (int j=0;j<T1;j++){
	    aux = (StringBuffer [])B.elementAt(j);
	    StringBuffer val1 = aux[0];
	    StringBuffer val2 = aux[1];
	    float w = new Float(random(min_pen,max_pen));
	    bc.addTuple(val1.toString(), val2.toString(), new Float(w));
	  }
	  // Binds the two looked-up variables with this pair's good-list of weighted tuples.
	  csp.setConstraint (var1,var2,(SoftBinaryConstraint)bc);
	}//for num_cons
      return csp;

  }//generate
  /**
     * Main method of the generator that creates a random soft CSP
     * with Integer domains
     * @return SoftCSP a randomly generated soft CSP
     */
    public SoftCSP generateInt () {
      
        SoftCSP csp=null;
        System.out.print ("Generating CSP.");

	
        // Compute number of variables
	int num_vars = random(min_num_vars,max_num_vars);

	int min_constraints = num_vars-1;
	int max_constraints = num_vars*(num_vars-1)/2;
	int num_cons = 0;
	// As in generate(), the density scales from min_constraints to max_constraints.
	if ( density != -1 )
	    num_cons = Math.round((max_constraints - min_constraints)*density +
				  min_constraints);
	else
	    num_cons = random (min_constraints, max_constraints);

	if(num_cons<min_constraints)num_cons=min_constraints;
	
	if(weighted){
	    csp = new WeightedCSP (name, author,num_vars);
	}
	else{
	  csp = new FuzzyCSP (name, author,num_vars);
	}
	CSPVariable var;
	Vector vars = new Vector (num_vars);
	
	for (int i=0;i<num_vars;i++){
	    String vname = "Variable_"+Integer.toString(i);
	    CSPDomain domain = new IntegerDomain();
	    domain.setName ("Values"+i);
	    int size_domain = random (min_size_domain,max_size_domain);
	    SoftUnaryConstraint uc = new SoftUnaryConstraint();	
	    for(int j=0; j<size_domain; j++){
	      // Domain values are Integers 0..size-1, and each unary penalty is keyed by the same
	      // Integer.
	      domain.addElement(new Integer(j));
	      float w = random(min_pen,max_pen);
	      uc.addTuple(new Integer(j),new Float(w));
	    }
	    var = new CSPVariable (domain,vname);
	    var.setConstraint(uc);
	    csp.setVariable (i,var);
	    vars.addElement(var);
	}//for num_vars
	
	//create an array with all the possible pairs of variables
	Vector A = new Vector (num_vars*(num_vars-1)/2);
	StringBuffer [] pair_var = new StringBuffer[2];
	StringBuffer [] aux = new StringBuffer[2];
	for (int i=0;i<num_vars;i++){
	    for (int j=i+1; j<num_vars; j++){
		pair_var = new StringBuffer[2];
		pair_var[0] = new StringBuffer (((CSPVariable)vars.elementAt(i)).getName());
		pair_var[1] = new StringBuffer (((CSPVariable)vars.elementAt(j)).getName());   
		A.addElement(pair_var);
	    }//for j
	}//for i
	//select uniformly num_cons variables from A
	chooseUniformly(num_cons, (num_vars*(num_vars-1)/2), A);
	for (int i=0;i<num_cons;i++){
	    BC_Soft_GoodList bc = new BC_Soft_GoodList();
	    aux = (StringBuffer [])A.elementAt(i);
	    CSPVariable var1 =csp.getVariable (aux[0].toString());
	    CSPVariable var2=csp.getVariable (aux[1].toString());
	    int size1 = var1.getSize();
	    int size2 = var2.getSize();
	    int T1 = Math.round(size1 * size2);		    
	  Vector B = new Vector(size1*size2);
	  CSPDomain dom1, dom2;
	  for (int ii=0; ii<size1; ii++){
	    dom1=var1.getDomain();
	    // Casts to Integer because this method filled the domains with Integer objects.
	    Integer valaux = (Integer)dom1.getElement(ii);
	    for (int jj=0; jj<size2; jj++){
	      dom2=var2.getDomain();
	      // The tuple pairs are Integer arrays here, not StringBuffers as in generate().
	      Integer [] pair_var_int = new Integer[2];
	      pair_var_int[0] = valaux;
	      pair_var_int[1] = (Integer)dom2.getElement(jj);
	      B.addElement(pair_var_int);
	    }
	  }
	  //B has all the possible pairs of elements of the domains of the
	  //connected variables
	  chooseUniformly(T1,(size1*size2),B);
	  for (int j=0;j<T1;j++){
	    Integer [] aux_int = (Integer [])B.elementAt(j);
	    Integer val1 = aux_int[0];
	    Integer val2 = aux_int[1];
	    float w = new Float(random(min_pen,max_pen));
	    bc.addTuple(val1, val2, new Float(w));
	  }
	  csp.setConstraint (var1,var2,(SoftBinaryConstraint)bc);
	}//for num_cons
	return csp;
	
    }//generateInt


    /**
     * Set the density of a CSP. Density refers to the number of constraints
     * that are generated between the variables of a CSP. Density is related to
     * the number of maximum and minimum constraints that can be created in a
     * CSP. A value of density 0 (the minimum density) in a CSP means that the 
     * number of constraints will be the minimum: num_vars - 1. At the other
     * extreme, a density of value 1 (full density) will generate a CSP with 
     * the maximum number of constraints possible = num_vars(num_vars-1)/2;
     * @param density float 
     */
    public void setDensity (float density){
	  // Density 0 gives num_vars-1 constraints and density 1 gives num_vars(num_vars-1)/2.
	  // Anything outside [0, 1] is rejected here.
	  if (density <0 || density > 1){
	    throw new RuntimeException ("Density: "+density+
	       " not allowed. Density must have a value between 0 and 1");
	  }
	   
	  this.density = density;
    }

    /**
     * gets the value of the density of the graph
     * @return the density of the graph
     */
    public float getDensity(){
      return density;
    }

  /**
     * Chooses at random p elements of the set A without reposition
     * and moves them to the first p positions of A
     * @param p, indicates the number of elements in A that will be kept 
     * @param k, number of elements in A
     * @param A, Vector with the elements from where elements will be chosen
     */
  private void chooseUniformly(int p, int k, Vector A){
  
    // This is a partial shuffle, drawn from the class's generator. Step i swaps position i with a
    // random index in [i, k-1]. For example, with k=6 and i=2 the remainder is 0..3, so the index
    // is 2..5. The caller must keep p <= k and k equal to the size of A. Once k-i reaches 0 the
    // modulo throws ArithmeticException.
    for (int i=0;i<p;i++){
      int random_int = Math.abs(r.nextInt());
      random_int = random_int%(k-i)+i;
      Object element = A.elementAt(i);
      A.setElementAt(A.elementAt(random_int),i);
      A.setElementAt(element,random_int);
    }
  }//chooseUniformly

    /**
     * Returns a random value between minimum and maximum
     * @param minimum int
     * @param maximum int
     * @return value int
     */
    private static int random (int minimum,int maximum){
	 
      int number=0;
      
      // Equal bounds and a zero maximum return at once, before any draw.
      if(maximum == minimum) return maximum;
      if(maximum == 0) return 0;

      // Swapping the bounds lets callers pass them in either order.
      if(minimum > maximum){int temp = maximum; maximum = minimum; minimum = temp;}

      // nextInt()%maximum lies in -(maximum-1)..maximum-1, so adding 1 gives
      // -(maximum-2)..maximum. Draws below minimum are rejected. For example, with bounds 3 and 5
      // the raw values -3..5 are kept only when they fall in 3..5.
      number = (r.nextInt()%(maximum))+1;
      while ( number < minimum ){
	  number = (r.nextInt()%(maximum))+1;
      }
      return number; 
    }

  /**
     * Returns a random value float between minimum and maximum
     * @param minimum float
     * @param maximum float
     * @return value float
     */
    private static float random (float minimum, float maximum){
      
      float number = 0;
      if(maximum == minimum ) return maximum;
      if(maximum == 0)return 0;
      if(minimum > maximum){float temp = maximum; maximum = minimum; minimum = temp;}
      
      // Scales nextFloat() in [0, 1) up to maximum and rejects draws below minimum, so the result
      // lies in [minimum, maximum). With bounds 0.2 and 0.5, values in [0, 0.2) are redrawn.
      number = r.nextFloat() * (maximum);

      while ( number < minimum ){
	number = r.nextFloat() * maximum;
      }
      return number; 
    }

    /**
     * Prints a message (error) and a usage note
     * @param msg String that indicates the error
     */
    private static void printMessage(String msg) {

        System.out.println(" ERROR: " + msg);
        System.out.println(" Usage: java RandomSoftCSPBuilder <min_vars> <max_var> <min_val> <max_val> [-options]");
        System.out.println(" min_vars          Minimum number of variables");
        System.out.println(" max_vars          Maximum number of variables");
        System.out.println(" min_val           Minimum number of values for the domains of the variables");
        System.out.println(" max_val           Maximum number of values for the domains of the variables");
	System.out.println("where options include:");
	System.out.println(" -d <density> n    Density of the graph");
	System.out.println(" -i <integer>      Generates a CSP with Integer domains");
	System.out.println(" -w <weighted> min max ");
	System.out.println("                   Generates a weighted csp where:");
	System.out.println("                   min - minimal penalty");
	System.out.println("                   max - maximal penalty");


    }


    /**
     * This method parses the arguments received from command line
     * If the set of arguments is not correct (missing arguments or
     * incorrect format for the arguments) it prints a usage note that 
     * indicates how to use the command line interface. Otherwise it
     * parses the data and uses it to generate a random 
     * Soft CSP
     * @param args Array of strings , command-line arguments
     * @throws UsageException
     */
    private void parseArgs(String[] args)
    throws UsageException{

       // The first four arguments are the positional variable and domain bounds. Options can only
       // follow them.
       if (args.length < MIN_ARGS) {
           printMessage("Too few arguments");
           throw new UsageException("Too few arguments");

        }
	String name = "RandomCSP";
	String author = "Random Generator";
	// Non-numeric text throws NumberFormatException here, which is not turned into a
	// UsageException.
	int minvar = new Integer (args[0]).intValue();
	int maxvar = new Integer(args[1]).intValue();
	int minval = new Integer(args[2]).intValue();
	int maxval = new Integer(args[3]).intValue();
	// Without -d, the command line builds a complete constraint graph.
	float density = 1.0f;
	boolean integer_domains = false;
	float min = 0f;
	float max = 1.0f;
	boolean weighted = false;

	for (int i=MIN_ARGS;i<args.length;i++){
	    String option = args[i];
	    try{
	    if(option.equalsIgnoreCase("-d") || 
	       option.equalsIgnoreCase("-density")){
	      density = new Float(args[++i]).floatValue();
	      if (density <0 || density > 1){
		printMessage("Param -d must be between 0 or 1");
		    System.exit( -1 );
	      }
	    }  
	    else if (args[i].equals("-i") ||
		     args[i].equals("-integer")){
	      integer_domains=true;
	    }
	    else if(option.equalsIgnoreCase("-w") || 
	       option.equalsIgnoreCase("-weighted")){
	      // Writes the penalty fields of this parsing instance. They are passed to the new builder
	      // below.
	      weighted = true;
	      min_pen = new Float(args[++i]).floatValue();
	      if (min_pen < 0){
		printMessage("Param -min must be >= 0");
		    System.exit( -1 );
	      }
	      max_pen= new Float(args[++i]).floatValue();
	    }
	    else{
	      printMessage("Unknown argument: "+option);
	      throw new UsageException("Unknown argument: "+option);
	    }
	  }catch ( ArrayIndexOutOfBoundsException e) {
		    printMessage ("The \"" + option + "\" argument requires an additional argument.");
		    throw new UsageException ("The \"" + option + "\" argument requires an additional argument.");
		}
	}
	// Only -w chooses the penalty constructor and so a WeightedCSP; otherwise a FuzzyCSP.
	RandomSoftCSPBuilder random_csp = weighted ?
	  new RandomSoftCSPBuilder (name,author,minvar,maxvar,minval,maxval,
				min_pen, max_pen) :
	  new RandomSoftCSPBuilder (name,author,minvar,maxvar,minval,maxval);
	// Overrides the random initial density. setDensity checks the range again.
	random_csp.setDensity(density);
	SoftCSP csp;
	if(integer_domains)
	  csp = random_csp.generateInt();
	else csp = random_csp.generate();
	System.out.println(csp);
	
    }
    /**
     * Exception thrown when the command-line arguments are wrong;
     * takes a string as a message. 
     */
     public class UsageException extends Exception {
	 UsageException (String msg){
  	   super(msg);
         }

     }

     public static void main (String[] args) {
	 try {
	   // This default builder only carries the parse state. Its min_pen of 0 and max_pen of 1 are
	   // the penalties used when -w is absent.
	   RandomSoftCSPBuilder r = new RandomSoftCSPBuilder();
	     r.parseArgs(args);
	 } catch (UsageException e) {
	     System.out.println( "ERROR: " + e.getMessage());
	     System.out.println();
	 }
     }

}//class RandomSoftCSPBuilder
