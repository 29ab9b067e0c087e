package JCL.continuous;

import JCL.CSP;
import JCL.SolutionAttributes;

import java.util.ArrayList;

public class BB_DDSolver extends BBSolver {
	/** The list containing the solutions found so far */
	ArrayList listSolution;

	/** The list containing the indiscernible solutions */
	ArrayList indiscernibleBoxes;

	/** name of the solver */
	String name = "Branch and Bound";

	public BB_DDSolver(CSP p, double epsilon) {
		super(p);
		listSolution = new ArrayList();
		indiscernibleBoxes = new ArrayList();
		// epsilon is static on BinaryContinuousConstraint, so building a solver sets the threshold
		// for every constraint and every other solver in the process.
		BinaryContinuousConstraint.epsilon = epsilon;

	} // end constructor

	public CSP pop(ArrayList l) {

		// Taking from index 0 while addCSP inserts at index 0 makes the list a stack, so the
		// search is depth-first. An empty list throws IndexOutOfBoundsException.
		return (CSP) l.remove(0);
	}// end pop

	/**
	 * checks if the box is or not a solution to the csp or if it is straight
	 * infeasible ie labels make the domains of any label empty
	 * 
	 * @return 0 if it is a solution, 1 if not decided yet, 2 if infeasible
	 */
	public int checkFeasibility(CSP p) {

		// Returns 2 on the first constraint that reports 2. Returns 0 only if every constraint
		// reports 0. Codes 1 and 3 both leave the box undecided. With no constraints, both
		// counters stay 0 and the box counts as a solution.
		int satisfiedCounter = 0;
		int constraintsCounter = 0;
		/* The numbers of constraints that are known */

		for (int i = 0; i < p.getSize(); i++) {
			// Every ordered pair (i, j) is visited, including i == j, so constraints stored in
			// both directions are each checked.
			for (int j = 0; j < p.getSize(); j++) {
				for (int t = 0; t < p.getNumberOfConstraints(i, j); t++) {
					constraintsCounter = constraintsCounter + 1;
					BinaryContinuousConstraint bcc = (BinaryContinuousConstraint) p.getConstraint(i, j, t);
					int result = bcc.satisfies1(p.getVariable(i).getLabel(), p.getVariable(j).getLabel());
					switch (result) {

					case 0:
						satisfiedCounter = satisfiedCounter + 1;
						break;

					case 2:
						return 2; // a constraints not satisfied, so there's
									// no solution in this problem

					case 1:
						break;

					case 3:
						break;
					}
				}
			}
		}

		if (satisfiedCounter == constraintsCounter)
			return 0; // Found a solution
		else
			return 1;

	}// end checkFeasibility

	/**
	 * adds a box (i.e. a csp) to the list of solutions
	 * 
	 */
	public void addSolution(CSP p) {
		ArrayList currentDomains = new ArrayList();
		SolutionAttributes attr = new SolutionAttributes();

		for (int i = 0; i < p.getSize(); i++) {
			currentDomains.add(p.getVariable(i).getLabel());
		}

		ContinuousSolution aSolution = new ContinuousSolution(p.getSize(), currentDomains, attr);
		listSolution.add(aSolution);
	}// end addSolution

	/**
	 * adds a box (i.e. a csp) to the list of indiscernible solutions
	 * 
	 */
	public void addIndiscernible(CSP aProblem) {

		ArrayList currentDomains = new ArrayList();
		SolutionAttributes attr = new SolutionAttributes();

		for (int i = 0; i < aProblem.getSize(); i++) {
			currentDomains.add(aProblem.getVariable(i).getLabel());
		}

		IndiscernibleSolution indisSolution = new IndiscernibleSolution(aProblem.getSize(), currentDomains, attr);
		indiscernibleBoxes.add(indisSolution);

	} // add to the list of indiscernible solutions

