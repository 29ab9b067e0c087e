/*
 * Runs the solving of a list of decision tables in a background SwingWorker and shows its progress
 * in a panel with Start, Stop and Close buttons, two progress bars and two text areas. The
 * constructor loads each table from the given list model and sizes the bars. Start, or a null
 * event from the run-direct constructor, builds a fresh Task, hands it the job list, the solver
 * algorithm and the shared DT2CSP, and executes it. The Task prepares each table, solves its rules
 * one by one through the shared solution manager, collects solutions and action flags into one
 * SolutionCollection per table, and at the end writes every collection through XMLOutputter3.
 * Progress comes back as "progress" and "subjob" property changes, which propertyChange turns into
 * bar updates, text lines and appends to ETES_Solution.log.
 */
package de.dalremex.adt.etes.gui;

import de.dalremex.adt.etes.data.ActionCollection;
import de.dalremex.adt.etes.data.ActionObject;
import de.dalremex.adt.etes.data.DataCollection;
import de.dalremex.adt.etes.data.DataObject;
import de.dalremex.adt.etes.data.Log2;
import de.dalremex.adt.etes.data.SolutionCollection;
import de.dalremex.adt.etes.data.XMLOutputter3;
import de.dalremex.adt.etes.logik.Action;
import de.dalremex.adt.etes.logik.ActionQualifier;
import de.dalremex.adt.etes.logik.DT2CSP;
import de.dalremex.adt.etes.logik.DecisionTable;
import de.dalremex.adt.etes.logik.MyCSPSolutionManager;
import de.dalremex.adt.etes.logik.Rule;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.SwingWorker;

/**
 * This is a local monitor, which is started from
 * within the GeneratorDialog after submitting all Jobs.
 * It writes its log to the file ETES_Solution.log.
 *
 */
