/*
 * Keeps the application settings in an ini file, config.ini in the working directory by default,
 * through one ini4j Ini held in static fields shared by every instance. The constructor normalises
 * the path, writes the default sections when the file does not yet exist and then parses it. Reads
 * go through getProperty, which first reads the file again via openReader. addSection and
 * addKeyValue write the whole Ini back via openWriter and its output stream. The constants name
 * the sections and keys that initializeNewIni writes.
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
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import org.ini4j.Ini;

public class IniConfig {

    /**
     * Section and key names used by initializeNewIni; DBLogin and DBPassword are written there as
     * literal keys without constants.
     */
    public static final String INI_SECTION_DATABASE = "Database";
    public static final String INI_SECTION_XML = "XML";
    public static final String INI_SECTION_CSPSOLUTION = "Solutions";
    public static final String INI_SECTION_LOGGING = "Logging";
    public static final String INI_DB_TYP = "DBTyp";
    public static final String INI_DB_DRIVER = "DBDriver";
    public static final String INI_DB_SERVER = "DBServer";
    public static final String INI_DB_PORT = "DBPort";
    public static final String INI_DB_NAME = "DBName";
    public static final String INI_DTD_PATH = "DTDPath";
    public static final String INI_DTD_FILE = "DTDFileName";
    public static final String INI_XML_PATH = "XMLPath";
    public static final String INI_XML_FILE = "XMLFileName";
    public static final String INI_SOL_NO = "NoOfSolutions";
    public static final String INI_LOG_PATH = "Path";
    public static final String INI_LOG_FILE = "FileName";
    public static final String INI_LOG_LVL = "Level";
    /**
     * Static, so creating another instance or calling putIniFile changes the file, the Ini and the
     * streams for all instances.
     */
    private static File file = null;
    private static Ini ini = null;
    private static Map currentSection = null;
    private static Reader reader = null;
    private static Writer writer = null;
    private static OutputStream out = null;
    private static BufferedInputStream input = null;
    private static FileInputStream fis = null;
    private static FileOutputStream fos = null;
    private static String path = "";
    private static String filename = "config.ini";
    /**
     * sb is the only per-instance field; it just joins path and filename.
     */
    private StringBuilder sb;

    public IniConfig() {
        try {
            // ini File anlegen
            if (!path.equals("")) {
                path = path.replaceAll("\\\\", "/");
                path = path.replace("\\", "/");
                if (!path.endsWith("/")) {
                    path += "/";
                }
            }
            sb = new StringBuilder(path).append(filename);
            file = new File(sb.toString());
            // A newly created file is empty, so it is filled with the defaults before the parse
            // below reads it.
            if (!file.exists()) {
                file.createNewFile();
                initializeNewIni();
            }

            // The streams are closed right after parsing; the Ini holds the content in memory.
            fis = new FileInputStream(file);
            input = new BufferedInputStream(fis);
            ini = new Ini(input);
            fis.close();
            input.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public Ini loadIni() {
        // Replaces the shared Ini with a new parse of the file. On any exception the file is
        // parsed once more through a FileReader; null only when that also fails.
        try {
            fis = new FileInputStream(file);
            input = new BufferedInputStream(fis);
            if (input != null) {
                ini = new Ini(input);
                fis.close();
                input.close();
                return ini;
            }
            if (reader == null) {
                return null;
            }

            ini = new Ini(reader);
            reader.close();
            return ini;
        } catch (Exception ex) {
            try {
                reader = new FileReader(file);
                ini = new Ini(reader);
                reader.close();
                return ini;
            } catch (IOException ex1) {

                return null;
            }
        }

    }

    /**
     * Writes the whole in-memory Ini over the file, since opening the FileOutputStream empties the
     * file before store runs. False when opening or storing throws.
     */
    public boolean saveIni() {
        try {
            fos = new FileOutputStream(file);
            out = new BufferedOutputStream(fos);
            if (out != null) {
                ini.store(out);
                fos.close();
                out.close();
                return true;
            }
            if (writer == null) {
                return false;
            }

            ini.store(writer);
            writer.close();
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
    public boolean openWriter(boolean bufferedWriter) {
        // true selects the byte stream that addSection and addKeyValue store through. Opening it
        // empties the file immediately, so callers open it just before a store. Returns false when
        // any step throws.
        try {
            if (bufferedWriter) {
                fos = new FileOutputStream(file);
                out = new BufferedOutputStream(fos);
                writer.close();
            } else {
                writer = new FileWriter(file);
                out.close();
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * true opens the byte stream that getProperty loads from; false opens a FileReader instead.
     */
    public boolean openReader(boolean bufferedReader) {
        try {

            if (bufferedReader) {

                fis = new FileInputStream(file);
                input = new BufferedInputStream(fis);
                reader.close();
            } else {

                reader = new FileReader(file);
                fis.close();
                input.close();
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * newpath is used as given, without the slash handling of the constructor, so it needs its own
     * trailing separator. The Ini keeps the old file's content until loadIni runs.
     */
    public File putIniFile(String newpath, String name) {
        path = newpath;
        filename = name;
        sb = new StringBuilder(path).append(filename);
        file = new File(sb.toString());
        return file;
    }

    /**
     * An existing section is returned and the file is left untouched. A new section is added and
     * the whole Ini is stored at once, so the file reflects it immediately.
     */
    public Map addSection(String sectionName) throws IOException {
        if (ini.containsKey(sectionName)) {
            return ini.get(sectionName);
        }
        // Opened only for the store below, since opening it truncates the file.
        openWriter(true);

        Map section = ini.add(sectionName);
        ini.store(out);
        out.close();
        return section;
    }

    public Map addKeyValue(String section, String key, String value) {
        Map oSection = null;
        // Opened before the branch because the first case stores through out without calling
        // addSection.
        openWriter(true);
        if (ini.containsKey(section)) {
            oSection = (Map) ini.get(section);
            if (oSection != null) {
                try {
                    oSection.put(key, value);
                    currentSection = oSection;
                    // The whole Ini is stored, not just the changed key. out is closed because
                    // openWriter creates a new stream each time.
                    ini.store(out);
                    out.close();
                    return oSection;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            } else {
                try {
                    oSection = addSection(section);
                    // addSection has stored and closed the stream, so it is opened again.
                    openWriter(true);
                    oSection.put(key, value);
                    currentSection = oSection;
                    ini.store(out);
                    out.close();
                    return oSection;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }
        } else {
            try {
                // addSection has already stored the empty section, so the Ini is stored a second
                // time with the key added.
                oSection = addSection(section);
                // addSection has stored and closed the stream, so it is opened again.
                openWriter(true);
                oSection.put(key, value);
                currentSection = oSection;
                ini.store(out);
                out.close();
                return oSection;
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }
        // Reached only after an IOException was printed: null if addSection threw, otherwise the
        // section holding the new key in memory.
        return oSection;
    }

    public String getProperty(String key) {
        try {
            openReader(true);
            // Reads the current file contents into the shared Ini, so the search sees changes made
            // since construction.
            ini.load(input);
            input.close();
            // Sections are searched in the Ini's order and the first one containing the key wins;
            // "" when none does or reading fails.
            for (Map node : ini.values()) {
                if (!node.isEmpty()) {
                    if (node.containsKey(key)) {
                        return (String) node.get(key);
                    }
                }
            }
            // return empty String if key not found
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public String getProperty(String section, String key) {
        try {
            openReader(true);
            ini.load(input);
            input.close();
            // A missing section or key falls back to the search across all sections. For example,
            // getProperty("XML", "DBName") finds no DBName under XML and returns the Database
            // value, "ETES" by default.
            if (ini.containsKey(section)) {
                Map s = (Map) ini.get(section);
                if (s.containsKey(key)) {
                    return (String) s.get(key);
                } else //Key not in Section
                {
                    return getProperty(key);
                }
            } else //Section not exists
            {
                return getProperty(key);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }

    }

    /**
     * Deletes and recreates the file, writes the default sections as text with CRLF line ends,
     * then parses the result into the shared Ini. Returns true even after an exception was
     * printed.
     */
    public boolean initializeNewIni() {
        try {
            sb = new StringBuilder(path).append(filename);
            file = new File(sb.toString());
            file.delete();
            file.createNewFile();
            // false selects the FileWriter, since the defaults below are written as text lines.
            openWriter(false);
            StringBuffer b;
            
            writer.write(";Config-File for ETES-Application\r\n");            
            writer.write("[" + INI_SECTION_DATABASE + "]\r\n");
            writer.write(INI_DB_TYP+"=mysql\r\n");
            writer.write(INI_DB_DRIVER+"=com.mysql.jdbc.Driver\r\n");
            writer.write(INI_DB_SERVER+"=localhost\r\n");
            writer.write(INI_DB_PORT+"=3306\r\n");
            writer.write(INI_DB_NAME+"=ETES\r\n");
            writer.write("DBLogin=root\r\n");
            writer.write("DBPassword=YOUR_DB_PASSWORD\r\n");
            writer.write("[" + INI_SECTION_XML + "]\r\n");
            // Keys written with empty values, such as DTDPath and Path, exist but give "" from
            // getProperty, the same result as a missing key.
            writer.write(INI_DTD_PATH+"=\r\n");
            writer.write(INI_DTD_FILE+"=ETES3.DTD\r\n");
            writer.write(INI_XML_FILE+"=Solutions.xml\r\n");
            writer.write(INI_XML_PATH+"=C:/Temp/\r\n");
            writer.write("[" + INI_SECTION_CSPSOLUTION + "]\r\n");
            writer.write(INI_SOL_NO+"=1\r\n");
            writer.write("[" + INI_SECTION_LOGGING + "]\r\n");
            writer.write(INI_LOG_FILE+"=ETES.log\r\n");
            writer.write(INI_LOG_PATH+"=\r\n");
            writer.write(INI_LOG_LVL+"=FINE\r\n");
            /* Loglevels for selection
             * ALL - a special level that can be used in passing log records
             * FINEST - a highly detailed tracing message
             * FINER - a fairly detailed tracing message
             * FINE - a tracing message
             * CONFIG - a static configuration message
             * INFO - the default value, for information about normal operations
             * WARNING - a little bit of trouble, but the program can continue
             * SEVERE - serious trouble 
             * OFF - a special level that can be used to turn off logging
             */
            b = new StringBuffer();
            // The leading ";" makes this a comment line, so the valid Level names appear in the
            // file without becoming a key.
            b.append(";Levels=");
            b.append(java.util.logging.Level.ALL).append("; ");
            b.append(java.util.logging.Level.FINEST).append("; ");
            b.append(java.util.logging.Level.FINER).append("; ");
            b.append(java.util.logging.Level.FINE).append("; ");
            b.append(java.util.logging.Level.CONFIG).append("; ");
            b.append(java.util.logging.Level.INFO).append("; ");
            b.append(java.util.logging.Level.WARNING).append("; ");
            b.append(java.util.logging.Level.SEVERE).append("; ");
            b.append(java.util.logging.Level.OFF).append(";");
            b.append("\r\n");
            writer.write(b.toString());
            
            writer.close();
            // The file is read back so that the shared Ini matches what was just written.
            openReader(true);
            ini = new Ini(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
