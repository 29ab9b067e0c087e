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

import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.SwingWorker;

/**
 * Solves the rules of a list of Decision Tables (DT) in a background task
 * and reports progress, messages and the collected solutions through a
 * MySolverCallback.
 */
public class MySolver implements PropertyChangeListener {
	private Task task;
	private Vector<DecisionTable> joblist;
	private DecisionTable taskDT;
	private Rule taskRule;

	private int maxmainjobs = 100;
	private int maxsubjobs = 20;
	private int lastmaxsubjob;
	private int totaljobs;
	private int find = 1;

	private File monitorLogFile = null;
	private java.io.FileOutputStream fos = null;

	private DT2CSP oDTSolver;
	private MyCSPSolutionManager oSolMgr;
	private Log2 logger = new Log2();
	private DT2CSP.CSPSOLVER solveralgo;
	private MySolverCallback callBackObj;
	private Vector<SolutionCollection> solutionCollection;
    

	/**
	 * Sets the object registered for the callback 
	 * @param newCallBackObj
	 */
	public void setCallback(MySolverCallback newCallBackObj) {
		callBackObj = newCallBackObj;
	}

	/**
	 * Checks whether a callback object is assigned
	 */
	private boolean CallbackIsAssigned() {
		// instanceof is false for null, so this is the null check.
		return (callBackObj instanceof MySolverCallback);
	}

	/**
	 * Method used with the Callback interface mechanism to return a string
	 * which is (here internally) added to the log info frame
	 * @param text
	 */
	private void setTaskOutput(String text) {
		if (CallbackIsAssigned())
			callBackObj.recieveTaskOutput(text);
	}

	/**
	 * Method used with the Callback interface mechanism to set the progress bar
	 * @param current
	 */
	private void setPercentage(double current) {
		// This is a double division. For example, rule 5 of 20 gives 0.25. maxsubjobs is reset by
		// the task for each table, and a table with no rules makes this Infinity or NaN.
		if (CallbackIsAssigned())
			callBackObj.recieveNewProgress((current / maxsubjobs));
	}

	/**
	 * Method used with the Callback interface mechanism to hand over the
	 * collected solutions when solving is finished
	 */
	private void callbackFinished() {
		if (CallbackIsAssigned())
			callBackObj.finished(getSolutions());
	}

	/**
	 * Method used with the Callback interface mechanism to report an error
	 * @param ErrorStr
	 */
	private void callbackError(String ErrorStr) {
		if (CallbackIsAssigned())
			callBackObj.ErrorHandler(ErrorStr);
	}

	
	/**
	 * Adds the solutions of one Decision Table
	 * @param newSolutionCollection
	 */
	private void addSolution(SolutionCollection newSolutionCollection) {
		this.solutionCollection.add(newSolutionCollection);
	}

	/**
	 * Returns the solutions found by this solver as Vector<SolutionCollection>
	 * @return
	 */
	public Vector<SolutionCollection> getSolutions() {
		return solutionCollection;
	}


	
	/**
	 * Creates a solver for the Decision Tables in the given element list
	 *
	 * @param elementlist
	 * @param find = number of solutions to be searched
	 * @param solveralgo = type of solver to use
	 */
	public MySolver(ListModel elementlist, int find, DT2CSP.CSPSOLVER solveralgo) {

		logger.fine(this, "Entering Constructor MySolverMonitor:");

		try {
			// The relative name resolves against the working directory. Entries are always
			// appended.
			this.monitorLogFile = new File("ETES_Solution.log");
			if (!this.monitorLogFile.exists()) {
				this.monitorLogFile.createNewFile();
			}
			this.fos = new java.io.FileOutputStream(monitorLogFile, true);
		} catch (Exception ex) {
			logger.warning(this, "Error while trying to initialize a logger for the Monitor\n "
					+ ex.toString());
		}

		logger.finer(this, "Constructor MySolverMonitor, setting DT2CSP and SolutionManager:");
		this.oDTSolver = new DT2CSP();
		this.oDTSolver.addPropertyChangeListener(this);
		this.oSolMgr = new MyCSPSolutionManager();
		this.oSolMgr.addPropertyChangeListener(this);
		
		this.joblist = new Vector<DecisionTable>();
		this.totaljobs = 0;

		this.maxmainjobs = elementlist.getSize();

		for (int i = 0; i < this.maxmainjobs; i++) {
			this.joblist.add((DecisionTable) elementlist.getElementAt(i));
			// Data is loaded before the rules are counted.
			this.joblist.lastElement().loadData();
			this.totaljobs += this.joblist.lastElement().getListRules().size();
		}

		this.find = find;
		logger.finer(this, "Constructor MySolverMonitor, setting for No to find:"
				+ this.find);
		// Example: with three tables holding 4, 5 and 6 rules and find = 2, totaljobs is 30.
		this.totaljobs = this.totaljobs * find;
		// The list must hold at least one table, or firstElement throws.
		this.maxsubjobs = this.joblist.firstElement().getListRules().size();
		this.lastmaxsubjob = this.maxsubjobs;
		this.solveralgo = solveralgo;
		this.callBackObj = null;
		this.solutionCollection = new Vector<SolutionCollection>();
	}
  
