/*
 * Prints formatted log lines to the console and appends them to a file whose path and name come
 * from the ini Logging section. The file, date format, templates and threshold are static, so all
 * instances share them. Every level helper goes through log, which drops messages below the
 * threshold and picks one of three templates.
 */
package de.dalremex.adt.etes.data;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log2 implements Serializable {

	/**
	 * Declaration order is severity order, because log compares levels with compareTo.
	 */
	public static enum Level {
		  ALL, FINEST, FINER, FINE, CONFIG, INFO, WARNING, SEVERE, OFF
	}

	private static IniConfig ini = new IniConfig();

	private static FileOutputStream fos = null;

	private static OutputStream out = null;

	private static String path = "";

	private static String filename = "";
	
	private static File file = null;
	
	private static DateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS");
	
	private static String date = "";
	/**
	 * Arguments are date, level, the source's canonical class name and the message, which goes on
	 * an indented second line.
	 */
	private static String txt = "[%s] [%s] %s,%n   %s %n";
	private static String warntxt = "[%s] [***%s***] %s,%n   %s %n";
	private static String severetxt = "[%s] [*****%s*****] %s,%n   %s %n";
	
	private static Level logLevel = Level.FINE;
	
	public Log2() {
		if(file == null){
			path = ini.getProperty("Logging", "Path");
			filename = ini.getProperty("Logging", "FileName");
			file = new File(path+filename);
		}
		// Each new instance resets the shared threshold, so FINEST to INFO calls are dropped
		// afterwards.
		logLevel = logLevel.WARNING;
		try {
			fos = new FileOutputStream(file, true);
			 out = new BufferedOutputStream(fos);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public synchronized void log(Object src, Level lvl, String msg) {
		String logtext = "";
		// Example: with threshold WARNING (ordinal 6), SEVERE (7) passes and INFO (5) is dropped.
		if((lvl.compareTo(logLevel) >= 0)) {
			date = df.format(new Date());
			if(lvl.equals(Level.WARNING))
				logtext = String.format(warntxt, date, lvl, src.getClass().getCanonicalName(), msg);
			else if(lvl.equals(Level.SEVERE))
				logtext = String.format(severetxt, date, lvl, src.getClass().getCanonicalName(), msg);
			else
				logtext = String.format(txt, date, lvl, src.getClass().getCanonicalName(), msg);
			System.out.println(logtext);
			try {
				// The file is reopened in append mode and closed for every message, so each entry
				// is flushed before log returns; write errors are only printed.
				fos = new FileOutputStream(file, true);
				 out = new BufferedOutputStream(fos);
				out.write(logtext.getBytes(Charset.defaultCharset()));
				out.close();
				fos.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void fine(Object source, String msg) {
		this.log(source, Level.FINE, msg);
	}
	
	public void finer(Object source, String msg) {
		this.log(source, Level.FINER, msg);
	}
	
	public void finest(Object source, String msg) {
		this.log(source, Level.FINEST, msg);
	}

	public void info(Object source, String msg) {
		this.log(source, Level.INFO, msg);
	}
	
	public void warning(Object source, String msg) {
		this.log(source, Level.WARNING, msg);
	}
	
	public void severe(Object source, String msg) {
		this.log(source, Level.SEVERE, msg);
	}

}
