/*
 * Wraps an ini4j Ini bound to one file, by default iniTest.ini in the working directory. The
 * constructor parses the file through an input stream. setzeReader and setzeWriter choose between
 * stream and character access; ladeIni builds a fresh Ini from the chosen source, and speichereIni
 * writes the held Ini back. addSection and addKeyValue change only the Ini in memory and keep the
 * section they last created or filled in aktuelleSection.
 */
package de.dalremex.adt.etes.data;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.ini4j.Ini;

public class Ini4JTest {
	
	
	/**
	 * input/reader and out/writer are exclusive pairs: each setter sets one and nulls the other,
	 * and loading and storing test the stream first.
	 */
	File f = null;
	Ini ini = null;
	Map aktuelleSection = null;
	Reader reader = null;
	Writer writer = null;
	OutputStream out = null;
	BufferedInputStream input = null;
	String path = "";
	String filename = "iniTest.ini";
	StringBuilder sb;
	

	/**
	 * If the file is missing, FileInputStream throws, the trace is printed and ini stays null.
	 */
	public Ini4JTest() {

		super();
		try {
			sb = new StringBuilder(path).append(filename);
			f = new File(sb.toString());
			// The output stream is opened only when the Ini is stored, since opening it truncates
			// the file.
			input = new BufferedInputStream(new FileInputStream(f));
			ini = new Ini(input);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	public Ini ladeIni() {
		try {
			// Prefers the stream from the constructor or setzeReader(true); null when neither
			// source is set or parsing throws.
			if (input != null)
				return new Ini(input);
			
			if (reader == null)
				return null;

			return new Ini(reader);
		} catch (Exception ex) {
			return null;
		}

	}

	/**
	 * Stores to out when set, otherwise to writer; with neither set, out is opened on the file.
	 * False when storing throws.
	 */
	public boolean speichereIni() {
		try {
			if (out == null && writer == null)
				setzeWriter(true);
			if (out != null) {
				ini.store(out);
				return true;
			}
			if (writer == null)
				return false;

			ini.store(writer);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 
	 * @param bufferedWriter
	 *            = false -> Writer wird verwendet, sonst : OutputStream
	 * @return boolean true, wenn manipulation erfolgreich
	 */
	public boolean setzeWriter(boolean bufferedWriter) {
		try {
			if (bufferedWriter) {
				out = new BufferedOutputStream(new FileOutputStream(f));
				writer = null;
			} else {
				writer = new FileWriter(f);
				out = null;
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public boolean setzeReader(boolean bufferedReader) {
		try {
			if (bufferedReader) {
				input = new BufferedInputStream(new FileInputStream(f));
				reader = null;
			} else {
				reader = new FileReader(f);
				input = null;
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
		
	}

	/**
	 * Only retargets the file: open streams and the held Ini keep the old file until setzeReader,
	 * setzeWriter or ladeIni run. Path and name are joined as given, so "conf/" and "a.ini" give
	 * conf/a.ini.
	 */
	public File setzeIniFile(String path, String name) {
		this.path = path;
		this.filename = name;
		sb = new StringBuilder(this.path).append(filename);
		f = new File(sb.toString());
		return f;
	}

	/**
	 * An existing section is returned without updating aktuelleSection; only a newly added one
	 * becomes current.
	 */
	public Map addSection(String sectionName) throws IOException {

		if (ini.containsKey(sectionName))
			return (Map) ini.get(sectionName);

		Map s = ini.add(sectionName);
		aktuelleSection = s;
		return s;
	}

	public Map addKeyValue(String section, String key, String value) {
		Map s = null;
		if (ini.containsKey(section)) {
			s = (Map) ini.get(section);
			if (s != null) {
				s.put(key, value);
				aktuelleSection = s;
			} else {
				try {
					s = addSection(section);
					s.put(key,value);
					aktuelleSection = s;
				} catch (IOException ex) {
					Logger.getLogger(
							Ini4JTest.class.getName()).log(
							Level.SEVERE, null, ex);
				}
			}
		} else {
			try {
				s = addSection(section);
				s.put(key, value);
				aktuelleSection = s;
			} catch (IOException ex) {
				Logger.getLogger(
						Ini4JTest.class.getName()).log(
						Level.SEVERE, null, ex);
			}
			
		}
		return s;
	}

	/**
	 * Sections are searched in the Ini's iteration order and the first one holding the key wins;
	 * "" when none does.
	 */
	public String getProperty(String key) {
		String value = "";
		for (Map node : ini.values()) {
			if (!node.isEmpty()) {
				if (node.containsKey(key)) {
					return (String) node.get(key);
				}
			}
		}

		return value;
	}
	public String getProperty(String section, String key) {
		String value = "";
		if (ini.containsKey(section)) {
		}
		return value;
	}


}
