package de.dalremex.adt.etes;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the config.ini of the tests into their working directory before ETES reads it: the
 * MariaDB database that .ci/run sets up (system properties db.name, db.user, db.password and
 * db.port change it) and the XML output in the working directory.
 */
public class TestDB {

    /**
     * Builds config.ini in the working directory from the db.* system properties, unless the file
     * already exists.
     */
    public static void configure() throws IOException {
        File ini = new File("config.ini");
        // An existing config.ini is kept as it is, so the system properties only take effect when
        // there is none.
        if (ini.exists())
            return;
        FileWriter w = new FileWriter(ini);
        // XMLPath is the absolute working directory, which is where the tests read Solutions.xml
        // from.
        w.write("[Database]\r\nDBTyp=mysql\r\nDBDriver=com.mysql.jdbc.Driver\r\nDBServer=localhost\r\n"
            + "DBPort=" + System.getProperty("db.port", "3306") + "\r\n"
            + "DBName=" + System.getProperty("db.name", "ETES_TEST") + "\r\n"
            + "DBLogin=" + System.getProperty("db.user", "etes") + "\r\n"
            + "DBPassword=" + System.getProperty("db.password", "etes") + "\r\n"
            + "[XML]\r\nDTDPath=\r\nDTDFileName=ETES3.DTD\r\nXMLFileName=Solutions.xml\r\n"
            + "XMLPath=" + new File("").getAbsolutePath() + "\r\n"
            + "[Solutions]\r\nNoOfSolutions=1\r\n[Logging]\r\nFileName=ETES.log\r\nPath=\r\nLevel=FINE\r\n");
        w.close();
    }
}
