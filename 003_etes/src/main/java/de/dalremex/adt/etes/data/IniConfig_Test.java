package de.dalremex.adt.etes.data;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Map;
import java.util.Properties;

/**
 * Diese Klasse liest die Konfigurationsdatei &bdquo;Application.ini&rdquo;
 * aus dem aktuellen Verzeichnis. Wenn die Datei nicht existiert oder leer ist,
 * wird ein neues Default Konfigurationsfile angelegt.
 * 
 * Folgende Eintr&auml;ge sind im Configfile f&uuml;r die Variablen in der
 * Programmlogik hinterlegt:
 * 
 * [Pfade]
 * 
 * xml_output_dir -> Verzeichnis Ausgabeverzeichnis der XML-Datei
 * 
 * xml_filename -> Name der Ausgabe XML-Datei
 * 
 * dtd_dir -> Pfad zum Verzeichnis des Document-Type für Validierung
 *  
 * dtd_name -> Name des Document-Type für Validierung
 *  
 * [Settings]
 * 
 * Solution_Trennwort -> Worttrenner der Programmoptionen
 * 
 * Anzahl_Solutions -> Maximale Anzahl der L&ouml;sungen in XML-Datei
 * 
 */
public class IniConfig_Test {
	
	/*
	 * Struktur section.key=value
	 */
	//Liste mit den Namen der Sections, in denen sich jeweils eine Hashmap mit
	// den Daten befindet
	Map<String, Map<String, String>> section;

	//HashMap mit den Daten innerhalb einer Session (Key + Value)
	Map<String, String> entry;

	/* Instanzvariablen */
	//Name des aktuellen Keys
	String key;

	//Wert des aktuellen Keys
	String value;

	/* Instanzvariablen fuer Dateiobjekte */
	BufferedWriter writer;

	PrintWriter pw;

	Properties iniProperties;

	String fileName = "Application.ini";

	/**
	 * Reads Application.ini with java.util.Properties, which ignores sections, so keys from all
	 * sections share one namespace.
	 */
	public IniConfig_Test() {
		try {
			// ini File anlegen
			File f = new File(fileName);
			if (!f.exists()) {
				f.createNewFile();
				createNewIni(fileName);
			}

			iniProperties = new Properties();
			FileInputStream readIni = new FileInputStream(fileName);
			iniProperties.load(readIni);

			// An existing but empty file is refilled with defaults and loaded again.
			if (iniProperties.isEmpty()) {
				createNewIni(fileName);
				iniProperties.load(new FileInputStream(fileName));
			}

		} catch (IOException e) {
			// Ausgabe Stacktraces
			e.printStackTrace();
		}

	}

	private void createNewIni(String file) {
		try {
			// Writer
			Writer fw = new FileWriter(file);
			Writer bw = new BufferedWriter(fw);
			pw = new PrintWriter(bw);

			pw.println(";Configurations-File f\ufffdr die ETES Applikation");

			// Daten verarbeiten.
			pw.println("[Pfade]");

			// Property fuer xml file
			pw.println("xml_output_dir=C:/temp/");
			pw.println("xml_filename=Solutions.xml");

			//Property für Document Type Definition (Validierungsdatei des XML)
			pw
					.println("dtd_dir=C:/Dokumente und Einstellungen/Benutzer/Eigene Dateien/Diplomarbeit/Dokumente/xml/");
			pw.println("dtd_name=ETES3.dtd");

			pw.println("[Settings]");

			pw.println("Solution_Trennwort=Aktionen");
			pw.println("Anzahl_Solutions=2");

			pw.close();
		} catch (IOException e) {
			System.out.println("Konnte Datei nicht erstellen");
		} finally {
			// Also runs after a failed write; closing a PrintWriter a second time has no effect.
			if (pw != null)
				pw.close();
		}
	}

	public String getProperty(String key) {
		return iniProperties.getProperty(key, "");
	}

	public boolean hasKey(String key) {
		return iniProperties.containsKey(key);
	}

	// set an existing property
	public boolean setProperty(String key, String value) {

		// Changes only the value in memory, nothing is written to the file; unknown keys give
		// false.
		if (hasKey(key)) {
			iniProperties.put(key, value);
		} else
			return false;
		return true;
	}

	// neue Propertie auf einem Abschnitt erzeugen
	public boolean addProperty(String section, String key, String value) {
		// A section matches only a line exactly equal to it, so brackets must be included, e.g.
		// "[Pfade]"; lineNumber keeps the last match. The result is true whenever the file could
		// be read.
		File f = new File(fileName);
		String line = "";
		int lineNumber = -1;

		if (f.exists()) {
			LineNumberReader br = null;
			try {
				br = new LineNumberReader(new FileReader(f));
				while ((line = br.readLine()) != null) {
					if (section.equals(line)) {
						lineNumber = br.getLineNumber();
					}
				}
				return true;
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
				return false;
			} catch (IOException ex) {
				return false;
			}
		} else {
			return false;
		}
	}
}
