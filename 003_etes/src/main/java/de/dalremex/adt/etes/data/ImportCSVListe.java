/*
 * Reads a delimited text file into the database as one global list. An optional name line and
 * description line come first, then a header row stored with kind "H" and each further line stored
 * with kind "D", each as exactly ten column values. The constructors open the AccessDB connection.
 * The String overload of loadFileToDB only builds the File and hands over to the File overload,
 * which does all reading and storing.
 */
package de.dalremex.adt.etes.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Importiert eine CSV-Datei als globale Werteliste in die Datenbank.
 */
public class ImportCSVListe {
	
	/**
	 * loadFileToDB receives path and separator as parameters, so these fields serve only the
	 * getters and setters.
	 */
	private String path = "C:/temp/";
	private String filename = "liste.csv";
	private String seperator = ";";	
	String listName = "new list";
	String listDescription = "---";
	
	File file = null;
	AccessDB myDB = null;
	
	private Log2 logger = new Log2();
	
	public ImportCSVListe(){
		logger.fine(this,"Entering");
		try{
		 myDB = new AccessDB();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		logger.fine(this,"Exiting");
	}
	
	public ImportCSVListe(String name, String description){
		this();
		logger.fine(this,"Entering with parameters");
		listName=name;
		listDescription=description;
		logger.fine(this,"Exiting with parameters");
	}
	
	public ImportCSVListe(String LName){
		this();
		logger.fine(this,"Entering with parameters");
		listName=LName;
		logger.fine(this,"Exiting with parameters");
	}
	
	public boolean loadFileToDB(int pid, String path, String sfile, String seperator, boolean hasName, boolean hasDescr, boolean hasHeader) {
		logger.fine(this,"Entering loadFileToDB");
		// A name ending in neither .csv nor .txt gets .csv appended: "liste" becomes "liste.csv",
		// while "liste.txt" stays as it is.
		if (!sfile.endsWith(".csv")&!sfile.endsWith(".txt")) {
			sfile += ".csv";
		}
		
		file = new File(path + sfile);
		
		return loadFileToDB(pid, file, seperator, hasName, hasDescr, hasHeader);
	}

	public boolean loadFileToDB(int pid, File iFile, String seperator, boolean hasName, boolean hasDescr, boolean hasHeader) {
		logger.fine(this,"Entering loadFileToDB");
		file = iFile;
		// Without the database connection that the constructor opens nothing can be stored.
		if (myDB == null) {
			logger.warning(this,"Exiting loadFileToDB: no database connection");
			return false;
		}

		// Ten titles because createGlobalListEntry takes exactly ten values after the list id and
		// the kind.
		String[] cols = new String[10];
		String st[] = new String[20];
		Vector<String> myv = new Vector<String>();
		String line = null;
		int glid = 0;
		try {
			BufferedReader bufRdr = new BufferedReader(new FileReader(file));
			if (hasName) {
				// The separator is used as a regular expression here and in split. Separators
				// become spaces and the ends are trimmed: "My;List;;" becomes "My List".
				listName = bufRdr.readLine().replaceAll(seperator, " ").trim();
			}
			if (hasDescr) {
				listDescription = bufRdr.readLine().replaceAll(seperator, " ").trim();
			}
			// The list row is created before any entry, since every entry is stored under the
			// returned glid; glid is also what the error path passes to deleteEntry.
			glid = myDB.createGlobalList(pid, listName, listDescription);

			// Header einlesen
			//Array initialisieren
			for (int i = 0; i < cols.length; i++) {
				// The defaults Column1 to Column10 remain for header cells that are missing or
				// empty.
				cols[i] = "Column" + (i + 1);
			}

			if (hasHeader) {
				line = bufRdr.readLine();
				String strg[] = new String[10];
				// Limit 10 yields at most ten parts, the tenth holding the rest of the line, so
				// the index never runs past cols.
				strg = line.split(seperator, 10);
				for (int i = 0; i < strg.length; i++) {
					try {
						if (!strg[i].equals("")) {
							cols[i] = strg[i];
						}
					} catch (Throwable e) {
						throw e;
					}
				}
			}
			// The header row is written even when hasHeader is false, then with the default
			// titles.
			myDB.createGlobalListEntry(glid, "H", cols[0], cols[1], cols[2], cols[3], cols[4], cols[5], cols[6], cols[7], cols[8], cols[9]);
			while ((line = bufRdr.readLine())!= null){
				// split drops trailing empty fields, and the padding below restores them: "a;b;c"
				// gives three values plus seven empty strings, and setSize(10) fixes the count at
				// ten.
				st = line.split(seperator, 10);
				if (st.length > 0) {
					myv = new Vector<String>();
					for (int j = 0; j < st.length; j++) {
						if (st[j] == null) {
							st[j] = "";
						}
						myv.add(st[j]);
					}
					if (st.length < 10) {
						for (int k = st.length; k < 10; k++) {
							myv.add("");
						}
					}
					myv.setSize(10);
					myDB.createGlobalListEntry(glid,"D",myv.get(0),myv.get(1),myv.get(2),myv.get(3),myv.get(4),myv.get(5),myv.get(6),myv.get(7),myv.get(8),myv.get(9));
					
				}
				myv.clear();
			}
			bufRdr.close();
			
		} catch (IOException ex) {
			logger.warning(this,"Error in loadFileToDB:"+ex.getMessage());
			try{
				// On a read error glid, the table globaldomainlist and the column ID are passed to
				// deleteEntry before false is returned.
				myDB.deleteEntry(glid, "globaldomainlist", "ID");
			}catch(Throwable e){
				throw e;
			}
			logger.warning(this,"Exiting loadFileToDB with IOException");			
			return false;

		}
		logger.fine(this,"Exiting loadFileToDB");
		return true;
	}
	
	public String getPfad()
	{
		return path;
	}

	public void setPfad(String pfad)
	{
		// Each backslash is doubled: C:\temp\ becomes C:\\temp\\.
		this.path = pfad.replace("\\","\\\\");
	}

	public String getDatei()
	{
		return filename;
	}

	public void setDatei(String datei)
	{
		this.filename = datei;
	}
	
	public String getTrennzeichen()
	{
		return seperator;
	}

	public void setTrennzeichen(String trennzeichen)
	{
		this.seperator = trennzeichen;
	}

}
