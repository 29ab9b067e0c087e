package de.dalremex.adt.etes.data;

import java.io.File;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class Log {
	private static IniConfig ini = new IniConfig();

	private static String logFilePath;

	private static String logFileName = "ETES_LOG.txt";
	
	public static final Logger logger = Logger.getLogger("Logging");
	private static Logger l2;
	private static FileHandler fh; // report to a file
	private static FileHandler fh2;
	private static final ConsoleHandler ch = new ConsoleHandler(); // report to the
					// console
	private static File file = null;
	
	static {
		// At class initialisation this field is always still null, so the path is always read from
		// the ini file here.
		if (logFilePath == null) {
			logFilePath = ini.getProperty("Logging", "Path");
			// The path gets a trailing '/' so that the file name can be appended directly.
			logFilePath = checkPath(logFilePath);
		}
		// This replaces the default "ETES_LOG.txt" with the file name from the ini file.
		logFileName = ini.getProperty("Logging", "FileName");
		try {
			file = new File(logFilePath + logFileName);
			// Erzeuge Log-File
			if(file == null || !file.exists()) {
				file.createNewFile();
			}
			fh = new FileHandler(file.getPath(), true);
			fh.setFormatter(new SimpleFormatter());
			
			// Trimming and upper-casing let values such as " fine" parse. An unknown level name
			// throws IllegalArgumentException, which the catch below handles by logging only to
			// the console.
			fh.setLevel(Level.parse(ini.getProperty("Logging", "Level")
					.trim().toUpperCase()));
			l2 = Logger.getLogger("global");
			l2.addHandler(ch);
			l2.addHandler(fh);
			logger.addHandler(ch);
			logger.addHandler(fh);
		// Bei Fehlern mit dem File-Handler wird nur auf die Konsole geloggt.
		} catch (Exception e) {
			l2 = Logger.getLogger("global");
			l2.addHandler(ch);
			logger.addHandler(ch);
			e.printStackTrace();
		}
		if (fh == null) {
			try {
				fh2 = new FileHandler("C:/Temp/ETES.log");
				logger.addHandler(fh2);
			} catch (Exception e) {
				/* Cannot create FileHandler, ignoring */
			}
		}
	}
	public static void log(Level lvl, String msg) {
		logger.log(lvl, msg);
	}
	public static void log(Object source, Level level, String msg) {
		try {
			Logger.getLogger(source.getClass().getName()).addHandler(fh);
			Logger.getLogger(source.getClass().getName()).addHandler(ch);
		} catch(Exception ex) {
			
		}
		Logger.getLogger(source.getClass().getName()).log(level, msg);
	}
	public static void log(String level,String msg) {
		// Level.parse throws IllegalArgumentException for an unknown name, so a mistyped level
		// aborts the call instead of falling back to a default.
		log(Level.parse(level.trim().toUpperCase()), msg);
	}
	public static void log(Object source, String level, String msg) {
		Logger.getLogger(source.getClass().getName()).log(Level.parse(level.trim().toUpperCase()), msg);
	}
	public static void fine(Object source,String msg) {
		logger.fine(source.getClass().getName()+":"+msg);
	}
	public static void finer(Object source,String msg) {

		logger.finer(source.getClass().getName()+":"+msg);
	}
	public static void finest(Object source,String msg) {
		logger.finest(source.getClass().getName()+":"+msg);
	}
	public static void info(Object source,String msg) {
		logger.info(source.getClass().getName()+":"+msg);
	}
	public static void warning(Object source,String msg) {
		logger.warning(source.getClass().getName()+":"+msg);
	}

	/**
	 * Prüft, ob der übergebene String mit '/' endet und korrigiert den String
	 * für die Zukunft (ersetzte '\' gegen '/').
	 *
	 * @param p
	 *            String, welcher geprüft und korrigiert werden soll.
	 * @return korrigierter String
	 */
	public static String checkPath(String p) {
		// An empty path is returned unchanged, so path plus file name becomes the bare file name,
		// resolved against the working directory.
		if (!p.equals("")) { // bei leerem String wird direkt dieses
								// zurückgegeben
			p = p.replaceAll("\\\\", "/");
			// After the regex replacement above, no backslashes remain, so this literal
			// replacement finds nothing left to change.
			p = p.replace("\\", "/");
			// Prüft, ob String mit '/' endet
			if (!p.endsWith("/")){
				p += "/"; // Bsp. String = "C:\Programme"
			}
		}
		return p;
	}

}
