/*
 * Checks test data generation from decision tables: DT2CSP with two JCL solvers, single conditions
 * through small one-rule tables, generation run by the table itself, the MySolver thread with its
 * callback and XML output, and DataGen with XMLOutputter2. setUp saves DataTest.table once and
 * keeps the reloaded copy in saved, which three tests share, so that copy carries database ids.
 * assertSatisfies holds the values each of that table's two rules allows, and every generated
 * value set is checked against the rule it came from.
 */
package de.dalremex.adt.etes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dalremex.adt.etes.data.ActionCollection;
import de.dalremex.adt.etes.data.DataCollection;
import de.dalremex.adt.etes.data.DataObject;
import de.dalremex.adt.etes.data.SolutionCollection;
import de.dalremex.adt.etes.data.XMLOutputter2;
import de.dalremex.adt.etes.data.XMLOutputter3;
import de.dalremex.adt.etes.gui.MySolver;
import de.dalremex.adt.etes.gui.MySolverCallback;
import de.dalremex.adt.etes.logik.DT2CSP;
import de.dalremex.adt.etes.logik.DataGen;
import de.dalremex.adt.etes.logik.DecisionTable;
import de.dalremex.adt.etes.logik.Field;
import de.dalremex.adt.etes.logik.MyCSPSolutionManager;
import de.dalremex.adt.etes.logik.Project;
import de.dalremex.adt.etes.logik.Rule;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultListModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

import org.junit.BeforeClass;
import org.junit.Test;

public class GenerationTest {

    /**
     * Reloaded from the database in setUp, so its id is set; the XML test compares against that
     * id.
     */
    static DecisionTable saved;

    @BeforeClass
    public static void setUp() throws Exception {
        TestDB.configure();
        Project p = new Project();
        p.setName("Generation");
        p.getListTables().add(DataTest.table("Customers"));
        p.save();
        saved = DataTest.reload(p.getID()).getListTables().get(0);
    }

    /**
     * The rules of DataTest.table: R1 (Login) wants Age from {18, 30, 65} with Age >= 18 and
     * Age*2 <= 100, Name Anna, Birth from its valid dates before 2000; R2 (Reject) wants Age from
     * {10, 17}, below 18.
     */
    static void assertSatisfies(String rule, Map<String, String> v) {
        int age = Integer.parseInt(v.get("Age"));
        if (rule.equals("R1")) {
            // Age 65 fails Age*2<=100 because 130 exceeds 100, and 15.06.2000 is not before
            // 01.01.2000, so R1 is left with Age 18 or 30, Name Anna and Birth 01.01.1990.
            assertTrue(v.toString(), (age == 18 || age == 30) && v.get("Name").equals("Anna")
                && v.get("Birth").equals("01.01.1990"));
        } else {
            // R2 only fixes Age, from its false domain; Name and Birth may take any of their true
            // or false values.
            assertTrue(v.toString(), age == 10 || age == 17);
            assertTrue(v.toString(), v.get("Name").matches("Anna|Bob|X"));
            assertTrue(v.toString(), v.get("Birth").matches("01.01.1990|15.06.2000|31.12.2010"));
        }
    }

    @Test
    public void dt2cspWithChosenSolvers() throws Exception {
        // Both solvers must give results that pass the same checks on the same table.
        for (JCL.Solver solver : new JCL.Solver[] {new JCL.FC_ARC_DVOSolver(), new JCL.BTSolver()}) {
            List<String> solutions = new DT2CSP().solveDT(saved, new MyCSPSolutionManager(), solver, 5);
            // R1 has two solutions, R2 six (Age 10 or 17, Birth three dates, Name left free)
            assertEquals(7, solutions.size());
            for (String s : solutions) {
                Map<String, String> v = new HashMap<String, String>();
                // A solution is one ";"-separated string; parts with a colon are name:value pairs,
                // and parts without one, such as "Actions", are markers and are skipped.
                for (String part : s.split(";"))
                    if (part.contains(":"))
                        v.put(part.split(":")[0], part.split(":")[1]);
                assertSatisfies(s.contains("Rule_R1") ? "R1" : "R2", v);
                // The action part marks the rule's own action with x and the other action with
                // "-".
                assertTrue(s, s.contains(s.contains("Rule_R1") ? "Actions;Login:x;Reject:-;" : "Actions;Login:-;Reject:x;"));
            }
        }
    }

