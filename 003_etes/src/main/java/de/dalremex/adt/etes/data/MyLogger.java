package de.dalremex.adt.etes.data;

import java.io.File;
import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class MyLogger {

	private String logFilePath = "";
	private String logFileName = "ETES.log";

	public Logger logger = Logger.getAnonymousLogger();

	private FileHandler fh = null;
	
	private ConsoleHandler ch = new ConsoleHandler();
	
	private File f = null;

	public MyLogger() throws IOException {
		try {
			// Prüfe Log-Pfad richtig. Wenn nicht dann Korrigierung vornehmen
			logFilePath = checkPath(logFilePath);
			// Erzeuge Log-File
			f = new File(new StringBuffer(logFilePath).append(logFileName).toString());
			// true: an bestehendes File anhängen
			fh = new FileHandler(logFileName, true);
			
			fh.setFormatter(new SimpleFormatter());
			// Set the handler logging level
			fh.setLevel(Level.FINE);
			
			// Set our handler on the logger
			logger.addHandler(fh);
			
			ch.setFilter(null); // Log alles
			ch.setLevel(Level.FINEST); // Log alles
			
			logger.addHandler(ch);
			// The logger itself lets every level through, so only the handler levels filter.
			logger.setLevel(Level.ALL);
			
		} catch(IOException ex) {
			// Von der FileHandler - Klasse!!!
			// There is problem with the FileHandler.It may lack write
			// permission on the specified file, or the file may be
			// a directory, or it may already be opened by Another
			// application. Read/Write permission on the file must
			// be set properly.
			// Erzeuge Log-File
			f = new File(logFileName);
			f.createNewFile();
			// This warning goes only to the handlers that were added before the exception was
			// thrown.
			logger.warning("Log-File wurde nicht gefunden, wurde erstellt...");
		}
	}
	
	public void log(Level lvl, String msg) {
		logger.log(lvl, msg);
	}

	/**
	 * Prüft, ob der übergebene String mit '/' endet und korrigiert den String
	 * für die Zukunft (ersetzte '\' gegen '/').
	 * 
	 * @param p
	 *            String, welcher geprüft und korrigiert werden soll.
	 * @return korrigierter String
	 */
	private String checkPath(String p) {
		if (!p.equals("")) { // bei leerem String wird direkt dieses
								// zurückgegeben
			p.replaceAll("\\\\", "/");
			p.replaceAll("\\", "/");
			// Prüft, ob String mit '/' endet
			if (!p.endsWith("/")){
				p += "/"; // Bsp. String = "C:\Programme"
			}
		}
		return p;
	}

}
