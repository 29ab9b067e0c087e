/*
 * Step-by-step listener that counts level entries, level exits, instantiations and consistency
 * checks during a search and prints events to the console. int_console turns on the per-event
 * messages and final_console the summary in notifyEnd; the two html flags are only stored.
 * notifyStart stores the problem and prints whatever the flags say. The counters are never reset,
 * so reusing one instance across solves adds the totals together.
 */
package JCL;

public class DefaultStepByStepManager implements StepByStepManager {
    CSP problem;
    String str;
    int enters=0;
    int leaves=0;
    int insts=0;
    int checks=0;

    boolean int_html;
    boolean final_html;
    boolean int_console;
    boolean final_console;

    public DefaultStepByStepManager(boolean int_html,boolean final_html,boolean int_console,boolean final_console) {
        this.int_html=int_html;
        this.final_html=final_html;
        this.int_console=int_console;
        this.final_console=final_console;
    }

    public void notifyStart(CSP problem) {
        this.problem=problem;
        System.out.println("Starting step-by-step");
    }

    public void notifyEnterLevel(int level) {
        enters++;
        if (this.int_console)
	    	System.out.println("Entering level "+Integer.toString(level));
    }

    public void notifyLeaveLevel(int level) {
        leaves++;
        if (this.int_console)
	    	System.out.println("Leaving level "+Integer.toString(level));
    }

    /**
     * Does nothing, so these calls are not counted.
     */
    public void notifyLeaveLevelAux(int level) {
    }

    public void notifyInstanciation(int variable,int value) {
        insts++;
        if (this.int_console)
	    	System.out.println("Instantiating variable "+Integer.toString(variable)
							   +", value "+Integer.toString(value));
    }

    /**
     * The new size printed is old_count minus shrink, e.g. 5 and 2 give "to 3 values".
     */
    public void notifyDomainRestriction(int v1,int v2,int []domain,int old_count,int shrink) {
        if (this.int_console)
	    	System.out.println("Variable "+Integer.toString(v1)+" shrinks variable "+
							   Integer.toString(v2)+" domain containing "
							   +Integer.toString(old_count)+" values to "+
							   Integer.toString(old_count-shrink)+" values.");
    }

    public void notifyDomainRestoration(int v1,int v2,int []domain,int restore_count) {
        if (this.int_console)
	    	System.out.println("Variable "+Integer.toString(v2)+" domain restriction caused by variable "+
							   Integer.toString(v1)+" is restored with "+Integer.toString(restore_count)+
							   " values.");
    }

    public void notifyConsistencyCheck() {
        checks++;
        if (this.int_console)
	    	System.out.println("Checking");
    }

    /**
     * Counted with level exits, so the reported backtracks total includes backjumps.
     */
    public void notifyBackjump() {
        leaves++;
    }
    	
    public void notifyEnd() {
        if (this.final_console) {
	    	System.out.println("Ending step-by-step");
			System.out.println("  Number of enters : "+Integer.toString(enters));
			System.out.println("  Number of backtracks : "+Integer.toString(leaves));
			System.out.println("  Number of instantiations  : "+Integer.toString(insts));
			System.out.println("  Number of consistency checks : "+Integer.toString(checks));
	    }
    }

}
