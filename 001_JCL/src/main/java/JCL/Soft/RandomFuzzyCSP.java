package JCL.Soft;

import JCL.CSP;
import JCL.CSPDomain;
import JCL.CSPVariable;
import JCL.StringDomain;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

/**
 * Class that generates a random Fuzzy Constraint Satisfaction Problem
 * Applying the Model B, Van Beek and Dechter definition.
 *
 * @see RandomGraphColouring
 * @see RandomCSP
 */
public class RandomFuzzyCSP {

	// Parameters for the Model B
	private int min_var, max_var, min_val, max_val;

	private float tightness;

	//Aux vars
	private long seed = System.currentTimeMillis();
	/**
	 * Unary and binary penalties are drawn from nextFloat, so they lie in [0,1).
	 */
	private Random r = new Random(seed);

	FuzzyCSP csp = null;

	CSPVariable firstVar = null;
	CSPVariable secondVar = null;

	Vector connected = new Vector();

	int constraints_sets = 0;

	/**
	 * Creates a random constraint graph characterized by five
	 * parameters according to the Model B of Van Beek and Dechter.
	 *
	 * @param min_var minimum number of variables
     * @param max_var maximum number of variables
	 * @param min_val minimum domain size of each variable
	 * @param max_val maximum domain size of each variable
	 * @param tightness the probability that a tuple (D1,D2) of a constraint is disallowed in the constraint
	 */
	public RandomFuzzyCSP(int min_var, int max_var, int min_val, int max_val, float tightness){
		this.min_var = min_var;
		this.max_var = max_var;
		this.min_val = min_val;
		this.max_val = max_val;
		this.tightness = tightness;
	}

	/**
	 * Returns whether a string value is included in a domain
	 */
	private boolean isInDomain(String value, CSPDomain d){
		boolean exists = false;
		int size = d.getSize();

		for (int i=0; i < size; i++)
			if (((String)d.getElement(i)).equals(value))
				exists = true;
		return exists;

	}

	private void selectVariables(int num_variables, int min_constraints) {

		int v1 = random(0, num_variables - 1);
		int v2 = random(0, num_variables - 1);

		if (constraints_sets < min_constraints) {
			// While fewer than num_variables-1 constraints exist, each new edge must join exactly
			// one connected variable to one unconnected one. This grows a spanning tree, so the
			// graph ends up connected.
			while ((v1 == v2) ||
			(csp.getNumberOfConstraints(v1,v2) > 0) ||
			(csp.getNumberOfConstraints(v2,v1) > 0) ||
			(connected.contains(new Integer(v1)) && connected.contains(new Integer(v2))) ||
			!(connected.contains(new Integer(v1)) || connected.contains(new Integer(v2)) )) {
				v1 = random(0, num_variables - 1);
				v2 = random(0, num_variables - 1);
			}

			if (connected.contains(new Integer(v1)))
			connected.addElement(new Integer(v2));
			else connected.addElement(new Integer(v1));

		}
		else {
			// After the tree is built, any distinct pair without a constraint in either direction
			// is accepted.
			while ((v1 == v2) || (csp.getNumberOfConstraints(v1,v2) > 0) ||
			(csp.getNumberOfConstraints(v2,v1) > 0) ) {
				v1 = random(0, num_variables - 1);
				v2 = random(0, num_variables - 1);
			}
		}

		firstVar = csp.getVariable(v1);
		secondVar = csp.getVariable(v2);
	}