	/**
	 * Constructor with additional option to start solving directly within the constructor
	 * 
	 * @param elementlist
	 * @param find = number of solutions to be searched
	 * @param solveralgo = type of solver to use
	 * @param run_direct = whether solving should be started immediately
	 */
 
	public MySolver(ListModel elementlist, int find, DT2CSP.CSPSOLVER solveralgo, boolean run_direct) {
		// When run_direct is true, start() runs before the caller can call setCallback, so the
		// opening messages and the zero progress go nowhere.
		this(elementlist, find, solveralgo);
		if (run_direct)
			this.start();
	}



	/**
	 * Creates the background task and starts it
	 */
	public void start() {
		setTaskOutput("[*** Starting Jobs ***]\n");

		logger.finer(this, "Monitor->Creating and Starting TASK:");
		task = new Task();
		task.addPropertyChangeListener(this);
		task.setJobList(joblist);
		task.setSolvingAlgorithm(solveralgo);
		task.setDt2CspObject(oDTSolver);
		log("\r[****** STARTING TASK *******]\n");
		setPercentage(0);

		task.execute();
	}

	public void stop() {
		// cancel(false) does not interrupt. The running solveRule call finishes, and the loops
		// stop at their next isCancelled check. This needs start() to have been called first.
		task.cancel(false);
		setTaskOutput("\n[!!! ABORTING !!!]\n");
		log("\r[****** USER ABORT (Soft)*******]\n");

	}

	public void propertyChange(PropertyChangeEvent evt) {
		String text = "";
		if ("progress".equals(evt.getPropertyName())) {
			int progress = (Integer) evt.getNewValue();
			// Progress counts the tables already finished and starts at 1, so progress - 1 is the
			// index of the table just completed. No event arrives for 0: setProgress(0) at the
			// start of the task does not fire, because the progress value is already 0.
			text = String.format(
					"Completed DT '%d' of '%d'.%n'%s'(ID='%d')\r%n%n",
					progress, maxmainjobs, joblist.get(progress - 1)
							.getName(), joblist.get(progress - 1).getID());
			setTaskOutput(text);
			log(text);
		} else if ("subjob".equals(evt.getPropertyName())) {
			int val = (Integer) evt.getNewValue();
			// A zero subjob marks the change between tables. setSubjob(0) fires only when the old
			// value differs, so this happens after a table that had rules, and not at the very
			// start.
			if (val == 0) {
				text = "[--Starting/Ending a Job--]\n";
				setTaskOutput(text);
				log(text);
				// reset maximum for new DT
				this.lastmaxsubjob = this.maxsubjobs;
				return;
			}
			// The shown total grows to val when val exceeds the current maximum, so the message
			// never reads like "5 of 4".
			int total = this.lastmaxsubjob;
			if (val > total) {
				total = val;
			}
			setPercentage(val);
			text = String.format("Completed Rule:'%d' of '%d'.%n", val, total);
			setTaskOutput(text);
			log(text);

		} else if ("solutionFound".equals(evt.getPropertyName())) {
			text = String.format("NEW SOLUTION FOUND: No.'%d'%n", (Integer) evt
					.getNewValue());
			setTaskOutput(text);
			log(text);
		} else if ("lastSolution".equals(evt.getPropertyName())) {
			text = String.format("NEW SOLUTION: %s%n", (String) evt
					.getNewValue());
			setTaskOutput(text);
			log(text);
		} else if ("status".equals(evt.getPropertyName())) {
			text = String.format("Status message: '%s'%n", (String) evt
					.getNewValue());
			setTaskOutput(text);
			log(text);
		}
	}

