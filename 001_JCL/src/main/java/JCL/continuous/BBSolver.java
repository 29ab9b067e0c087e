package JCL.continuous;

import JCL.CSP;
import JCL.Solver;

import java.util.ArrayList;

/**
 * Base for branch-and-bound solvers. Subclasses choose how boxes are popped from and pushed onto
 * listOfCSP, and that choice fixes the search order.
 */
public abstract class BBSolver extends Solver {
	ArrayList listOfCSP;

	public BBSolver(CSP aCSP) {
		super();
		listOfCSP = new ArrayList();
		// When construction ends, the starting CSP is the only box in the work list.
		listOfCSP.add(aCSP);
	} // end constructor

	/**
	 * pops the first csp in the list.
	 * 
	 * @param l
	 *            the list containing the csps to work on.
	 * @return the popped CSP
	 */
	abstract public CSP pop(ArrayList l);

	/**
	 * checks if the box is or not a solution to the csp or if it is straight
	 * infeasible ie labels make the domains of any label empty
	 * 
	 * @return 0 if it is a solution, 1 if not decided yet, 2 if infeasible
	 */
	abstract public int checkFeasibility(CSP c);

	/**
	 * adds a box (i.e. a csp) to the list of solutions
	 * 
	 */
	abstract public void addSolution(CSP c);

	/**
	 * adds a box (i.e. a csp) to the list of indiscernible solutions
	 * 
	 */
	abstract public void addIndiscernible(CSP aProblem);

	/**
	 * splits the csp into (at least) two sub-csps
	 * 
	 * @param problem = the csp to split
	 */
	abstract public ArrayList splitCSP(CSP problem);

	/**
	 * add the csps in c to the list of boxes that still need to be explored
	 * 
	 * @param c
	 */
	abstract public void addCSP(ArrayList c);
}
