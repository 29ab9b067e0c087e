/*
 * Prints each solution and counts them; notifyStart must come first because it stores the problem
 * that notifySolution reads. Each solution value is an index into that variable's current label
 * and is mapped back to the label element. The count starts at zero, so the first solution is
 * headed "Solution 1".
 */
package JCL;

public class MySolutionManager implements SolutionManagerInterface {
    protected CSP problem;
    protected int solutions=0;

    public void notifyBackjump() {
    }

    public void notifyConsistencyCheck() {}

    public void notifyEnd() {
        System.out.println("Ending the Solving Process");
        System.out.println("Solutions found: "+solutions);
    }

    public void notifyEnterLevel() {}

    public void notifyInstanciation() {}

    public void notifyLeaveLevel() {}

    public void notifySolution(Solution solution) {
        String s="";
        s+=" Solution "+(solutions+1)+" \n";
        for (int i=0;i<problem.getSize();i++)
            s+="  "+problem.getVariable(i).getName()+" : "+problem.getVariable(i).getLabel().getElement(solution.getValue(i))+"\n";
        System.out.println(s);
        solutions++;
    }

    public void notifyStart(CSP problem,Solver solver,SolutionAttributes attributes) {
        this.problem=problem;
        System.out.println("Starting the Solving Process");
        System.out.println("Solving CSP using "+solver.getName()+" algorithm");
    }
}
