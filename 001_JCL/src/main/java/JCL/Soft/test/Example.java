/*
 * Builds a random fuzzy soft CSP with variable and value bounds both set from 1 to 3, prints it,
 * and searches it with branch and bound for one solution, which goes to a soft solution manager.
 */
package JCL.Soft.test;

import JCL.Soft.BranchNBound;
import JCL.Soft.FuzzyCSP;
import JCL.Soft.MySoftSolutionManager;
import JCL.Soft.RandomSoftCSPBuilder;

import java.io.IOException;

public class Example { 
	private FuzzyCSP generateCSP() {
		int min_var = 1;
		int max_var = 3;
		int min_val = 1;
		int max_val = 3;
		int total_vars = 0;
		FuzzyCSP problem = null;
		RandomSoftCSPBuilder randomCSP = new RandomSoftCSPBuilder(min_var, max_var, min_val, max_val);
		// The cast fails with a ClassCastException unless generate returns a FuzzyCSP at run time.
		problem = (FuzzyCSP)randomCSP.generate();
		
		return problem;
	}
	
	private void optimize(FuzzyCSP csp) {
		System.out.println("Solving the CSP with B&B");
		System.out.println(csp);
		BranchNBound s = new BranchNBound(csp);
		s.setSolutionManager(new MySoftSolutionManager());
		s.setProblem(csp);
		s.setNumberOfSolutionsToFind(1);
		// run executes on the calling thread, and the isAlive loop after it spins until the solver
		// reports it is no longer alive.
		s.run();
		while (s.isAlive());
	}
	
	// obtain a one optimized solution for the given problem
	public static void main(String[] args) throws IOException {
		Example myExample = new Example();
		FuzzyCSP scsp = myExample.generateCSP();
		myExample.optimize(scsp);
	}
}
