/*
 * Checks that projects, decision tables and global lists survive a save to the database set up by
 * TestDB and a reload. It also covers edge cases of table building, replacement code, settings
 * files and the logger. table builds one fixed table that GenerationTest also uses. describe turns
 * a whole table into one string, so a saved table and its reloaded copy compare in a single
 * assertion. reload reads a project back by id, so each database test asserts on what the database
 * returns and not on objects still in memory.
 */
package de.dalremex.adt.etes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dalremex.adt.etes.logik.ActionQualifier;
import de.dalremex.adt.etes.logik.Condition;
import de.dalremex.adt.etes.logik.ConditionQualifier;
import de.dalremex.adt.etes.logik.ConditionValue;
import de.dalremex.adt.etes.logik.DecisionTable;
import de.dalremex.adt.etes.logik.Field;
import de.dalremex.adt.etes.logik.Project;
import de.dalremex.adt.etes.logik.Rule;
import de.dalremex.adt.etes.logik.VariableValue;

import de.dalremex.adt.etes.data.ActionCollection;
import de.dalremex.adt.etes.data.ActionObject;
import de.dalremex.adt.etes.data.DataCollection;
import de.dalremex.adt.etes.data.DataObject;
import de.dalremex.adt.etes.data.ImportCSVListe;
import de.dalremex.adt.etes.data.Ini4JTest;
import de.dalremex.adt.etes.data.IniConfig;
import de.dalremex.adt.etes.data.Log;
import de.dalremex.adt.etes.data.SolutionCollection;
import de.dalremex.adt.etes.logik.GlobalList;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Handler;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // Writes config.ini into the working directory unless one is already there, so the
        // database and XML settings exist before any class reads them.
        TestDB.configure();
    }

    /**
     * Splits both comma-separated lists and adds each piece as a VariableValue under the field's
     * id, flagged true in the true domain and false in the false domain; "18,30,65" gives three
     * true values.
     */
    static void values(Field f, String good, String bad) {
        for (String v : good.split(","))
            f.getTrueDomain().add(new VariableValue(f.getId(), true, v));
        for (String v : bad.split(","))
            f.getFalseDomain().add(new VariableValue(f.getId(), false, v));
    }

    /** Age (NUMBER), Name (TEXT), Birth (DATE); conditions: a comparison, a formula, an ELEMENTOF list. */
    public static DecisionTable table(String name) throws Exception {
        DecisionTable dt = new DecisionTable(name);
        dt.setDescription("test table");
        // Each row holds the name, type, true values and false values of one variable.
        String[][] fields = {{"Age", "NUMBER", "18,30,65", "10,17"}, {"Name", "TEXT", "Anna,Bob", "X"},
            {"Birth", "DATE", "01.01.1990,15.06.2000", "31.12.2010"}};
        for (int i = 0; i < fields.length; i++) {
            Field f = dt.createNewField(fields[i][0], "field " + i);
            f.setFieldType(fields[i][1]);
            values(f, fields[i][2], fields[i][3]);
            // One placeholder condition per variable, at its own row, so conditions 0 to 2 are the
            // placeholders and the four conditions below follow as 3 to 6; the qualifier rows and
            // deleteCondition(4) count on this order.
            dt.createNewConditionForVariable("*placeholder*", "", i);
        }
        dt.createNewCondition("Age>=18", "adult");
        dt.createNewCondition("Age*2<=100", "formula");
        dt.createNewCondition("Birth<01.01.2000", "date");
        Condition names = dt.createNewCondition("Name ELEMENTOF()", "list");
        names.getListValidValues().add(new ConditionValue(0, true, "Anna"));
        names.getListInvalidValues().add(new ConditionValue(0, false, "Bob"));
        dt.createNewAction("Login", "may log in");
        dt.createNewAction("Reject", "is rejected");
        // Each row gives seven condition qualifiers (three placeholders, then the four conditions
        // in creation order) and two action qualifiers (Login, Reject); R1 is true everywhere and
        // logs in, while R2 wants Age from its false domain and Age>=18 false, and rejects.
        String[][] rules = {{"T", "T", "T", "T", "T", "T", "T", "x", "-"}, {"F", "-", "-", "F", "-", "-", "-", "-", "x"}};
        for (String[] q : rules) {
            Rule r = dt.createNewRule();
            // Relies on each new rule already carrying one qualifier for each of the seven
            // conditions and the two actions.
            for (int i = 0; i < 7; i++)
                r.getListConditionQualifiers().get(i).setValue(q[i]);
            for (int i = 0; i < 2; i++)
                r.getListActionQualifiers().get(i).setValue(q[7 + i]);
        }
        return dt;
    }

    /** Everything a table holds, as text. */
    static String describe(DecisionTable dt) {
        // Lists and values go in through their toString, so a domain shows as "[Bob]" and a rule
        // as its name followed by all its qualifier values in a row, such as "R2:F--F---".
        List<String> s = new ArrayList<String>();
        s.add(dt.getName() + "/" + dt.getDescription());
        for (Field f : dt.getListFields())
            s.add(f.getName() + ":" + f.getFieldType() + ":" + f.getDescription() + f.getTrueDomain() + f.getFalseDomain());
        for (Condition c : dt.getListConditions())
            s.add(c.getName() + ":" + c.getDescription() + c.getListValidValues() + c.getListInvalidValues());
        for (de.dalremex.adt.etes.logik.Action a : dt.getListActions())
            s.add(a.getName() + ":" + a.getDescription());
        for (Rule r : dt.getListRules()) {
            String q = r.getName() + ":";
            for (ConditionQualifier c : r.getListConditionQualifiers())
                q += c.getValue();
            for (ActionQualifier a : r.getListActionQualifiers())
                q += a.getValue();
            s.add(q);
        }
        return s.toString();
    }

    public static Project reload(int pid) {
        // Loads the project, then its table list, then each table's contents, the same three steps
        // every test uses before comparing.
        Project p = Project.myDB.loadProject(pid);
        p.loadTables();
        for (DecisionTable dt : p.getListTables())
            dt.loadData();
        return p;
    }

    @Test
    public void saveAndLoadBack() throws Exception {
        Project p = new Project();
        p.setName("Shop");
        p.setDescription("a test project");
        DecisionTable dt = table("Customers");
        p.getListTables().add(dt);
        // Saving gives the project its database id, which the reload below needs.
        p.save();
        assertTrue(p.getID() > 0);

        Project back = reload(p.getID());
        assertEquals("Shop", back.getName());
        assertEquals(1, back.getListTables().size());
        // Comparing full descriptions covers fields, domains, conditions, actions and every
        // qualifier at once.
        assertEquals(describe(dt), describe(back.getListTables().get(0)));
    }

    @Test
    public void renameAndDeleteAreSaved() throws Exception {
        Project p = new Project();
        p.setName("Deletes");
        DecisionTable keep = table("Keep");
        DecisionTable drop = table("Drop");
        p.getListTables().add(keep);
        p.getListTables().add(drop);
        p.save();

        // The first table is Keep, as it was added first.
        DecisionTable dt = reload(p.getID()).getListTables().get(0);
        dt.setName("Kept");
        // Removes R1 and leaves R2, the rule in the expected text.
        dt.deleteRule(0);
        dt.deleteCondition(4); // Age*2<=100
        // Removes Reject, leaving Login as the only action and one action qualifier per rule.
        dt.deleteAction(1);
        Field name = dt.getListFields().get(1);
        // A temporary delete takes effect through deleteTempDeletedGoodValues; here Anna leaves
        // Name's true domain, which keeps only [Bob].
        name.tempDeleteGoodValue(name.getTrueDomain().get(0));
        name.deleteTempDeletedGoodValues();
        Field birth = dt.getListFields().get(2);
        // The bad value is restored before saving, so Birth's false domain stays [31.12.2010].
        birth.tempDeleteBadValue(birth.getFalseDomain().get(0));
        birth.restoreTempDeletedBadValues();
        // Age leaves the fields, yet the expected text still holds three placeholder conditions.
        dt.getListFields().get(0).deleteMe();
        dt.save(p.getID());
        // Drop is reloaded as the second table and deleted on its own, and its rules must go with
        // it.
        DecisionTable gone = reload(p.getID()).getListTables().get(1);
        gone.delete();
        assertTrue(Project.myDB.loadRules(gone.getID()).isEmpty());

        Project back = reload(p.getID());
        assertEquals(1, back.getListTables().size());
        String kept = describe(back.getListTables().get(0));
        // R2's text F--F--- is its six remaining condition qualifiers, the original row without
        // the deleted condition's "-", followed by Login's "-".
        assertEquals("[Kept/test table, Name:TEXT:field 1[Bob][X], Birth:DATE:field 2[01.01.1990, 15.06.2000][31.12.2010], "
            + "*placeholder*:[][], *placeholder*:[][], *placeholder*:[][], Age>=18:adult[][], Birth<01.01.2000:date[][], "
            + "Name ELEMENTOF():list[Anna][Bob], Login:may log in, R2:F--F---]", kept);

        // Deleting the project removes its tables, renames the object in memory to "deleted" and
        // drops its id from the project list.
        back.delete();
        assertTrue(Project.myDB.loadDecisionTableList(p.getID()).isEmpty());
        assertEquals("deleted", back.getName());
        List<String> projects = Project.myDB.loadProjectList(); // ID, name, description of each
        // Steps of three visit only the ID entries.
        for (int i = 0; i < projects.size(); i += 3)
            assertTrue(!projects.get(i).equals(String.valueOf(p.getID())));
    }

    @Test
    public void csvImportAndSave() throws Exception {
        Project p = new Project();
        p.setName("Lists");
        p.save();
        File csv = File.createTempFile("list", ".csv");
        csv.deleteOnExit();
        // A name line, a description line, a header line, then two rows; the second row has a
        // third field that the header lacks.
        Files.write(csv.toPath(), "Cities\nplaces to ship to\nCity;Zip\nBerlin;10115\nHamburg;20095;extra\n".getBytes());
        // Imports with ";" as separator and must report success.
        assertTrue(new ImportCSVListe().loadFileToDB(p.getID(), csv, ";", true, true, true));

        p.loadGlobalLists();
        assertEquals(1, p.getGlobalLists().size());
        GlobalList list = p.getGlobalLists().get(0);
        // Header and data are loaded separately before columns and cells can be read.
        list.load();
        list.loadHeader();
        list.loadData();
        assertEquals("Cities", list.getName());
        assertEquals("places to ship to", list.getDescription());
        assertEquals("City", list.getColumnName(0));
        // The unnamed third column gets the name Column3.
        assertEquals("Column3", list.getColumnName(2));
        assertEquals(2, list.getRowCount());
        assertEquals("extra", list.getValueAt(1, 2));
        // Overwrites Hamburg in row 1, column 0, and writes the rows back.
        list.setValueAt("Bremen", 1, 0);
        list.saveData();

        // Lists are read anew from the database, so the assertions see the saved change and not
        // the edited object.
        p.loadGlobalLists();
        GlobalList again = p.getGlobalLists().get(0);
        again.loadHeader();
        again.loadData();
        assertEquals("Bremen", again.getValueAt(1, 0));
        assertEquals("10115", again.getValueAt(0, 1));
        // Deleting the list leaves the project with none.
        again.deleteMe();
        p.loadGlobalLists();
        assertTrue(p.getGlobalLists().isEmpty());
    }
    @Test
    public void tablesAtTheirEdges() throws Exception {
        // a variable without a type is saved and read back without one
        Project p = new Project();
        p.setName("Edges");
        DecisionTable dt = table("Edges");
        // The empty second argument leaves Free without a type; it becomes the fourth field, at
        // index 3.
        dt.createNewField("Free", "");
        dt.createNewConditionForVariable("*placeholder*", "", 3);
        p.getListTables().add(dt);
        p.save();
        DecisionTable back = reload(p.getID()).getListTables().get(0);
        assertEquals(null, back.getListFields().get(3).getFieldType());
        // the actions' database ids are no list positions: R1 leaves out Reject, R2 Login
        assertEquals("{Reject=1, Login=1}", back.getDTNegativeActions().toString());

        // a variable's row past the end goes to the end of every rule
        DecisionTable small = new DecisionTable("Small");
        // The rule exists before any condition, so it starts with no condition qualifiers.
        small.createNewRule();
        small.createNewField("Go", "");
        // Row 5 lies past the single placeholder row, so the qualifier becomes the rule's first
        // and only one.
        small.createNewConditionForVariable("*placeholder*", "", 5);
        assertEquals(1, small.getListRules().get(0).getListConditionQualifiers().size());
        // the actions' grid adds a rule's missing qualifier
        small.createNewAction("Go", "");
        small.getListRules().get(0).getListActionQualifiers().clear();
        // With the rule's action qualifiers cleared, the grid still shows "-" for Go under the
        // first rule.
        assertEquals("-", small.createTableModel_A().getValueAt(0, 1).toString());

        // no solutions, then one rule with two data sets that the replacement data walk in turn
        small.finished(new Vector<SolutionCollection>());
        SolutionCollection solution = new SolutionCollection();
        ActionCollection rule = new ActionCollection();
        ActionObject go = new ActionObject();
        go.setAction("Go");
        go.setValid(true);
        rule.getActionList().add(go);
        for (String value : new String[] {"1", "2"}) {
            DataCollection data = new DataCollection();
            DataObject o = new DataObject();
            o.setField("Go");
            o.setValue(value);
            data.getDataset().add(o);
            rule.getDataList().add(data);
        }
        solution.getActionCollection().add(rule);
        // The rule holds the data sets for "1" and "2", in that order.
        small.finished(new Vector<SolutionCollection>(Arrays.asList(solution)));
        String walked = "";
        for (int i = 0; i < 4; i++)
            walked += small.getReplacedCode("$DATA[Go]", "Go", true);
        assertEquals("1212", walked);
        // a data set's number comes back from its XML
        javax.xml.bind.JAXBContext context = javax.xml.bind.JAXBContext.newInstance(DataCollection.class);
        java.io.StringWriter xml = new java.io.StringWriter();
        // Marshals a DataCollection numbered 3 under the element name Data, then unmarshals it
        // from the same string.
        context.createMarshaller().marshal(new javax.xml.bind.JAXBElement<DataCollection>(
            new javax.xml.namespace.QName("Data"), DataCollection.class, new DataCollection(3)), xml);
        assertEquals(3, context.createUnmarshaller().unmarshal(new javax.xml.transform.stream.StreamSource(
            new java.io.StringReader(xml.toString())), DataCollection.class).getValue().getNumber());
    }

    @Test
    public void settingsFilesKeepTheirContent() throws Exception {
        File dir = Files.createTempDirectory("ini").toFile();
        // The ini file starts with section A and key k set to 1, in CRLF lines.
        Files.write(new File(dir, "t.ini").toPath(), "[A]\r\nk=1\r\n".getBytes());
        try {
            // Points IniConfig at t.ini in the temporary directory, passing the directory with a
            // trailing slash.
            new IniConfig().putIniFile(dir.getPath() + "/", "t.ini");
            IniConfig ini = new IniConfig();
            // Adding a section must keep what the file already held.
            ini.addSection("A");
            assertTrue(new String(Files.readAllBytes(new File(dir, "t.ini").toPath())).contains("k=1"));
            ini.addKeyValue("B", "x", "2");
            // A fresh IniConfig reads the new key back, so addKeyValue has written it to the file.
            assertEquals("2", new IniConfig().getProperty("B", "x"));
        } finally {
            // Points IniConfig back at config.ini in the working directory, the file TestDB wrote,
            // so later tests read their own settings.
            new IniConfig().putIniFile("", "config.ini");
            new IniConfig();
        }
        // Ini4JTest reads iniTest.ini from the working directory; the file is deleted afterwards.
        File test = new File("iniTest.ini");
        Files.write(test.toPath(), "[S]\r\nk=v\r\n".getBytes());
        try {
            assertEquals("v", new Ini4JTest().getProperty("k"));
            assertTrue(new String(Files.readAllBytes(test.toPath())).contains("k=v"));
        } finally {
            test.delete();
        }
        // the logger writes to its file
        boolean toFile = false;
        // At least one handler of the shared logger must be a FileHandler.
        for (Handler h : Log.logger.getHandlers())
            toFile |= h instanceof FileHandler;
        assertTrue(toFile);
    }
}