public class MySolverMonitor
extends JPanel
implements ActionListener, PropertyChangeListener {
	
	/**
	 * progressBar1 counts finished tables; progressBar2 counts finished rules of the table being
	 * solved.
	 */
	private JProgressBar progressBar1, progressBar2;
    private JButton startButton, stopButton, closeButton;
    /**
     * taskOutput is the narrow summary area on the left; taskOutput2 is the detail area in the
     * centre, which also gets solution and status messages.
     */
    private JTextArea taskOutput, taskOutput2;
    private Task task;
    private Vector<DecisionTable> joblist;
    private DecisionTable taskDT;
    private Rule taskRule;
   
    /**
     * Holds the number of tables; the constructor overwrites this starting value with the list
     * model's size, and it is the divisor for the percentage on progressBar1.
     */
    private int maxmainjobs = 100;
    /**
     * Rule count of the current table; Task rewrites it from the background thread for each table,
     * and propertyChange reads it to size progressBar2.
     */
    private int maxsubjobs = 20;
    /**
     * Bar maximum taken from maxsubjobs at each subjob reset to 0; a later rule count above it
     * raises the shown total without changing this field.
     */
    private int lastmaxsubjob;
    /**
     * Rule count summed over all tables, multiplied by find.
     */
    private int totaljobs;
    /**
     * Number of solutions requested per rule; Task passes it to solveRule.
     */
    private int find = 1;
    private File monitorLogFile = null;
    /**
     * The stream opened here in append mode is replaced by a new one on every log call.
     */
    private FileOutputStream fos = null;

    /**
     * One DT2CSP instance for the whole monitor; Task gets it through setDt2CspObject and sets a
     * new table on it for each job.
     */
    private DT2CSP oDTSolver;
    /**
     * Solution manager shared between this monitor and the solver; Task resets it and attaches it
     * to the solver before each rule.
     */
    private MyCSPSolutionManager oSolMgr;
    private Log2 logger = new Log2();
    /**holds the link to the Generator Dialog*/
    private JDialog dlgGenerateData, dlgSolutionProgressMonitor;
    /**
     * Solver algorithm handed to each Task, which sets it on the DT2CSP at the start of
     * doInBackground.
     */
    private DT2CSP.CSPSOLVER solveralgo;

    
    public MySolverMonitor(ListModel elementlist,int find, DT2CSP.CSPSOLVER solveralgo, JDialog dlgGenerateData, JDialog dlgSolutionProgressMonitor) {
        super(new BorderLayout());
        logger.fine(this, "Entering Constructor MySolverMonitor:");
        try {
        	// The log file path is relative, so it resolves against the process's working
        	// directory; a failure here is only logged and the panel is still built.
        	monitorLogFile = new File("ETES_Solution.log");
        	if (!monitorLogFile.exists()) {
				monitorLogFile.createNewFile();
			}
        	fos = new FileOutputStream(monitorLogFile, true);
        } catch (Exception ex) {
        	logger.warning(this, 
        			"Error while trying to initialize a logger for the Monitor\n "
        			+ ex.toString()); 
        }// end-try
        //Instanciate (an)other solver(s)
        logger.finer(this, "Constructor MySolverMonitor, setting DT2CSP and SolutionManager:");
        this.oDTSolver = new DT2CSP();
        // The monitor listens to the solver and the manager, so any events they fire under the
        // names propertyChange handles also show up in the text areas and the log.
        this.oDTSolver.addPropertyChangeListener(this);
        this.oSolMgr = new MyCSPSolutionManager();
        this.oSolMgr.addPropertyChangeListener(this);
        
        //Collect the jobs and count their rules
        this.joblist = new java.util.Vector<DecisionTable>();
        this.totaljobs = 0;
        // The table count comes from the list model, so the starting value of maxmainjobs never
        // reaches the bars.
        this.maxmainjobs = elementlist.getSize();
        for (int i=0; i<this.maxmainjobs;i++) {
        	this.joblist.add((DecisionTable) elementlist.getElementAt(i)); 
            // loadData runs before the rule count is read, so the count covers whatever the table
            // loads.
            this.joblist.lastElement().loadData();
            this.totaljobs += this.joblist.lastElement().getListRules().size();
        }//end-for
        this.find = find;
        this.solveralgo = solveralgo;
        logger.finer(this, "Constructor MySolverMonitor, setting for No to find:" + this.find);
        // Worked example: two tables with 3 and 5 rules and find = 2 give totaljobs = (3 + 5) * 2
        // = 16.
        this.totaljobs *= find;
        // The first table's rule count seeds the sub-bar; an empty list model makes
        // Vector.firstElement throw NoSuchElementException, so at least one table is required.
        this.maxsubjobs = this.joblist.firstElement().getListRules().size();
        this.lastmaxsubjob = this.maxsubjobs;

        startButton = new JButton("Start");
        startButton.setActionCommand("start");
        startButton.addActionListener(this);

        stopButton = new JButton("Stop");
        stopButton.setActionCommand("stop");
        stopButton.addActionListener(this);
        
        closeButton = new JButton("Close");
        closeButton.setActionCommand("close");
        closeButton.addActionListener(this);

        progressBar1 = new JProgressBar(0, this.maxmainjobs);
        progressBar1.setValue(0);
        progressBar1.setString("0% of " + this.maxmainjobs +" Jobs");
        progressBar1.setStringPainted(true);
        progressBar2 = new JProgressBar(0, 100);
        progressBar2.setValue(0);
        progressBar2.setString("0%");
        progressBar2.setStringPainted(true);
        
        taskOutput = new JTextArea(10,40);
        taskOutput.setMargin(new Insets(5,5,5,5));
        taskOutput.setEditable(false);

        taskOutput2 = new JTextArea(10,70);
        taskOutput2.setMargin(new Insets(5,5,5,5));
        taskOutput2.setEditable(false);

        JPanel toppanel = new JPanel();
        toppanel.add(this.startButton);
        toppanel.add(this.stopButton);
        toppanel.add(this.progressBar1);
        toppanel.add(this.progressBar2);
        JPanel outer = new JPanel();
        outer.add(toppanel);
        // Buttons and both bars go in the top row, the summary area on the left, the detail area
        // in the centre and Close at the bottom.
        add(outer,BorderLayout.PAGE_START);
        add(new JScrollPane(taskOutput), BorderLayout.WEST);
        JScrollPane spane =  new JScrollPane(taskOutput2);
        spane.setViewportView(taskOutput2);
        add(spane, BorderLayout.CENTER);
        add(closeButton, BorderLayout.SOUTH);
        setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
        
        this.dlgGenerateData = dlgGenerateData;
        this.dlgSolutionProgressMonitor = dlgSolutionProgressMonitor; 
    }//end-constructor
    
    

    public MySolverMonitor(ListModel elementlist,int find, DT2CSP.CSPSOLVER solveralgo, JDialog dlgGenerateData, JDialog dlgSolutionProgressMonitor, boolean run_direct) {
        // With run_direct set, the task starts at once by passing a null event, which
        // actionPerformed treats like a Start click.
        this(elementlist, find, solveralgo, dlgGenerateData, dlgSolutionProgressMonitor);
        if (run_direct) {
        	this.actionPerformed(null);
        }
    }


    /**
     * Handles actions triggered by the UI controls.
     * A null event starts the task.
     */
    public void actionPerformed(ActionEvent evt) {
        logger.fine(this, "Monitor actionPerformed:"+ (evt == null ? null : evt.getSource()));
    	// The null check comes first, so a null event never reaches getSource and always starts a
    	// new task.
    	if ((evt == null)||(evt.getSource().equals(startButton))) {
            startButton.setEnabled(false);
            stopButton.setEnabled(true);
            this.taskOutput.append("[*** Starting Jobs ***]\n");
            //Instances of javax.swing.SwingWorker are not reusable, so
            //we create a new instance each time.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            logger.finer(this, "Monitor->Creating and Starting TASK:");
            // A new Task per start, because a SwingWorker runs only once; its setters must run
            // before execute, since doInBackground uses the solver and job list right away.
            task = new Task();
            task.addPropertyChangeListener(this);
            task.setJobList(this.joblist);
            task.setSolvingAlgorithm(solveralgo);
            task.setDt2CspObject(this.oDTSolver);
            this.log("\r[****** STARTING TASK *******]\n");

            //reset the progress
            progressBar1.setValue(0);
            // Bar text is built with String.format; "%d%%" gives a literal percent sign, e.g. "0%
            // of 4 Jobs.".
            progressBar1.setString(String.format("%d%% of %d Jobs.\n", 0, this.maxmainjobs));

            //execute the job
            task.execute();
        } else if (evt.getSource().equals(stopButton)) {
        	// cancel(false) does not interrupt the worker thread; doInBackground checks
        	// isCancelled only between rules and tables, so the rule being solved runs to its end.
        	task.cancel(false);  //only a soft abort
        	taskOutput.append("\n[!!! ABORTING !!!]\n");
        	taskOutput2.append("\n[!!! ABORTING !!!]\n");
        	this.log("\r[****** USER ABORT (Soft)*******]\n");
            startButton.setEnabled(true);
            stopButton.setEnabled(false);
        } else if (evt.getSource().equals(closeButton)) {
        	// Close shows the generator dialog again and disposes the monitor dialog.
        	dlgGenerateData.setVisible(true);
        	dlgSolutionProgressMonitor.dispose();
        }
    }//end-actionPerformed



    /**
     * The PropertyChangeListener for the Monitor Class
     */
     public void propertyChange(PropertyChangeEvent evt) {      
        String text = "";

        // Each branch formats one line of text, appends it to one or both text areas and writes it
        // to the log file.
        if ("progress".equals(evt.getPropertyName())) {
            int progress = (Integer) evt.getNewValue();
            progressBar1.setValue(progress);
            // Integer division gives the percentage, e.g. progress 3 of 8 tables shows 300 / 8 =
            // 37%.
            progressBar1.setString(String.format("%d%% of %d Jobs.\n", (progress*100 / this.maxmainjobs), this.maxmainjobs));
            // progress is at least 1 here, so progress-1 indexes the last finished table.
            text = String.format(
                "Completed DT '%d' of '%d'.%n'%s'(ID='%d')\r%n%n", 
                progress, this.maxmainjobs,
                this.joblist.get(progress-1).getName(), 
                this.joblist.get(progress-1).getID()
            	);
            taskOutput.append(text);
            taskOutput.repaint();
            this.log(text);
            // maxsubjobs is written by Task in the background thread, so the sub-bar maximum takes
            // whatever value the field holds when this event is handled.
            this.progressBar2.setMaximum(this.maxsubjobs);
        } else if ("subjob".equals(evt.getPropertyName())) {
        	int val = (Integer) evt.getNewValue();
        	// A value of 0 marks a reset between tables; PropertyChangeSupport fires nothing when
        	// old and new values are equal, so a reset from 0 to 0 produces no such line.
        	if (val == 0) {
	        	text = "[--Starting/Ending a Job--]\n";
	        	taskOutput2.append(text);
	        	taskOutput2.repaint();
	        	log(text);
	        	// The current rule count is captured as the baseline maximum for the rules that
	        	// follow.
	        	this.lastmaxsubjob = this.maxsubjobs;
	        	this.progressBar2.setValue(val);
	            this.progressBar2.setString("0% of "+ this.maxsubjobs);
	        	return; 
	        } else {
        		int total = this.lastmaxsubjob;
        		// If more rules report than expected, the bar grows to fit: with lastmaxsubjob 20
        		// and val 25 the total becomes 25 and the bar shows 100%; with val 12 it shows 60%
        		// of 20.
        		if (val > total) total = val;
	        	this.progressBar2.setMaximum(total);
	            this.progressBar2.setValue(val);
	            this.progressBar2.setString(String.format("%d%% of %d",(val*100 / total), total));
	            // The summary line carries a leading space; the detail line below is the one
	            // written to the log.
	            text = String.format(" Completed Rule:'%d' of '%d'.%n",val, total);
	            taskOutput.append(text);
	            text = String.format("Completed Rule:'%d' of '%d'.%n",val, total);
	        	taskOutput2.append(text);
	        	taskOutput.repaint();
	        	taskOutput2.repaint();
	        	log(text);
        	}
        } else if ("solutionFound".equals(evt.getPropertyName())) {
            text = String.format("NEW SOLUTION FOUND: No.'%d'%n", (Integer) evt.getNewValue());
            taskOutput2.append(text);
            taskOutput2.repaint();
            log(text);
        } else if ("lastSolution".equals(evt.getPropertyName())) {
            text = String.format("NEW SOLUTION: %s%n", ((String) evt.getNewValue()));
            taskOutput2.append(text);
            taskOutput2.repaint();
            log(text);
        } else if ("status".equals(evt.getPropertyName())) {
        	text = String.format("Status message: '%s'%n", ((String) evt.getNewValue()));
        	taskOutput2.append(text);
            taskOutput2.repaint();
            log(text);
        }
    }



    /**
     * Simply Log the given String
     * @param msg
     */
    public void log (String msg) {
    	// Each entry reads "LOG:" plus the current date, then a newline and the message indented
    	// by three spaces.
    	StringBuilder sb = new StringBuilder("LOG:");
    	sb.append(new java.util.Date().toString());
    	sb.append("\n   ").append(msg);
    	try {
    		// The file is reopened in append mode and closed on every call, so no stream stays
    		// open between entries; any failure only prints a stack trace and the message is lost.
    		this.fos = new FileOutputStream(this.monitorLogFile, true);
    		// getBytes uses the platform default charset.
    		fos.write(sb.toString().getBytes());
    		fos.close();
    	} catch (Exception ex){
    		ex.printStackTrace();
    	}//end-try
    }//end-log()


    
    public void setJobList(List<DecisionTable> list) {
    	logger.fine(this, "Setting JobList for Monitor");
        // The cast requires a Vector; any other List implementation throws ClassCastException.
        // Only progressBar1's maximum is updated here, and maxmainjobs keeps its constructor
        // value.
        this.joblist = (Vector<DecisionTable>) list;
        this.progressBar1.setMaximum(this.joblist.size());
        logger.fine(this, "JobList set for Monitor");
    }


    /**
     * Passes all Rules of the joblist 
     * to the Solver object for calculating the solutions,
     * writes sols, acols and data to solution collection(s)
     * and stores them via the XMLOutputter3.
     * 
     * Updates the Progressbars.
     */
    class Task extends SwingWorker<Void, Void> {
        /**
         * Index of the next rule in the current table; every change goes through setSubjob so that
         * listeners see it.
         */
        private int subjob = 0;
        private java.util.List<DecisionTable> joblist = null;    
        private DT2CSP oDTSolver;
        private DT2CSP.CSPSOLVER useSolverAlg;
        /**
         * Index of the current table; after each table it rises by one and is sent as the
         * "progress" value.
         */
        private int mainjob = 0;
        private XMLOutputter3 solutionStore;
        /**
         * Replaced by a new collection for each table, and each of these ends up in
         * solutionStore's transfer list.
         */
        private SolutionCollection solutionCollection = null;//Just one SolCol per DT !
        /**
         * Solutions returned by solveRule; they are only logged, and the stored data comes from
         * the solution manager.
         */
        List<String> tmpsols;
        private boolean isOK;
        private Log2 logger = new Log2();
        
        /**
        * Main task. Executed in background thread.
        * The DTs are prepared before their Rules are solved.
        */
        @Override
        public Void doInBackground() throws Exception {
        	logger.fine(this, "Starting doInBackground()");
            Random random = new Random();
            this.oDTSolver.setCSPSolver(this.useSolverAlg);
            // The starting setSubjob(0) fires no event, because subjob already starts at 0.
            setProgress(0);
            setSubjob(0);
            //create the solution store
            this.solutionStore = new XMLOutputter3();
            this.solutionCollection = null;
            try {
            	this.solutionCollection = new SolutionCollection();
            } catch (Exception e) {
            	logger.warning(this, String.format(
        			    "Error in TASK: '%d' of '%d'. Cant initialize Task. Reasson:%n'%s'", 
        			    this.subjob, this.mainjob, e.toString()));
      		    // A failure cancels the task, so the main loop below is skipped and only the empty
      		    // store is written.
      		    cancel(false);
            }
            //Main Loop
            DecisionTable dtJob = null;
            logger.finer(this, "Entering while-main");
            // Both the main loop and the rule loop below check isCancelled, which is what makes
            // Stop and the error paths take effect between steps.
            while ((mainjob < joblist.size())&&(!isCancelled())) {
            	dtJob = this.joblist.get(mainjob);
            	//Insert all necessary DT Data from DT to Solver
            	try {
            		this.solutionCollection = new SolutionCollection();
            		this.solutionCollection.setId(dtJob.getID());
            		this.solutionCollection.setName(dtJob.getName());
            		this.solutionCollection.setRefTag("PID="+dtJob.getProjectID());
            	} catch (Exception e) {
            		logger.warning(this, String.format(
        			    "Error in TASK: '%d' of '%d'). Cant initialize Task. Reasson:%n'%s'", 
        			    this.subjob, this.mainjob, e.toString()));
        		    // A failure cancels the task but the rest of this table's steps still run; the
        		    // rule loop is then skipped because it checks isCancelled.
        		    cancel(false);
            	}
            	this.oDTSolver.setDT(dtJob);
            	logger.finer(this, "Doing Preparations in DT2CSP...");
            	//Do all necessary work for a DT
            	isOK = false;
            	try {
            		// If preparation returns false or throws, no rules of this table are solved,
            		// yet its collection is still stored and progress still advances.
            		isOK = this.oDTSolver.doPreparations();
            	} catch (Exception ex) {
            		System.out.println("!!! Error !!! in DT2CSP.doPreparations() ="+ ex.toString());
            		logger.warning(this, "ERROR in DT2CSP.doPreparations() ="+ ex.toString());
            		ex.printStackTrace();
            		cancel(false);
            	}//end-try
            	logger.finer(this, "Doing Preparations in DT2CSP...Result OK="+ isOK);
            	//Subloop
            	setSubjob(0);
            	maxsubjobs = joblist.get(mainjob).getListRules().size();
            	if (isOK) {
            		logger.finer(this, "Entering while-sub");
            		while ((subjob < dtJob.getListRules().size())&&(!isCancelled())) {
            			// Resetting and attaching the manager before each rule makes sure the
            			// solutions of one rule do not mix with those of the one before.
            			oSolMgr.reset();
            			this.oDTSolver.setSolManager(oSolMgr);
            			try {
            				logger.finest(this, "Trying to solve Rule No. "+subjob);
            				//Call the process
            				tmpsols = this.oDTSolver.solveRule(dtJob.getListRules().get(subjob), find);
            				logger.info(this,String.format("Solutions found:%n%s", tmpsols.toString()));
            			} catch (Exception ex) {
            				logger.warning(this, String.format(
            						"Error in TASK: '%d' of '%d' while solving DT:'%s'.%n'%s'", 
            						subjob, mainjob, dtJob.getName(), ex.toString()));
            				cancel(false); 
            				ex.printStackTrace();
            				// Rethrowing ends doInBackground at once, so the store is never
            				// written; done still runs and, since the task was cancelled, shows
            				// ABORTED.
            				throw ex;
            			}//end-try
            			//Write the current solution
            			ActionCollection acol = new ActionCollection();
            			// The collection is numbered by the zero-based rule index and added to the
            			// table's collection before it is filled with solutions and actions.
            			acol.setNumber(subjob);
            			this.solutionCollection.getActionCollection().add(acol);
            			addSols2Collection(oSolMgr, acol);
            			addActions2Collection(dtJob.getListActions(), dtJob.getListRules().get(subjob).getListActionQualifiers(),acol);
            			setSubjob(subjob+1);
            		}//end-while-subjobs
            	}//end-if-isOK
            	// The collection is added even when the table was cancelled or its preparation
            	// failed.
            	this.solutionStore.getSolutionTransferList().add(this.solutionCollection);
            	mainjob++; //Next DT/Job 
            	// The count of finished tables goes out as "progress" itself: setProgress takes
            	// only 0 to 100, and a job list can hold more tables.
            	firePropertyChange("progress", mainjob - 1, mainjob);
            	try {
                    // Each finished table is followed by a pause of 100 ms.
                    Thread.sleep(100);
                } catch (InterruptedException ignore) {}
            }
            try {
            	// Written only once, after all tables, so a cancelled run still writes what was
            	// collected up to that point.
            	this.solutionStore.writeAll(false);
            	// The purged entries are listed as rules with no results; they go to the log and
            	// to a modal dialog over the monitor dialog.
            	if (this.solutionStore.getPurgedActionCollections().size() > 0){
            		//WARNING
            		JTextArea msg = new JTextArea(15,30);
            		msg.append("Rules with no results:\r\n");
            		for (String s : this.solutionStore.getPurgedActionCollections()){
            			msg.append(s + "\r\n");
            		}
            		MySolverMonitor.this.log("[WARNING]\r\n"+msg.getText());
                	JOptionPane.showMessageDialog(
                			dlgSolutionProgressMonitor, 
                			new JScrollPane(msg),
                			"Solver info...",  
                            JOptionPane.INFORMATION_MESSAGE);
            	}
            } catch (javax.xml.bind.JAXBException ex){
            	logger.warning(this, "Error while trying to write the solutions. Reason:\n" + ex.toString());
            	// A write failure marks the task as cancelled, so done reports ABORTED instead of
            	// Done.
            	cancel(true);
            } catch (java.io.FileNotFoundException ex){
            	logger.warning(this, "Error while trying to write the solutions. Reason:\n" + ex.toString());
            	cancel(true);
            }//end-try
            return null;
        }//end-doInBackground()



        /*
         * Executed in event dispatching thread
         */
        @Override
        public void done() {
        	// indicates all tasks done, all jobs done!
            Toolkit.getDefaultToolkit().beep();
            // The buttons and cursor are reset here for every way the task ends: normal finish,
            // Stop, or an error that cancelled it.
            startButton.setEnabled(true);
            stopButton.setEnabled(false);
            setCursor(null); //turn off the wait cursor
            // isCancelled decides whether the text areas report Done or ABORTED.
            if (isCancelled() != true) {
            	taskOutput.append("[*** Done! ***]\n");
            	taskOutput2.append("[*** Done! ***]\n");
            	taskOutput.repaint();
            	taskOutput2.repaint();
            } else {
            	taskOutput.append("[*** ABORTED ***]\n");
            	taskOutput2.append("[*** ABORTED ***]\n");
            	taskOutput.repaint();
            	taskOutput2.repaint();
            }
        }//end-done()
        
        
        public int getSubjob() {
            return subjob;
        }
        public void setSubjob(int subjob) {
        	//fires a property changed event
            int oldactions = this.subjob;
            this.subjob = subjob;
            // The outer propertyChange reads the new value: 0 starts a new table, a positive value
            // counts finished rules.
            firePropertyChange("subjob",oldactions,this.subjob);
        }
        public int getMaxSubjob() {
        	// Returns the outer monitor's field, which this task rewrites for each table.
        	return maxsubjobs;
        }


        /**Simply counts up to maxmainjobs, each step lasts between 0.1s and 3.0s*/
        private void runDemo(Random random, int mainjob) {
        	// The mainjob parameter shadows the field, so the loop counts on a local copy; it
        	// checks the outer task reference for cancellation.
        	while ((mainjob<maxmainjobs)&&(!task.isCancelled())) {
        		try {
        			// Math.max sets a floor of 100 ms, so each main step lasts 100 to 2999 ms: a
        			// draw of 40 gives 100 ms, a draw of 2500 gives 2500 ms; rule steps below last
        			// 100 to 499 ms.
        			Thread.sleep(Math.max(100, random.nextInt(3000)));
        		} catch (InterruptedException ignore) {}
        		while ((subjob<maxsubjobs)&&(!isCancelled())) {
        			try {
        				Thread.sleep(Math.max(100, random.nextInt(500)));
        			} catch (InterruptedException ignore) {}
        			setSubjob(subjob + 1);
        		}//end-subloop
        		mainjob++;//main task has been completed
        		firePropertyChange("progress", mainjob - 1, mainjob);
        		setSubjob(0);
        		maxsubjobs = joblist.get(mainjob).getListRules().size(); 
        	}//end-while maxmainjobs
        }


        /**
         * Extracting the Solutions found and writes them
         * meaningful to an ActionCollection
         * @param mgr
         * @param acol
         */
        private void addSols2Collection(MyCSPSolutionManager mgr, ActionCollection acol) {
        	try {
        	// Each solution i becomes one DataCollection numbered i, holding one DataObject per
        	// variable/value pair.
        	for (int i=0; i<mgr.getNoOfSolutions(); i++) {
        		//variable/value pairs of this solution
        		java.util.Vector<String[]> pairsList;
        		// create a DataCollection
        		DataCollection dcol = new DataCollection(i);
        		pairsList = mgr.getSolutionVarAndVal(i);
        		for (int j=0; j<pairsList.size();j++) {
            		String[] pair = pairsList.get(j);
            		DataObject dao = new DataObject();
            		dao.setField(pair[0]);
            		// Variables the solver lists as date variables have their value turned from
            		// its long form back into a date through long2date; all others keep the raw
            		// string.
            		if (oDTSolver.getMapDateVariables().containsKey(pair[0]) ) {
            			dao.setValue(this.oDTSolver.long2date(pair[1]));
            		} else {
            			dao.setValue(pair[1]);
            		}
            		dcol.getDataset().add(dao);
        		}//end-for
        		acol.getDataList().add(dcol);
            }//end-for
            } catch (Exception ex) {
            	logger.warning(this, "Error while adding data (Collection or Object) to ActionCollection. Reason=" + ex.toString());
            	ex.printStackTrace();
            }//end-try
            //reset the SolutionManager
            mgr.reset();
        }


        
        /**
         * Extracting the Actions performed per Rule and writes them
         * meaningful to an ActionCollection
         * @param alist
         * @param aqlist
         * @param acol
         */
        private void addActions2Collection(List<Action> alist, List<ActionQualifier> aqlist, ActionCollection acol) {
            try {
            	// Actions and qualifiers are matched by index, so the rule's qualifier list must
            	// be at least as long as the table's action list; a shorter list throws inside the
            	// try, and only the actions added before that stay.
            	for (int i=0; i<alist.size();i++) {
            		ActionObject ao = new ActionObject();
            		ao.setAction(alist.get(i).getName());
            		// The match ignores case: "x", "X", "t" or "T" mark the action valid, while
            		// anything else, e.g. "-" or "F", marks it invalid. A null value throws and is
            		// caught below.
            		String svalid= aqlist.get(i).getValue().toLowerCase();
            		if (( svalid.equals("x"))|| (svalid.equals("t")))
            			ao.setValid(Boolean.TRUE);
            		else
            			ao.setValid(Boolean.FALSE);
            		acol.getActionList().add(ao);
            	}//end-for
            } catch (Exception ex) {
            	logger.warning(this, "Error while adding 'Actions' to ActionCollection. Reason=" + ex.toString());
            	ex.printStackTrace();
            }//end-try
        }

		public void setJobList(java.util.List list) {
			// The raw List replaces the task's own job list, which shadows the monitor's list of
			// the same name.
			this.joblist = list;
		}

		public void setDt2CspObject(DT2CSP object) {
			// The task uses this solver instance instead of creating its own, so settings made on
			// it here affect the monitor's solver.
			this.oDTSolver = object;
		}

		public void setSolvingAlgorithm(DT2CSP.CSPSOLVER useSolverAlg) {
			this.useSolverAlg = useSolverAlg;
		}
    }//end-class Task

}//end-class Monitor
