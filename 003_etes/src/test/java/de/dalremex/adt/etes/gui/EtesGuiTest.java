/*
 * Tests the Swing front end: value checks by EtesGui.fits, the two cell editors, and one session
 * in the real window driven like a user. command clicks a menu item on the event thread, then
 * answers the dialogs that open, one after another, by polling the open windows from the test
 * thread; find searches a component tree for them. The session builds a project through menus and
 * dialogs, saves it, reads it back from the database and deletes it, and it is skipped without a
 * display.
 */
package de.dalremex.adt.etes.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dalremex.adt.etes.DataTest;
import de.dalremex.adt.etes.TestDB;
import de.dalremex.adt.etes.logik.DecisionTable;
import de.dalremex.adt.etes.logik.Field.DomainType;
import de.dalremex.adt.etes.logik.Project;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.List;
import java.util.Vector;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class EtesGuiTest {

    @Test
    public void valuesMustFitTheVariablesType() {
        // Whole numbers with a sign fit NUMBER, decimals fit only REALNUMBER, and DATE takes the
        // dd.mm.yyyy form.
        assertTrue(EtesGui.fits(DomainType.NUMBER, "-12"));
        assertFalse(EtesGui.fits(DomainType.NUMBER, "1.5"));
        assertTrue(EtesGui.fits(DomainType.REALNUMBER, "1.5"));
        assertFalse(EtesGui.fits(DomainType.REALNUMBER, "x"));
        assertTrue(EtesGui.fits(DomainType.DATE, "01.02.2020"));
        // invalid dates stay possible as test data of the invalid domain
        assertTrue(EtesGui.fits(DomainType.DATE, "30.02.2020"));
        assertFalse(EtesGui.fits(DomainType.DATE, "2020-02-01"));
        assertTrue(EtesGui.fits(DomainType.TEXT, "anything"));
    }

    @Test
    public void cellEditorsGiveWhatWasTypedInTheFirstColumn() {
        for (javax.swing.table.TableCellEditor editor : new javax.swing.table.TableCellEditor[] {new MyTableCellEditor1(), new MyTableCellEditor2()}) {
            ((javax.swing.JTextField) editor.getTableCellEditorComponent(null, "old", false, 0, 0)).setText("new");
            assertEquals("new", editor.getCellEditorValue());
            // In column 1 the given value "-" comes back unchanged.
            editor.getTableCellEditorComponent(null, "-", false, 0, 1);
            assertEquals("-", editor.getCellEditorValue());
        }
    }

    /**
     * Created on the event thread and used by command.
     */
    static EtesGui gui;

    /**
     * Searches depth first in child order, testing a component before its children; the first
     * match wins, and null means none.
     */
    static Component find(Container c, Predicate<Component> what) {
        for (Component k : c.getComponents()) {
            Component found = what.test(k) ? k : (k instanceof Container) ? find((Container) k, what) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Chooses a menu item and answers the dialogs it opens in turn: a value goes into a JOptionPane
     * (null: Yes), "#Name" presses the button Name of another dialog. Gives the panes' messages.
     */
    static List<String> command(String menu, String item, Object... answers) throws Exception {
        // A Vector, since the event thread adds the messages that the test thread then reads.
        List<String> messages = new Vector<String>();
        // invokeLater, so a modal dialog opened by the click does not block the test thread.
        SwingUtilities.invokeLater(() -> {
            for (int i = 0; i < gui.getJMenuBar().getMenuCount(); i++)
                for (int j = 0; gui.getJMenuBar().getMenu(i).getText().equals(menu) && j < gui.getJMenuBar().getMenu(i).getItemCount(); j++)
                    if (gui.getJMenuBar().getMenu(i).getItem(j).getText().equals(item))
                        gui.getJMenuBar().getMenu(i).getItem(j).doClick();
        });
        for (Object answer : answers) {
            boolean[] done = {false};
            // Each answer waits for up to 200 polls of 50 ms.
            for (int i = 0; i < 200 && !done[0]; i++) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> {
                    for (Window w : Window.getWindows()) {
                        // The main window is skipped, and once an answer has been given no further
                        // window takes it.
                        if (!w.isShowing() || w == gui || done[0])
                            continue;
                        JOptionPane pane = (JOptionPane) find(w, k -> k instanceof JOptionPane);
                        Component button = find(w, k -> k instanceof AbstractButton && ("#" + ((AbstractButton) k).getText()).equals(answer));
                        // Answers not starting with "#" go to a JOptionPane: its message is
                        // recorded, a non-null answer becomes its input, and setting Yes closes
                        // it.
                        if (pane != null && !String.valueOf(answer).startsWith("#")) {
                            messages.add(String.valueOf(pane.getMessage()));
                            if (answer != null)
                                pane.setInputValue(answer);
                            pane.setValue(JOptionPane.YES_OPTION);
                            done[0] = true;
                        } else if (pane == null && button != null) {
                            // Clicked later, so a modal dialog the button opens does not block
                            // this invokeAndWait.
                            SwingUtilities.invokeLater(((AbstractButton) button)::doClick);
                            done[0] = true;
                        }
                    }
                });
            }
            assertTrue("no dialog for " + answer + " after " + messages, done[0]);
        }
        // Flushes the event queue, so the last answer's effects are done before returning.
        SwingUtilities.invokeAndWait(() -> {});
        return messages;
    }

    @Test
    public void theWindowKeepsWhatTheUserEnters() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TestDB.configure();
        SwingUtilities.invokeAndWait(() -> gui = new EtesGui());
        try {
            command("Project", "New...", "GuiTest", "");
            command("Table", "New...", "Customers", "");
            // The DomainType answer is handed to the variable dialog as the new variable's type.
            command("Variable", "New...", "Name", DomainType.TEXT, "");
            // conditions and actions take an empty description
            command("Condition", "New...", "Name ELEMENTOF()", "");
            command("Action", "New...", "Login", "");
            command("Rule", "New");
            JTable[] grids = new JTable[2];
            SwingUtilities.invokeAndWait(() -> {
                for (int i = 0; i < 2; i++) {
                    String title = (i == 0) ? "Conditions" : "Actions";
                    // The two grids are told apart by the header of their first column.
                    grids[i] = (JTable) find(gui.getContentPane(), k -> k instanceof JTable && ((JTable) k).getColumnName(0).equals(title));
                }
                // Row 1 is the ELEMENTOF condition, the one the Values command works on.
                grids[0].setRowSelectionInterval(1, 1);
            });
            // the condition's own values
            command("Condition", "Values...", "#Add...", "Anna", "#OK");
            // a value still in the cell editor counts
            SwingUtilities.invokeAndWait(() -> {
                // The edit is left open, and saving must still store x.
                grids[1].editCellAt(0, 1);
                ((JComboBox<?>) grids[1].getEditorComponent()).setSelectedItem("x");
            });
            command("Project", "Save");
            List<String> projects = Project.myDB.loadProjectList();
            // The project list runs ID, name, description, so the entry before the last "GuiTest"
            // is its ID.
            DecisionTable dt = DataTest.reload(Integer.parseInt(projects.get(projects.lastIndexOf("GuiTest") - 1)))
                    .getListTables().get(0);
            assertEquals("Name ELEMENTOF():[Anna]", dt.getListConditions().get(1).getName() + ":"
                    + dt.getListConditions().get(1).getListValidValues());
            assertEquals("", dt.getListConditions().get(1).getDescription() + dt.getListActions().get(0).getDescription());
            assertEquals("x", dt.getListRules().get(0).getListActionQualifiers().get(0).getValue());
            // after a delete the window holds an unchanged project: New asks for its name at once
            command("Project", "Delete", (Object) null);
            // The two pane messages show that New asks for a name and a description right away.
            assertEquals("[Name of the new project:, Description:]", command("Project", "New...", "Next", "").toString());
        } finally {
            gui.dispose();
        }
    }
}
