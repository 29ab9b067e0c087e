package de.dalremex.adt.etes.gui;

import de.dalremex.adt.etes.data.SolutionCollection;

import java.util.Vector;

/**
 * Callback interface to retrieve data from the MySolver thread
 *
 */
public interface MySolverCallback {
	/**
	 * The main thread in MySolver makes a callback to signal 
	 * all solutions found for a number of projects.
	 * 
	 * @param sols A vector containing SolutionCollection for each
	 * Decision table associated to this object
	 * 
	 * @see de.dalremex.adt.etes.data.SolutionCollection 
	 * 
	 */
	public void finished(Vector<SolutionCollection> sols);
	/**
	 * The main thread in MySolver makes a callback to relay
	 * text messages specially created to this function
	 * 
	 * @param msg
	 */
	public void recieveTaskOutput(String msg);
	/**
	 * A callback from the main thread in MySolver to signal current
	 * percentage of work done 
	 * @param percent
	 */
	public void recieveNewProgress(double percent);
	/**
	 * A callback from the main thread to signal new error message
	 * @param errmsg
	 */
	public void ErrorHandler(String errmsg);
}