	/**
	 * Generates the fuzzy contraint graph with the specified parameters.
	 * If the CSP returned by this method is contradictory without solution
	 * it returns it anyway.
	 * <p>
	 * Each node of the graph in a constraint graph colouring is a variable that
	 * represents a random graph colouring problem. Two nodes are linked by an edge
	 * if they have a set of incompatible values. A colour of a variable corresponds
	 * to a value in the domain of the variable.
	 * </p>
	 *
	 * @return the Fuzzy CSP
	 */
	public FuzzyCSP generateGraph() {

		int num_variables = 0;
		int num_constraints = 0;
		int min_constraints = 0;
		int max_constraints = 0;

		int not_allowed = 0;

		int values1 = 0;
	 	int values2 = 0;

		CSPDomain domain1 = null;
		CSPDomain domain2 = null;

		BC_Soft_GoodList bc = new BC_Soft_GoodList();
		SoftUnaryConstraint uc = new SoftUnaryConstraint();

		int num_var =0;

		//Getting the number of variables
		num_variables = random(min_var, max_var);
		csp = new FuzzyCSP("RandomCSP", "Sample Author", num_variables);
		// Counter for fresh value names that are not shared between the two domains.
		num_var = max_val;

		//Assign values to the variables
		for (int i = 0; i < num_variables; i++) {
			CSPDomain domain = new StringDomain();
			domain.setName("Domain_" + i);
			CSPVariable var = new CSPVariable(domain, "Variable_" + i);
			csp.setVariable(i, var);
		}

		min_constraints = (num_variables - 1);
		// n*(n-1)/2 is the number of unordered variable pairs, e.g. 10 for n = 5, so no pair is
		// constrained twice.
		max_constraints = (num_variables * (num_variables - 1) / 2);
		num_constraints = random(min_constraints, max_constraints);

		constraints_sets = 0;
		// Seeds the spanning tree with one random variable; an earlier call's tree is dropped.
		connected.removeAllElements();
		connected.addElement(new Integer(random(0, num_variables-1)));

		//Getting pairs of variables
		for (int i = 0; i < num_constraints; i++) {
			selectVariables(num_variables, min_constraints);

			domain1 = firstVar.getDomain();

			// Getting the values for the first variable
			values1 = random(min_val, max_val);
			// Getting the values for the second variable
			domain2 = secondVar.getDomain();

			boolean empty_var1 = false;
			boolean empty_var2 = false;

			if (tightness != 0) {
				values2 = random(min_val, max_val);
				// Example: tightness 0.1 with 4 and 5 values gives round(2.0) = 2. Both domains
				// get v0 and v1. Domain1 then gets 2 fresh names and domain2 gets 3.
				not_allowed = Math.round(tightness*values1*values2);
				System.out.println("Values 1 : "+values1+" Values 2:" +values2+" Not Allowed : "+not_allowed);
				// A variable's domain is filled only on its first constraint, so the constraints
				// made earlier have tuples for every value it holds.
				boolean fill1 = firstVar.getSize() == 0;
				boolean fill2 = secondVar.getSize() == 0;
				for(int j=0; j < not_allowed; j++) {
					if (fill1 && !isInDomain("v"+j, domain1))
						domain1.addElement("v"+j);
					if (fill2 && !isInDomain("v"+j, domain2))
						domain2.addElement("v"+j);
				}
				 for(int j=not_allowed; fill1 && j < values1; j++) {
					 domain1.addElement("v"+num_var);
					 num_var++;
				 }
				 for(int j=not_allowed; fill2 && j < values2; j++) {
					 domain2.addElement("v"+num_var);
					 num_var++;
				 }
			}
			else {
				//No global tightness defined. Each variable can have a domain
				values2 = random(min_val, max_val);
				// A variable's domain is filled only on its first constraint. Later constraints
				// reuse it along with its unary penalties.
				if (firstVar.getSize() == 0) {
					empty_var1 = true;
					uc = new SoftUnaryConstraint();
					for(int j=0; j < values1; j++) {
						domain1.addElement("v"+j);
						float w = r.nextFloat();
						uc.addTuple("v"+j,new Float(w));
					}
					firstVar.setConstraint(uc);
				}
				if (secondVar.getSize() == 0) {
					empty_var2 = true;
					uc = new SoftUnaryConstraint();
					for(int j=0; j < values2; j++) {
						domain2.addElement("v"+j);
						float w = r.nextFloat();
						uc.addTuple("v"+j,new Float(w));
					}
					secondVar.setConstraint(uc);
				}
			}
			firstVar.setDomain(domain1);
			secondVar.setDomain(domain2);

			int values1_aux = 0;
			int values2_aux = 0;
			// For a freshly filled variable values1 equals its domain size. Otherwise the existing
			// domain size is used.
			if (!empty_var1) {values1_aux = domain1.getSize(); }
			else values1_aux = values1;
			if (!empty_var2) { values2_aux = domain2.getSize(); }
			else values2_aux = values2;
			bc = new BC_Soft_GoodList();
			// Every pair of the two domains gets a random degree, but the pairs (vj,vj) of the
			// not_allowed shared values, which are left out and so forbidden.
			for (int ii=0; ii<values1_aux; ii++)
				for (int jj=0; jj<values2_aux; jj++) {
					// edge to each tuple of the constraint
					boolean addTuple = true;
					for (int j=0; j < not_allowed && addTuple; j++)
						addTuple = !("v"+j).equals(domain1.getElement(ii)) || !("v"+j).equals(domain2.getElement(jj));
					if (addTuple) {
						// edge (i,j) is in this tuple
						float w = r.nextFloat();
						bc.addTuple(domain1.getElement(ii),domain2.getElement(jj),new Float(w));
					}
				}
			csp.setConstraint(csp.getVariableIndex(firstVar),csp.getVariableIndex(secondVar), (SoftBinaryConstraint)bc);

			constraints_sets++;
		}

		System.out.println("Variables : "+num_variables);
		System.out.println("Constraints: "+num_constraints);
		return csp;
	}

	/**
	 * Returns a random integer between minimum and maximum.
	 */
	private int random(int minimum, int maximum) {
		int number = 0;

		// The remainder of a negative nextInt is negative, and such draws are rejected below.
		// Example: maximum 4 gives remainders in -4..4. The result lies in [minimum, maximum] when
		// 0 <= minimum <= maximum.
		number = (r.nextInt() % (maximum+1));
		while (number < minimum) number = (r.nextInt() % (maximum+1));

		return number;
	}

	public static void main(String[] args) throws IOException {

		float tightness = 0;
		String file = "";

		// Check arguments of the program.
		if ((args.length != 5) && (args.length != 6)) {
			System.out.println(" ERROR: Wrong number of parameters");
			System.out.println(" Usage: java RandomGraphColouring <min_var> <max_var> <min_val> <max_val> [<tightness>] [<output_file>]  ");
			System.exit(-1);
		}

		int minvar = (new Integer(args[0])).intValue();
		int maxvar = (new Integer(args[1])).intValue();
		int minval = (new Integer(args[2])).intValue();
		int maxval = (new Integer(args[3])).intValue();
		// Tightness is optional. With five arguments args[4] is the output file and tightness
		// stays 0, which selects the per-variable domain mode.
		if (args.length == 6) {
			tightness = (new Float(args[4])).floatValue();
			file = args[5];
		}
		else {
			tightness = 0;
			file = args[4];
		}

		RandomFuzzyCSP random_csp = new RandomFuzzyCSP(minvar, maxvar, minval, maxval, tightness);
		CSP csp = random_csp.generateGraph();
		System.out.println(csp);
		java.io.FileWriter out = new java.io.FileWriter(file);
		out.write(csp.toString());
		out.close();
	}
}