	public void log(String msg) {
		// Each entry is prefixed by a timestamp and the message is indented on the next line.
		StringBuilder sb = new StringBuilder("LOG:");
		sb.append(new java.util.Date().toString());
		sb.append("\n   ").append(msg);
		try {
			// The file is reopened in append mode for every entry. Write errors are printed and
			// not passed on.
			this.fos = new FileOutputStream(this.monitorLogFile, true);
			fos.write(sb.toString().getBytes());
			fos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initialises the joblist of work to do
	 * @param list of DecisionTable objects
	 */
	public void setJobList(List<DecisionTable> list) {
		logger.fine(this, "Setting JobList for Monitor");

		// The list must be a Vector, or the cast throws. Only a later start() uses the new list.
		joblist = (Vector<DecisionTable>) list;
		logger.fine(this, "JobList set for Monitor");

	}


	/**
	 * Background worker that traverses all rules of all Decision Tables
	 * and collects the solved rules per Decision Table
	 */
	class Task extends SwingWorker<Void, Void> {
		private int subjob = 0;
		private List<DecisionTable> joblist = null;
		private DT2CSP oDTSolver;
		private DT2CSP.CSPSOLVER useSolverAlg;
		private int mainjob = 0;
		private XMLOutputter3 solutionStore;
		private SolutionCollection solutionCollection = null;
		List<String> tmpsols;
		private boolean isOK;
		private Log2 logger = new Log2();

		/*
		 * Main task. Executed in background thread.
		 */
		@Override
		public Void doInBackground() throws Exception {
			logger.fine(this, "Starting doInBackground()");
			oDTSolver.setCSPSolver(this.useSolverAlg);

			setProgress(0);
			setSubjob(0);
			this.solutionCollection = null;

			try {
				this.solutionCollection = new SolutionCollection();
			} catch (Exception e) {
				logger.warning(
						this,
						String
								.format(
										"Error in TASK: '%d' of '%d'. Cant initialize Task. Reasson:%n'%s'",
										this.subjob, this.mainjob, e.toString()));
				cancel(false);
			}

			DecisionTable dtJob = null;
			logger.finer(this, "Entering while-main");
			while ((mainjob < joblist.size()) && !isCancelled()) {
				dtJob = joblist.get(this.mainjob);
				// init collection for a certain decisiontable solution collection
				try {
					this.solutionCollection = new SolutionCollection();
					this.solutionCollection.setId(dtJob.getID());
					this.solutionCollection.setName(dtJob.getName());
					this.solutionCollection.setRefTag("PID="+dtJob.getProjectID());
				} catch (Exception e) {
					logger.warning(this, String.format(
							"Error in TASK: '%d' of '%d'). Cant initialize Task. Reasson:%n'%s'",
							subjob, mainjob, e.toString()));
					cancel(false);
				}

				oDTSolver.setDT(dtJob);

				logger.finer(this,	"Doing Preparations in DT2CSP...");
				isOK = false;
				try {
					isOK = oDTSolver.doPreparations();
				} catch (Exception ex) {
					System.out.println("!!! Error !!! in DT2CSP.doPreparations() ="  + ex.toString());
					logger.warning(this,"ERROR in DT2CSP.doPreparations() =" + ex.toString());
					ex.printStackTrace();
					cancel(false);
				}
				
				
				logger.finer(this, "Doing Preparations in DT2CSP...Result OK="	+ isOK);
				setSubjob(0);
				// This writes the outer field that setPercentage reads.
				maxsubjobs = this.joblist.get(this.mainjob).getListRules().size();

				if (isOK) {
					logger.finer(this, "Entering while-sub");
					while ((this.subjob < dtJob.getListRules().size() && (!this.isCancelled()))) {
						// The solution manager holds the solutions of one rule only. It is cleared
						// before solving, and addSols2Collection clears it again after reading.
						MySolver.this.oSolMgr.reset();
						oDTSolver.setSolManager(MySolver.this.oSolMgr); 


						try {
							logger.finest(this,	"Trying to solve Rule No. "	+ this.subjob);
							tmpsols = this.oDTSolver.solveRule(dtJob.getListRules().get(subjob), find);
							logger.info(this, String.format("Solutions found:%n%s", tmpsols.toString() ));
						} catch (Exception ex) {
							// On a solve error, the callback receives the solutions collected so
							// far before the exception is rethrown. The final callbackFinished is
							// then skipped. Because cancel was called, done() reports ABORTED.
							MySolver.this.callbackError(ex.getMessage());
							MySolver.this.callbackFinished();	 
							logger.warning(this, String.format("Error in TASK: '%d' of '%d' while solving DT:'%s'.%n'%s'",
									this.subjob, this.mainjob, dtJob.getName(), ex.toString()));
							cancel(false);
							ex.printStackTrace();  
							throw ex;
						}
						ActionCollection acol = new ActionCollection();
						acol.setRule(dtJob.getListRules().get(this.subjob));
						acol.setNumber(this.subjob);
						// The ActionCollection is added before it is filled. The two calls below
						// fill it through the same reference.
						this.solutionCollection.getActionCollection().add(acol);
						this.addSols2Collection(MySolver.this.oSolMgr, acol);
						this.addActions2Collection(dtJob.getListActions(), dtJob.getListRules().get(this.subjob).getListActionQualifiers(), acol);

						setSubjob(this.subjob + 1);
					} // end of subtask (rule) 

				}
				// Rule solved and added
				MySolver.this.addSolution(this.solutionCollection);
				this.mainjob++;
				// The count of finished tables goes out as "progress" itself: setProgress takes
				// only 0 to 100, and a job list can hold more tables.
				firePropertyChange("progress", this.mainjob - 1, this.mainjob);
				try {
					// There is a short pause between tables.
					Thread.sleep(100);
				} catch (InterruptedException ignore) {
				}

			}// big loop done
			// This runs on the background thread, also after a cancel.
			MySolver.this.callbackFinished();

			return null;
		}

		/*
		 * Executed in event dispatching thread
		 */
		@Override
		public void done() {
			// done() runs on the event dispatch thread and beeps in every case, including after an
			// error.
			Toolkit.getDefaultToolkit().beep();
			if (!isCancelled())
				MySolver.this.setTaskOutput("[*** Done! ***]\n");
			else
				MySolver.this.setTaskOutput("[*** ABORTED! ***]\n");

		}

		public int getSubjob() {
			return this.subjob;
		}

		public void setSubjob(int subjob) {
			int oldactions = this.subjob;
			this.subjob = subjob;
			firePropertyChange("subjob", oldactions, this.subjob);
		}

		public int getMaxSubjob() {
			return maxsubjobs;
		}

		/**
		 * Just for demo purpose, simulates progress with random delays
		 * 
		 * @param random
		 * @param mainjob
		 */
		@SuppressWarnings("unused")
		private void runDemo(Random random, int mainjob) {
			while (mainjob < maxmainjobs && !task.isCancelled()) {
				try {
					Thread.sleep(Math.max(100, random.nextInt(3000)));
				} catch (InterruptedException ignore) {
				}
				while ((subjob < maxsubjobs) && !isCancelled()) {
					try {
						Thread.sleep(Math.max(100, random.nextInt(500)));
					} catch (InterruptedException ignore) {
					}
					setSubjob(subjob + 1);
				}
				mainjob++;
				firePropertyChange("progress", mainjob - 1, mainjob);
				setSubjob(0);
				maxsubjobs = joblist.get(mainjob).getListRules().size();
			}

		}

		private void addSols2Collection(MyCSPSolutionManager mgr,
				ActionCollection acol) {
			try {
				DataCollection dcol;
				for (int i = 0; i < mgr.getNoOfSolutions(); i++) {
					dcol = new DataCollection(i);
					Vector<String[]> pairsList = mgr.getSolutionVarAndVal(i);
					for (int j = 0; j < pairsList.size(); j++) {
						String[] pair = pairsList.get(j);
						DataObject dao = new DataObject();
						dao.setField(pair[0]);
						// Variables in the date map have their long value turned back into a date.
						// All other values are stored as plain strings.
						if (oDTSolver.getMapDateVariables()
								.containsKey(pair[0]))
							dao.setValue(oDTSolver.long2date(pair[1]));
						else
							dao.setValue(pair[1]);
						dcol.getDataset().add(dao);
					}
					acol.getDataList().add(dcol);
				}

			} catch (Exception ex) {
				logger.warning(this,
						"Error while adding data (Collection or Object) to ActionCollection. Reason="
								+ ex.toString());
				ex.printStackTrace();
			}
			// all added
			mgr.reset();
		}

		private void addActions2Collection(List<Action> alist,
				List<ActionQualifier> aqlist, ActionCollection acol) {
			try {
				for (int i = 0; i < alist.size(); i++) {
					ActionObject ao = new ActionObject();
					ao.setAction(alist.get(i).getName());
					// The qualifiers are matched to the actions by position. Only "x" or "t", in
					// either case, marks an action valid. A shorter qualifier list throws here;
					// the error is logged and the actions added so far are kept.
					String svalid = aqlist.get(i).getValue().toLowerCase();
					if (svalid.equals("x") || svalid.equals("t"))
						ao.setValid(Boolean.TRUE);
					else
						ao.setValid(Boolean.FALSE);
					// add action to collection
					acol.getActionList().add(ao);
				}

			} catch (Exception ex) {
				logger
						.warning(
								this,
								"Error while adding 'Actions' to ActionCollection. Reason="
										+ ex.toString());
				ex.printStackTrace();
			}
		}

		public void setJobList(List list) {
			this.joblist = list;
		}

		public void setDt2CspObject(DT2CSP object) {
			this.oDTSolver = object;
		}

		public void setSolvingAlgorithm(DT2CSP.CSPSOLVER useSolverAlg) {
			this.useSolverAlg = useSolverAlg;

		}

	}
}
