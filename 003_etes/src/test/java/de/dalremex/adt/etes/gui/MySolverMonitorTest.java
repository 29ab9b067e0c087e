/*
 * Checks that the solver monitor, given a list of decision tables, writes a Solutions.xml file in
 * the working directory. The helper clears that file, starts the monitor, waits for the file and
 * returns its text, and each test then searches the text for table names, the project reference or
 * field values.
 */
package de.dalremex.adt.etes.gui;

import static org.junit.Assert.assertTrue;

import de.dalremex.adt.etes.DataTest;
import de.dalremex.adt.etes.TestDB;
import de.dalremex.adt.etes.logik.DT2CSP;
import de.dalremex.adt.etes.logik.DecisionTable;
import de.dalremex.adt.etes.logik.Project;

import java.io.File;
import java.nio.file.Files;

import javax.swing.DefaultListModel;

import org.junit.Test;

public class MySolverMonitorTest {

    /** The XML that the monitor writes for these jobs, run at once with the BT solver. */
    static String generate(DefaultListModel<DecisionTable> jobs, int find) throws Exception {
        File xml = new File("Solutions.xml");
        // Deleting first makes the wait below stop only for a file written by this run.
        xml.delete();
        new MySolverMonitor(jobs, find, DT2CSP.CSPSOLVER.BT, null, null, true);
        // Polls every 100 ms for at most 300 tries, about 30 seconds; if no file appears, the read
        // below throws.
        for (int i = 0; i < 300 && !xml.exists(); i++)
            Thread.sleep(100);
        Thread.sleep(500);
        return new String(Files.readAllBytes(xml.toPath()), "UTF-8");
    }

    @Test
    public void monitorRunsTheChosenSolverAndWritesXml() throws Exception {
        TestDB.configure();
        Project p = new Project();
        p.setName("Monitor");
        p.getListTables().add(DataTest.table("First"));
        p.getListTables().add(DataTest.table("Second"));
        p.save();
        DefaultListModel<DecisionTable> jobs = new DefaultListModel<DecisionTable>();
        // The queued element is whatever loadData returns, not the table from the list itself.
        for (DecisionTable dt : p.getListTables())
            jobs.addElement(dt.loadData());
        String text = generate(jobs, 2);
        assertTrue(text, text.contains("Name=\"First\"") && text.contains("Name=\"Second\""));
        assertTrue(text, text.contains("Ref=\"PID=" + p.getID() + "\""));
        assertTrue(text, text.contains("<Feld Name=\"Age\">18</Feld>"));
        assertTrue(text, text.contains("<Feld Name=\"Age\">10</Feld>"));
    }

    @Test
    public void monitorRunsMoreThanAHundredTables() throws Exception {
        TestDB.configure();
        DefaultListModel<DecisionTable> jobs = new DefaultListModel<DecisionTable>();
        // Indices 0 to 100 give 101 tables, so the last name checked is T100.
        for (int i = 0; i < 101; i++)
            jobs.addElement(new DecisionTable("T" + i));
        String text = generate(jobs, 1);
        assertTrue(text, text.contains("Name=\"T100\""));
    }
}