	/**
	 * The child reuses the parent's variable objects at every index but i, and it reuses the
	 * parent's constraint objects. Only the variable at i is new.
	 */
	private CSP sameCSPbut1(int i, CSPContinuousVariable v, CSP aProblem) {
		CSP newCSP = new CSP(aProblem.getSize());
		for (int j = 0; j < i; j++) { // copies the varaibles of the parent
										// problem except i
			newCSP.setVariable(j, aProblem.getVariable(j));
		}

		newCSP.setVariable(i, v); // add the splitted variable

		for (int j = i + 1; j < aProblem.getSize(); j++) {
			newCSP.setVariable(j, aProblem.getVariable(j));
		}

		for (int x = 0; x < aProblem.getSize(); x++) { // copy the constraints
														// from the parent
														// problem to the new
														// child problem
			for (int j = 0; j < aProblem.getSize(); j++) {
				for (int t = 0; t < aProblem.getNumberOfConstraints(x, j); t++) {
					newCSP.setConstraint(x, j, aProblem.getConstraint(x, j, t));
				}
			}

		}

		return newCSP;
	} // end of sameCSPbut1

	/**
	 * splits the csp into (at least) two sub-csps
	 * 
	 * @param currentProblem
	 *            = the csp to split
	 */
	public ArrayList splitCSP(CSP currentProblem) {

		ArrayList children = new ArrayList();

		CSPContinuousVariable splittedVariable = new CSPContinuousVariable();
		int splittedVariableIndex = 0;
		double maxLength = 0.0; // to find the the biggest label
		double currentLength = 0.0;

		for (int i = 0; i < currentProblem.getSize(); i++) {
			currentLength = ((DoubleDomainLabel) currentProblem.getVariable(i).getLabel()).width();
			// The strict > keeps the first variable when widths tie.
			if (currentLength > maxLength) {
				maxLength = currentLength;
				splittedVariable = (CSPContinuousVariable) currentProblem.getVariable(i);
				splittedVariableIndex = i;
			}
		}

		DoubleDomainLabel variableLabel = (DoubleDomainLabel) splittedVariable.getLabel();

		// The box is cut at the midpoint, for example [0,4] into [0,2] and (2,4]. The midpoint is
		// closed in the first child and open in the second, so the halves do not overlap. The
		// outer bounds keep the parent's openness.
		DoubleDomain domainFirstChild = new DoubleDomain(variableLabel.open_Bound_Inf, variableLabel.bound_Inf, false,
				variableLabel.bound_Inf + (variableLabel.bound_Sup - variableLabel.bound_Inf) / 2.0);

		DoubleDomain domainSecondChild = new DoubleDomain(true, variableLabel.bound_Inf
				+ (variableLabel.bound_Sup - variableLabel.bound_Inf) / 2.0, variableLabel.open_Bound_Sup,
				variableLabel.bound_Sup);

		splittedVariable = new CSPContinuousVariable(domainFirstChild, splittedVariable.getName());
		CSP firstChild = sameCSPbut1(splittedVariableIndex, splittedVariable, currentProblem);

		// getName() here reads the first child's variable, which has the same name as the
		// original.
		splittedVariable = new CSPContinuousVariable(domainSecondChild, splittedVariable.getName());
		CSP secondChild = sameCSPbut1(splittedVariableIndex, splittedVariable, currentProblem);

		children.add(firstChild);
		children.add(secondChild);

		return children;
	}// end of splitCSP

	/**
	 * add the children to the front of the list of smaller boxes that need to be explored.
	 * 
	 * @param childrenCSP
	 */
	public void addCSP(ArrayList childrenCSP) {
		// Children go ahead of the remaining boxes, so the first child is popped next.
		listOfCSP.addAll(0, childrenCSP);
	}// end of addCSP

	/**
	 * 
	 * @param p
	 * @return boolean if the box is small then it returns true otherwise false
	 */
	public boolean smallBox(CSP p) {

		int counter = 0;

		for (int i = 0; i < p.getSize(); i++) {
			DoubleDomainLabel l = (DoubleDomainLabel) p.getVariable(i).getLabel();
			if (l.width() > BinaryContinuousConstraint.epsilon) {
				counter = counter + 1;
			}
		}

		if (counter == 0)
			return true;
		else
			return false;
	}

