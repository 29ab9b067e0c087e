/*
 * Builds by hand a weighted soft CSP of three variables over the domain {1, 2}, each with its own
 * unary penalties, links every pair of variables with a binary penalty table, and solves it with a
 * K branch and bound solver. Solutions go to a soft solution manager.
 */
package JCL.Soft.test;

import JCL.CSPDomain;
import JCL.CSPVariable;
import JCL.IntegerDomain;
import JCL.Soft.BC_Soft_GoodList;
import JCL.Soft.KBranchNBound;
import JCL.Soft.MySoftSolutionManager;
import JCL.Soft.SoftBinaryConstraint;
import JCL.Soft.SoftCSP;
import JCL.Soft.SoftUnaryConstraint;
import JCL.Soft.WeightedCSP;

public class myExample {
	public static void main(String[] args) {
		
		// The size 3 matches the indices 0 to 2 used by setVariable below.
		SoftCSP csp = new WeightedCSP("a very simple example", "jdoe", 3);
		
		/* define the domain of values */
		CSPDomain domain = new IntegerDomain();
		domain.setName("Values");
		// All three variables share this one domain object.
		domain.addElement(new Integer(1));
		domain.addElement(new Integer(2));
		
		/* define the unary constraints */
		SoftUnaryConstraint uc = new SoftUnaryConstraint();
		// Each unary tuple maps a value to its penalty, e.g. VAR1 = 1 costs 0.2 and VAR1 = 2 costs
		// 0.7.
		uc.addTuple(new Integer(1),new Float(0.2));
		uc.addTuple(new Integer(2),new Float(0.7));
		SoftUnaryConstraint uc2 = new SoftUnaryConstraint();
		uc2.addTuple(new Integer(1),new Float(0.3));
		uc2.addTuple(new Integer(2),new Float(0.5));
		SoftUnaryConstraint uc3 = new SoftUnaryConstraint();
		uc3.addTuple(new Integer(1),new Float(0.9));
		uc3.addTuple(new Integer(2),new Float(0.4));
		CSPVariable var = new CSPVariable(domain,"VAR1");
		var.setConstraint(uc);
		CSPVariable var2 = new CSPVariable(domain,"VAR2");
		var2.setConstraint(uc2);
		CSPVariable var3 = new CSPVariable(domain,"VAR3");
		var3.setConstraint(uc3);
		/* set the variables */
		csp.setVariable(0, var); 
		csp.setVariable(1, var2);
		csp.setVariable(2, var3);
		
		BC_Soft_GoodList bc = new BC_Soft_GoodList();		
		// Every pair costs 0.5 here, so this constraint does not favour any assignment of VAR1 and
		// VAR2.
		bc.addTuple(new Integer(1), new Integer(1), new Float(0.5));
		bc.addTuple(new Integer(1), new Integer(2), new Float(0.5));
		bc.addTuple(new Integer(2), new Integer(1), new Float(0.5));
		bc.addTuple(new Integer(2), new Integer(2), new Float(0.5));		
		csp.setConstraint(var, var2, (SoftBinaryConstraint)bc);
		
		BC_Soft_GoodList bc2 = new BC_Soft_GoodList();
		bc2.addTuple(new Integer(1), new Integer(1), new Float(0.1));
		bc2.addTuple(new Integer(1), new Integer(2), new Float(0.2));
		bc2.addTuple(new Integer(2), new Integer(1), new Float(0.4));
		bc2.addTuple(new Integer(2), new Integer(2), new Float(0.5));		
		csp.setConstraint(var, var3, (SoftBinaryConstraint)bc2);
		
		BC_Soft_GoodList bc3 = new BC_Soft_GoodList();		
		bc3.addTuple(new Integer(1), new Integer(1), new Float(0.8));
		bc3.addTuple(new Integer(1), new Integer(2), new Float(0.8));
		bc3.addTuple(new Integer(2), new Integer(1), new Float(0.8));
		// Only (2,2) is cheap at 0.1; every other pair of VAR2 and VAR3 costs 0.8.
		bc3.addTuple(new Integer(2), new Integer(2), new Float(0.1));		
		csp.setConstraint(var2, var3, (SoftBinaryConstraint)bc3);
		
		
		// take some solutions 
		System.out.println("Solving the CSP with B&B");
		System.out.println(csp);
		// The problem and the count 9 go to the constructor, so no setProblem call follows.
		KBranchNBound theSolver = new KBranchNBound(csp,9);
		theSolver.setSolutionManager(new MySoftSolutionManager());
		theSolver.run();
	}
}
