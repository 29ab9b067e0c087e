/*
 * Prints a soft CSP solving run to standard output. notifyStart keeps the problem and names the
 * solver; each notifySolution then prints every variable with the label of its assigned value and
 * the cost, and counts it; notifyEnd reports that count. Every other hook does nothing.
 */
package JCL.Soft;

import JCL.CSP;
import JCL.Solution;
import JCL.SolutionAttributes;
import JCL.Solver;

public class MySoftSolutionManager implements SoftSolutionManagerInterface {

    private CSP problem;
    private int solutions = 0;

    public void notifyBackjump() {
    }

    public void notifyConsistencyCheck() {
    }

    public void notifyEnd() {
        System.out.println("Ending the Solving Process");
        System.out.println("Solutions found: " + solutions);
    }

    public void notifyEnterLevel() {
    }

    public void notifyInstanciation() {
    }

    public void notifyLeaveLevel() {
    }

    public void notifySolution(Solution solution, float bestCost) {

        String s = "\n";
        // Solutions are numbered from 1, since the counter is raised only after printing.
        s += " Solution " + (solutions + 1) + " Cost: " + bestCost + " \n";
        for (int i = 0; i < problem.getSize(); i++)
            s += "  " + problem.getVariable(i).getName() + " : "
                    + problem.getVariable(i).getLabel().getElement(
                            solution.getValue(i)) + "\n";
        System.out.println(s);
        solutions++;
    }

    /**
     * Must be called before notifySolution, which reads the problem stored here.
     */
    public void notifyStart(CSP problem, Solver solver,
            SolutionAttributes attributes) {
        this.problem = problem;
        System.out.println("Starting the Solving Process");
        System.out.println("Solving CSP using " + solver.getName()
                + " algorithm");
    }
}