	/**
	 * runs the branch and bound algorithm for find all solutions to the given CSP.
	 * 
	 */
	public void solve() {

		int feasibility = 0;
		CSP currentProblem = pop(listOfCSP);
		// Each variable is made consistent before the search starts. If any label becomes empty,
		// solve returns without recording solutions or indiscernible boxes.
		for (int i = 0; i < currentProblem.getSize(); i++) {
			CSPContinuousVariable var = (CSPContinuousVariable) currentProblem.getVariable(i);
			var.makeConsistent();
			if (((DoubleDomainLabel) var.getLabel()).isEmpty()) {
				feasibility = 2;
				return;
			}
		}

		// The popped problem is put back so the loop starts with it as the only box.
		listOfCSP.add(currentProblem);

		while (listOfCSP.isEmpty() == false) {

			ArrayList children = new ArrayList();

			currentProblem = pop(listOfCSP);
			feasibility = checkFeasibility(currentProblem);

			/* Found a solution and add it to the list of solutions */
			if (feasibility == 0)
			{
				addSolution(currentProblem);

				continue;
			}

			else if (feasibility == 2)// there is no solution in this problem
			{

				continue;
			}

			else { // feasibility is not decided and the problem can be split

				// Undecided boxes no wider than epsilon in every variable are recorded instead of
				// split. This is what stops the splitting.
				if (smallBox(currentProblem)) {
					addIndiscernible(currentProblem);

					continue;

				} else {
					children = splitCSP(currentProblem);
					// push the children to the list of boxes left to be explored
					addCSP(children);

				}
			}

		}// end of while

		return;
	}// end solve

	public String getName() {
		return name;
	}

	public ContinuousSolution[] getContinuousSolutions() {
		// Passing a zero-length typed array yields a typed result. An empty list gives an empty
		// array.
		return (ContinuousSolution[]) listSolution.toArray(new ContinuousSolution[0]);
	}
	public IndiscernibleSolution[] getIndiscernableSolutions() {
		return (IndiscernibleSolution[]) indiscernibleBoxes.toArray(new IndiscernibleSolution[0]);
	}

	/**
	 * Name and author are printed only when they are non-null and non-empty.
	 */
	public String toString(CSP currentProblem) {
		String s = new String("");
		s += "CSP\n";
		if (currentProblem.getName() != null && !currentProblem.getName().equals(""))
			s += "\tName : " + currentProblem.getName() + "\n";
		if (currentProblem.getAuthor() != null && !currentProblem.getAuthor().equals(""))
			s += "\tAuthor : " + currentProblem.getAuthor() + "\n";
		s += "Variables\n";
		for (int index = 0; index < currentProblem.getSize(); index++) {
			String vname = currentProblem.getVariable(index).getName();
			CSPContinuousLabel cspl = (CSPContinuousLabel) (currentProblem.getVariable(index).getLabel());
			s += vname + ": " + cspl.toString() + "\n";
		}
		s += "\nUnary Constraints:\n";
		for (int i = 0; i < currentProblem.getSize(); i++) {
			CSPContinuousVariable v = (CSPContinuousVariable) currentProblem.getVariable(i);
			int n = v.getNumberOfConstraints();
			if (n > 0) {
				s += "\n\t" + v.getName() + " : ";
				for (int j = 0; j < n; j++) {
					s += "(" + v.getConstraint(j).toString() + ")";
				}
			}
		}
		s += "\n\nBinary Constraints:\n";
		for (int index1 = 0; index1 < currentProblem.getSize(); index1++) {
			for (int index2 = 0; index2 < currentProblem.getSize(); index2++) {
				CSPContinuousVariable v1 = (CSPContinuousVariable) currentProblem.getVariable(index1);
				CSPContinuousVariable v2 = (CSPContinuousVariable) currentProblem.getVariable(index2);
				boolean first = true;
				for (int i = 0; i < currentProblem.getNumberOfConstraints(v1, v2); i++) {
					if (first) {
						s += "\n\t" + v1.getName() + ", " + v2.getName() + " : ";
						first = false;
					}
					s += "(" + currentProblem.getConstraint(v1, v2, i).toString() + ")";
				}
			}
		}
		return s;
	}
}// end of class