    /** The values of a saved table's one variable that its one rule, with q on the one condition, generates. */
    static List<String> generate(String field, String type, String good, String condition, String q) throws Exception {
        DecisionTable dt = new DecisionTable("One");
        Field f = dt.createNewField(field, "");
        f.setFieldType(type);
        DataTest.values(f, good, "");
        // The placeholder sits at row 0 and the tested condition follows at index 1, the two
        // indexes the qualifiers below address.
        dt.createNewConditionForVariable("*placeholder*", "", 0);
        dt.createNewCondition(condition, "");
        Rule r = dt.createNewRule();
        // T on the placeholder takes values from the true domain, while q decides whether the
        // tested condition must hold or fail.
        r.getListConditionQualifiers().get(0).setValue("T");
        r.getListConditionQualifiers().get(1).setValue(q);
        Project p = new Project();
        p.setName("One");
        p.getListTables().add(dt);
        // The table is saved and reloaded before solving, so generation works on what the database
        // holds.
        p.save();
        List<String> values = new ArrayList<String>();
        for (String s : new DT2CSP().solveDT(DataTest.reload(p.getID()).getListTables().get(0),
                new MyCSPSolutionManager(), new JCL.BTSolver(), 10))
            values.add(s.replaceAll(".*;" + field + ":([^;]*);.*", "$1"));
        return values;
    }

    @Test
    public void lengthBoundsAndTodayInAnyLocale() throws Exception {
        // Of the lengths 2, 4 and 11, only Anna's 4 lies within 3 to 5; with F the other two come
        // out.
        assertEquals("[Anna]", generate("Name", "TEXT", "Al,Anna,Bartholomew", "Name LENGTH(3,5)", "T").toString());
        assertEquals("[Al, Bartholomew]", generate("Name", "TEXT", "Al,Anna,Bartholomew", "Name LENGTH(3,5)", "F").toString());
        Locale locale = Locale.getDefault();
        // The default locale is switched for this call and restored in finally, so {TODAY} must
        // give the same result whatever the locale.
        Locale.setDefault(Locale.US);
        try {
            // Only the date in the past is before today.
            assertEquals("[01.01.1990]", generate("Birth", "DATE", "01.01.1990,01.01.2090", "Birth<{TODAY}", "T").toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void datesInAnyTimeZoneAndPatternsOnNumbersAndText() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            for (String id : new String[] {"Europe/Berlin", "America/New_York"}) {
                // The default time zone changes on each pass and is restored in finally; the date
                // comparison must give the same result in both zones.
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                assertEquals(id, "[01.01.1990]", generate("Birth", "DATE", "01.01.1990,01.01.2090", "Birth<01.01.2000", "T").toString());
            }
        } finally {
            TimeZone.setDefault(zone);
        }
        // Only 12 starts with 1, so MATCHES keeps it and NOTMATCHES keeps 23; NOTCONTAINS(n) drops
        // Anna, leaving Bob.
        assertEquals("[12]", generate("Code", "NUMBER", "12,23", "Code MATCHES(1.*)", "T").toString());
        assertEquals("[23]", generate("Code", "NUMBER", "12,23", "Code NOTMATCHES(1.*)", "T").toString());
        assertEquals("[Bob]", generate("Name", "TEXT", "Anna,Bob", "Name NOTCONTAINS(n)", "T").toString());
        // a condition on no variable leaves the table without solutions
        assertEquals("[]", generate("Code", "NUMBER", "12,23", "Other>3", "T").toString());
    }

    @Test
    public void embeddedGenerationFillsTestCode() throws Exception {
        // Generation runs beside the test thread; the loop polls every 50 ms, for at most 200
        // rounds or ten seconds, while it is still blocked.
        saved.generateSolution();
        for (int i = 0; i < 200 && saved.generationIsBlocked(); i++)
            Thread.sleep(50);
        assertTrue(saved.Errors.isEmpty());
        // The $DATA placeholders are filled from a data set of the Login rule, giving three
        // ";"-separated values.
        String code = saved.getReplacedCode("$DATA[Age];$DATA[Name];$DATA[Birth]", "Login", true);
        String[] v = code.split(";");
        Map<String, String> values = new HashMap<String, String>();
        values.put("Age", v[0]);
        values.put("Name", v[1]);
        values.put("Birth", v[2]);
        assertSatisfies("R1", values);
        // Reject's data comes from R2, so Age is 10 or 17.
        assertTrue(saved.getReplacedCode("$DATA[Age]", "Reject", true).matches("10|17"));
    }

    @Test
    public void generationWritesXml() throws Exception {
        DefaultListModel<DecisionTable> jobs = new DefaultListModel<DecisionTable>();
        jobs.addElement(saved);
        final Vector<SolutionCollection> result = new Vector<SolutionCollection>();
        // The jobs list holds only the saved table; the checks below allow between one and three
        // data sets per rule.
        MySolver solver = new MySolver(jobs, 3, DT2CSP.CSPSOLVER.FC_AC_DVO);
        solver.setCallback(new MySolverCallback() {
            // Hands the solutions over under the lock on result and wakes the waiting test thread.
            public void finished(Vector<SolutionCollection> solutions) {
                synchronized (result) {
                    result.addAll(solutions);
                    result.notifyAll();
                }
            }
            public void recieveTaskOutput(String text) {}
            public void recieveNewProgress(double percent) {}
            public void ErrorHandler(String error) {}
        });
        // Starting inside the lock means finished cannot run its notifyAll before wait releases
        // the lock, so the wakeup is not lost; wait gives up after 20 seconds.
        synchronized (result) {
            solver.start();
            result.wait(20000);
        }
        assertEquals(1, result.size());
        List<ActionCollection> rules = result.get(0).getActionCollection();
        // One collection for the one table, with one entry per rule.
        assertEquals(2, rules.size());
        for (ActionCollection rule : rules) {
            assertTrue(rule.getDataList().size() > 0 && rule.getDataList().size() <= 3);
            for (DataCollection data : rule.getDataList()) {
                Map<String, String> v = new HashMap<String, String>();
                for (DataObject o : data.getDataset())
                    v.put(o.getField(), o.getValue());
                // Each data set is turned into a map and checked against the rule named on its
                // entry.
                assertSatisfies(rule.getRule().getName(), v);
            }
        }

        XMLOutputter3 out = new XMLOutputter3();
        out.setSolutionTransferList(result);
        // Solutions.xml is read from the working directory, the XMLPath that TestDB writes.
        out.writeAll(false);
        String xml = new String(Files.readAllBytes(new File("Solutions.xml").toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<DTable ID=\"" + saved.getID() + "\" Name=\"Customers\""));
        assertTrue(xml, xml.contains("<Action Valid=\"true\">Login</Action>"));
        assertTrue(xml, xml.contains("<Feld Name=\"Birth\">01.01.1990</Feld>"));
        assertTrue(xml, !xml.contains("<rule>"));
    }
    @Test
    public void generatorsOfValuesAndTheDtdExport() throws Exception {
        DataGen gen = new DataGen();
        // month ends, month starts and a day between them
        List<String> dates = gen.generateDates("30.01.2020", "02.03.2020", 1, 3);
        assertTrue(dates.toString(), dates.containsAll(Arrays.asList("31.01.2020", "01.02.2020", "29.02.2020", "01.03.2020")));
        // fixed text counts with its length
        assertEquals(Integer.valueOf(5), gen.lengthOfExpression("t[3]F[ab]"));

        // two tables, the first with two rules: each block stays in its table, and the file fits
        // the DTD written beside it
        File dtdDir = new File("C:/temp");
        // etes.dtd is expected in C:/temp, which the finally block clears again.
        dtdDir.mkdirs();
        try {
            XMLOutputter2 out = new XMLOutputter2();
            // Table 1 gets two rules and table 2 one, each with a single field x.
            out.writeSolution(Arrays.asList("ID:1;Name:A;Regel:1;Loesung:1;x:1;Aktionen;Go:true",
                "ID:1;Name:A;Regel:2;Loesung:1;x:2;Aktionen;Go:false",
                "ID:2;Name:B;Regel:1;Loesung:1;x:3;Aktionen;Go:true"));
            // A validating parser; the resolver answers every DTD reference with the etes.dtd
            // written beside it, so the file must fit that DTD.
            SAXBuilder builder = new SAXBuilder(true);
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new FileInputStream(new File(dtdDir, "etes.dtd"))));
            File xml = new File(new File("").getAbsolutePath() + "Solutions.xml");
            Document doc = builder.build(xml);
            xml.delete();
            List<String> blocks = new ArrayList<String>();
            // Records the table's name and the first field of each Aktionen block, so A1, A2 and
            // B3 show that each block stayed under its own table.
            for (Object table : doc.getRootElement().getChildren("ETabelle"))
                for (Object block : ((Element) table).getChildren("Aktionen"))
                    blocks.add(((Element) table).getAttributeValue("Name") + ((Element) block).getChild("Daten").getChildText("Feld"));
            assertEquals("[A1, A2, B3]", blocks.toString());
        } finally {
            new File(dtdDir, "etes.dtd").delete();
            dtdDir.delete();
            dtdDir.getParentFile().delete();
        }
    }
}
