/*
 * Builds the main window of ETES: a menu bar, the project's decision tables in a list, and the
 * chosen table as a grid of conditions above a grid of actions. Each menu item wraps a Command;
 * item() stops open cell editing, run() turns any exception into a warning dialog, and refresh()
 * rebuilds both grids. The project field holds the open project, and selecting a list entry calls
 * showTable, which makes that table the project's current table and builds condTable and actTable
 * from its models. Commands reach the table only through current(), so they fail with a message
 * while no table is chosen. ValuesDialog edits the valid and invalid values of a variable or a
 * condition and can undo its changes on Cancel. generate() hands the chosen tables to a
 * MySolverMonitor.
 */
package de.dalremex.adt.etes.gui;

import de.dalremex.adt.etes.data.IniConfig;
import de.dalremex.adt.etes.data.ImportCSVListe;
import de.dalremex.adt.etes.data.Log2;
import de.dalremex.adt.etes.logik.ActionQualifier;
import de.dalremex.adt.etes.logik.Condition;
import de.dalremex.adt.etes.logik.ConditionQualifier;
import de.dalremex.adt.etes.logik.ConditionValue;
import de.dalremex.adt.etes.logik.DT2CSP;
import de.dalremex.adt.etes.logik.DataGen;
import de.dalremex.adt.etes.logik.DecisionTable;
import de.dalremex.adt.etes.logik.DomainValue;
import de.dalremex.adt.etes.logik.Field;
import de.dalremex.adt.etes.logik.GlobalList;
import de.dalremex.adt.etes.logik.Project;
import de.dalremex.adt.etes.logik.VariableValue;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.AbstractTableModel;

/**
 * The main window of ETES: the open project with its decision tables in a list, and the chosen
 * table as a grid of conditions and a grid of actions, one column per rule. The menus hold the
 * commands; a command that fails shows its message.
 */
public class EtesGui extends JFrame {

    private Log2 logger = new Log2();
    /**
     * Replaced as a whole by New, Open and Delete; showProject then rebuilds the list and the
     * grids from it.
     */
    private Project project;
    /**
     * Mirrors project.getListTables(); addTable and deleteTable change both lists, so the two keep
     * the same entries.
     */
    private DefaultListModel<DecisionTable> tableListModel = new DefaultListModel<DecisionTable>();
    private JList<DecisionTable> tableList = new JList<DecisionTable>(tableListModel);
    /**
     * Null while no table is shown; showTable sets these together with the project's current
     * table, so once current() has succeeded condTable and actTable are set.
     */
    private JTable condTable;
    private JTable actTable;
    /**
     * The right-hand pane; showTable replaces its top and bottom components each time.
     */
    private JSplitPane grids = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

    /** A menu command; what it throws is shown to the user. */
    interface Command {
        /**
         * Implemented by method references and lambdas, so a failing step just throws and run()
         * reports it.
         */
        void run() throws Exception;
    }

    /**
     * Builds the menus and panes, then shows the empty project; Project.myDB is checked after the
     * project is built.
     */
    public EtesGui() {
        super("ETES");
        logger.fine(this, "Entering Constructor EtesGui");
        try {
            // an empty project to start with, nothing to save yet
            project = new Project();
            project.setChanged(false);
        } catch (Exception ex) {
            showError(ex);
        }
        // A missing connection is reported but the window still opens.
        if (Project.myDB == null) {
            JOptionPane.showMessageDialog(this, "No connection to the database: see [Database] in config.ini and ETES.log.",
                    "ETES", JOptionPane.ERROR_MESSAGE);
        }

        // Every item is built through item(), so each command gets the same editing stop, error
        // dialog and refresh.
        JMenuBar bar = new JMenuBar();
        JMenu menu = menu(bar, "Project");
        item(menu, "New...", this::newProject);
        item(menu, "Open...", this::openProject);
        item(menu, "Save", this::saveProject);
        item(menu, "Delete", this::deleteProject);
        item(menu, "Exit", this::exit);
        menu = menu(bar, "Table");
        item(menu, "New...", this::newTable);
        item(menu, "Copy", this::copyTable);
        item(menu, "Rename...", this::renameTable);
        item(menu, "Delete", this::deleteTable);
        menu = menu(bar, "Rule");
        // current() is evaluated first, so with no table chosen the command stops before anything
        // changes.
        item(menu, "New", () -> current().createNewRule());
        item(menu, "Rename...", this::renameRule);
        item(menu, "Delete", () -> current().deleteRule(selectedRule()));
        menu = menu(bar, "Condition");
        // ask() throws on an empty answer, so no condition is created without a text; the
        // description may stay empty.
        item(menu, "New...", () -> current().createNewCondition(ask("Condition, e.g. Age>=18:", ""), askDescription()));
        item(menu, "New with logic...", () -> current().createNewConditionWithLogik(ask("Condition, e.g. Age>=18:", ""), askDescription()));
        item(menu, "Values...", this::editConditionValues);
        item(menu, "Delete", () -> current().deleteCondition(selectedCondition()));
        menu = menu(bar, "Action");
        item(menu, "New...", () -> current().createNewAction(ask("Action:", ""), askDescription()));
        // current() is the receiver and runs before actTable is read, so actTable is never read
        // while it is null.
        item(menu, "Delete", () -> current().deleteAction(selected(actTable.getSelectedRow(), "an action row")));
        menu = menu(bar, "Variable");
        item(menu, "New...", this::newVariable);
        item(menu, "Values...", this::editValues);
        menu = menu(bar, "Lists");
        item(menu, "Import CSV...", this::importList);
        item(menu, "Show...", this::showList);
        menu = menu(bar, "Generate");
        item(menu, "Test data...", this::generate);
        setJMenuBar(bar);

        tableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableList.addListSelectionListener(e -> {
            // Only the final selection builds the grids; a mouse drag fires several adjusting
            // events before it.
            if (!e.getValueIsAdjusting())
                showTable(tableList.getSelectedValue());
        });
        // The table list on the left, the condition and action grids on the right.
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tableList), grids);
        split.setDividerLocation(180);
        getContentPane().add(split, BorderLayout.CENTER);

        // The close box does nothing by itself; windowClosing routes it through exit(), where
        // saveChanges can still cancel it.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                run(EtesGui.this::exit);
            }
        });
        setSize(900, 600);
        // Fills the title and the table list before the window appears.
        showProject();
        setVisible(true);
    }

    private JMenu menu(JMenuBar bar, String name) {
        JMenu menu = new JMenu(name);
        bar.add(menu);
        return menu;
    }

    private void item(JMenu menu, String name, Command command) {
        JMenuItem item = new JMenuItem(name);
        item.addActionListener(e -> {
            // a value still in a grid's cell editor counts
            for (JTable grid : new JTable[] {condTable, actTable})
                if (grid != null && grid.isEditing())
                    grid.getCellEditor().stopCellEditing();
            // refresh() runs even when the command failed, so the grids always show the model's
            // state afterwards.
            run(command);
            refresh();
        });
        menu.add(item);
    }

    /**
     * The one place where a command's exception becomes a dialog; menu items, the window's close
     * box and the dialog buttons all use it.
     */
    private void run(Command command) {
        try {
            command.run();
        } catch (Exception ex) {
            showError(ex);
        }
    }

    private void showError(Exception ex) {
        logger.warning(this, "Command failed: " + ex);
        // An exception without a message, such as a bare NullPointerException, is shown by its
        // toString, its class name.
        String msg = (ex.getMessage() == null) ? ex.toString() : ex.getMessage();
        JOptionPane.showMessageDialog(this, msg, "ETES", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Asks for a text; an empty answer or Cancel stops the command.
     */
    private String ask(String question, String value) throws Exception {
        // showInputDialog returns null on Cancel; the answer is trimmed, so " Age>=18 " becomes
        // "Age>=18" and an answer of blanks only counts as empty.
        String answer = JOptionPane.showInputDialog(this, question, value);
        if (answer == null || answer.trim().equals(""))
            throw new Exception("Nothing entered: " + question);
        return answer.trim();
    }

    /**
     * Asks for a description, which may stay empty; Cancel leaves it empty.
     */
    private String askDescription() {
        // Unlike ask(), Cancel here gives an empty description instead of stopping the command.
        String answer = JOptionPane.showInputDialog(this, "Description:", "");
        return (answer == null) ? "" : answer.trim();
    }

    private DecisionTable current() throws Exception {
        if (project.getCurrentTable() == null)
            throw new Exception("Choose a decision table first.");
        return project.getCurrentTable();
    }

    /**
     * JTable reports -1 when nothing is selected; any negative index stops the command with
     * "Select ... first."
     */
    private int selected(int index, String what) throws Exception {
        if (index < 0)
            throw new Exception("Select " + what + " first.");
        return index;
    }

    /** The rule of the selected column of the condition grid. */
    private int selectedRule() throws Exception {
        int column = selected(condTable == null ? -1 : condTable.getSelectedColumn(), "a rule column");
        // Model column 0 is not a rule, so model column k is rule k-1: model column 3 gives rule
        // 2, column 0 gives -1 and is refused. Converting to the model index keeps this right
        // after the user has moved columns.
        int rule = condTable.convertColumnIndexToModel(column) - 1;
        return selected(rule, "a rule column");
    }

    // ----------------------------------------------------------------- project

    /**
     * A project with unsaved changes is offered to be saved; false when the user cancels.
     */
    private boolean saveChanges() throws Exception {
        // A change counts when it is in the project or in any of its tables: an unchanged project
        // with one edited table still asks.
        boolean changed = project.isChanged();
        for (DecisionTable dt : project.getListTables())
            changed |= dt.isChanged();
        if (!changed)
            return true;
        int answer = JOptionPane.showConfirmDialog(this, "Save the changes of project '" + project.getName() + "'?",
                "ETES", JOptionPane.YES_NO_CANCEL_OPTION);
        // Yes saves and then goes on; No goes on unsaved; Cancel or closing the dialog returns
        // false and the caller stops. A failing save throws, so the caller stops too.
        if (answer == JOptionPane.YES_OPTION)
            saveProject();
        return answer == JOptionPane.YES_OPTION || answer == JOptionPane.NO_OPTION;
    }

    private void newProject() throws Exception {
        if (!saveChanges())
            return;
        // The old project stays open if ask() throws on an empty name.
        Project p = new Project();
        p.setName(ask("Name of the new project:", ""));
        p.setDescription(JOptionPane.showInputDialog(this, "Description:", ""));
        project = p;
        showProject();
    }

    private void openProject() throws Exception {
        if (!saveChanges())
            return;
        // The list is flat, three entries per project, so the loop steps by 3: entries 0, 3, 6…
        // are IDs and 1, 4, 7… names, e.g. "4", "Shop", "…" becomes "4: Shop".
        List<String> list = Project.myDB.loadProjectList(); // ID, name, description of each
        if (list.isEmpty())
            throw new Exception("There is no project in the database.");
        Vector<String> choices = new Vector<String>();
        for (int i = 0; i < list.size(); i += 3)
            choices.add(list.get(i) + ": " + list.get(i + 1));
        Object choice = JOptionPane.showInputDialog(this, "Project:", "Open project", JOptionPane.QUESTION_MESSAGE,
                null, choices.toArray(), choices.get(0));
        if (choice == null)
            return;
        // The ID is the text before the first colon, "4: Shop" gives 4; colons in the name do not
        // matter.
        Project p = Project.myDB.loadProject(Integer.parseInt(choice.toString().split(":")[0]));
        // Tables, global lists and each table's data are loaded before the project is shown; if
        // any load throws, the old project stays, since the field is set only afterwards.
        p.loadTables();
        p.loadGlobalLists();
        for (DecisionTable dt : p.getListTables())
            dt.loadData();
        // Loading is not an edit, so saveChanges will not ask for this project until something
        // changes.
        p.setChanged(false);
        project = p;
        showProject();
    }

    private void saveProject() throws Exception {
        // The tables' flags are cleared here after the project has saved, so saveChanges stops
        // counting them.
        project.save();
        for (DecisionTable dt : project.getListTables())
            dt.setChanged(false);
    }

    private void deleteProject() throws Exception {
        if (JOptionPane.showConfirmDialog(this, "Delete project '" + project.getName() + "' with all its tables?",
                "ETES", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        // Afterwards an empty, unchanged project takes its place, as at start.
        project.delete();
        project = new Project();
        project.setChanged(false);
        showProject();
    }

    private void exit() throws Exception {
        if (!saveChanges())
            return;
        // myDB may be null when the connection failed at start.
        if (Project.myDB != null)
            Project.myDB.closeConnection();
        dispose();
        System.exit(0);
    }

    // ----------------------------------------------------------------- tables

    private void newTable() throws Exception {
        // ask() runs before the table is built, so an empty name creates nothing.
        DecisionTable dt = new DecisionTable(ask("Name of the new table:", ""));
        dt.setDescription(JOptionPane.showInputDialog(this, "Description:", ""));
        addTable(dt);
    }

    private void copyTable() throws Exception {
        addTable(current().createTableCopy());
    }

    private void addTable(DecisionTable dt) {
        // The table gets the project's ID before it is added; selecting it fires the list
        // listener, which shows it and makes it current.
        dt.setProjectID(project.getID());
        project.getListTables().add(dt);
        tableListModel.addElement(dt);
        tableList.setSelectedValue(dt, true);
    }

    private void renameTable() throws Exception {
        DecisionTable dt = current();
        // The current name is offered for editing; the description dialog may return null on
        // Cancel.
        dt.setName(ask("Name:", dt.getName()));
        dt.setDescription(JOptionPane.showInputDialog(this, "Description:", dt.getDescription()));
        // Marks the table so saveChanges offers to save; repaint lets the list redraw its entry.
        dt.setChanged(true);
        tableList.repaint();
    }

    private void deleteTable() throws Exception {
        DecisionTable dt = current();
        if (JOptionPane.showConfirmDialog(this, "Delete table '" + dt.getName() + "'?", "ETES",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        // The table is deleted first; the lists are only changed when delete() does not throw.
        dt.delete();
        project.getListTables().remove(dt);
        tableListModel.removeElement(dt);
    }

    private void showProject() {
        setTitle("ETES - " + project.getName());
        // Clearing the model drops the selection; showTable(null) then leaves no table current and
        // the grids empty.
        tableListModel.clear();
        for (DecisionTable dt : project.getListTables())
            tableListModel.addElement(dt);
        showTable(null);
    }

    /**
     * Shows the conditions and actions of the table in two grids whose rule columns move and
     * scroll together.
     */
    private void showTable(DecisionTable dt) {
        // Set first, also for null, so current() always names the table the grids show.
        project.setCurrentTable(dt);
        if (dt == null) {
            condTable = null;
            actTable = null;
            grids.setTopComponent(new JLabel("Choose or create a decision table."));
            grids.setBottomComponent(new JLabel(""));
            return;
        }
        // New models on each show; the qualifier columns get their own cell editors.
        condTable = new JTable(dt.createTableModel_C());
        actTable = new JTable(dt.createTableModel_A());
        condTable.setDefaultEditor(ConditionQualifier.class, new MyTableCellEditor1());
        actTable.setDefaultEditor(ActionQualifier.class, new MyTableCellEditor2());
        // Columns keep their widths and the grids scroll sideways instead of squeezing the rule
        // columns.
        condTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        actTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Needed for selectedRule, which reads the selected column.
        condTable.setColumnSelectionAllowed(true);
        grids.setTopComponent(new JScrollPane(condTable));
        grids.setBottomComponent(new JScrollPane(actTable));
        grids.setDividerLocation(350);
        // Registered after both grids exist, since the listener is given both.
        condTable.getColumnModel().addColumnModelListener(new MyTableColumnListener(condTable, actTable));
    }

    /**
     * Rebuilds the grids after a command; the actions first, so that the listener of the
     * condition grid finds as many columns there.
     */
    private void refresh() {
        // The title may have changed through the command, e.g. a new project.
        setTitle("ETES - " + project.getName());
        if (condTable != null) {
            ((AbstractTableModel) actTable.getModel()).fireTableStructureChanged();
            ((AbstractTableModel) condTable.getModel()).fireTableStructureChanged();
        }
    }

    // ----------------------------------------------------------------- rules, conditions

    private void renameRule() throws Exception {
        // The same rule index gives both the name offered for editing and the rule that is
        // renamed.
        int rule = selectedRule();
        current().setRuleName(rule, ask("Name of the rule:", current().getListRules().get(rule).getName()));
    }

    /** The selected row of a condition, below the rows of the variables. */
    private int selectedCondition() throws Exception {
        // The first rows belong to the variables, one each: with 2 variables rows 0 and 1 are
        // refused and row 2 is the first condition. The row is then used as the index into
        // getListConditions(), whose placeholder conditions come first in the same order.
        int row = selected(condTable == null ? -1 : condTable.getSelectedRow(), "a condition row");
        if (row < current().getListFields().size())
            throw new Exception("This row stands for the variable " + current().getListFields().get(row).getName()
                    + " and goes only with it.");
        return row;
    }

    /**
     * The condition's own valid and invalid values, which ELEMENTOF and NOTELEMENTOF take before
     * the variable's.
     */
    private void editConditionValues() throws Exception {
        DecisionTable dt = current();
        // The dialog is modal, so setVisible returns only after OK or Cancel; the table is marked
        // changed either way.
        new ValuesDialog(null, dt.getListConditions().get(selectedCondition())).setVisible(true);
        dt.setChanged(true);
    }

    // ----------------------------------------------------------------- variables

    private void newVariable() throws Exception {
        DecisionTable dt = current();
        // Name and type are asked before the field is created, so Cancel on either leaves the
        // table unchanged.
        String name = ask("Name of the variable:", "");
        Object type = JOptionPane.showInputDialog(this, "Type:", "New variable", JOptionPane.QUESTION_MESSAGE, null,
                Field.DomainType.values(), Field.DomainType.TEXT);
        if (type == null)
            return;
        // The new field is last in getListFields(), so size()-1 is its own index and its
        // placeholder condition lands at that same index among the conditions.
        Field field = dt.createNewField(name, JOptionPane.showInputDialog(this, "Description:", ""));
        field.setFieldType((Field.DomainType) type);
        // Its placeholder condition follows the placeholders of the other variables.
        dt.createNewConditionForVariable("*placeholder*", "", dt.getListFields().size() - 1);
    }

    /**
     * A value fits a NUMBER as an integer, a REALNUMBER as a number, a DATE as dd.MM.yyyy; TEXT
     * and TIME take any text.
     */
    static boolean fits(Field.DomainType type, String value) {
        // Any exception counts as no fit: "12" fits NUMBER, "1.5" and " 12" do not; "1.5" fits
        // REALNUMBER. A null type or value throws inside the try and yields false.
        try {
            switch (type) {
                case NUMBER:
                    Integer.parseInt(value);
                    break;
                case REALNUMBER:
                    Double.parseDouble(value);
                    break;
                case DATE:
                    // The regex checks the shape first, one or two digits for day and month and
                    // four for the year; parse then runs with the format's default settings.
                    if (!value.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{4}"))
                        return false;
                    new SimpleDateFormat("dd.MM.yyyy").parse(value);
                    break;
                // TEXT and TIME, and any other type, take every value.
                default:
                    break;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The valid and invalid values of a variable: added by hand or by a generator, removed; OK
     * keeps the changes, Cancel undoes them.
     */
    private void editValues() throws Exception {
        DecisionTable dt = current();
        if (dt.getListFields().isEmpty())
            throw new Exception("The table has no variable yet.");
        // A variable row selected in the condition grid picks that variable; otherwise the user
        // chooses from a list, the first variable preselected.
        int row = condTable.getSelectedRow();
        Field field = (row >= 0 && row < dt.getListFields().size()) ? dt.getListFields().get(row)
                : (Field) JOptionPane.showInputDialog(this, "Variable:", "Values", JOptionPane.QUESTION_MESSAGE, null,
                        dt.getListFields().toArray(), dt.getListFields().get(0));
        if (field == null)
            return;
        // Passing the field and no condition opens the variable's values.
        new ValuesDialog(field, null).setVisible(true);
        dt.setChanged(true);
    }

    /**
     * A modal dialog that edits the live value lists of a variable or a condition and records what
     * it adds and removes, so that Cancel can undo it.
     */
    private class ValuesDialog extends JDialog {
        private Field field;
        private Condition condition;
        private JList<DomainValue> good = new JList<DomainValue>();
        private JList<DomainValue> bad = new JList<DomainValue>();
        /**
         * Values added in this session to either list; Cancel removes each from both lists, and
         * from the one it is not in nothing changes.
         */
        private List<DomainValue> added = new Vector<DomainValue>();
        // the removed values of a condition; a variable keeps its own
        private List<DomainValue> removedGood = new Vector<DomainValue>();
        private List<DomainValue> removedBad = new Vector<DomainValue>();

        /** The values of the variable field, or of the condition when field is null; conditions take no generator. */
        ValuesDialog(Field field, Condition condition) {
            // The title names the variable with its type, or the condition when field is null.
            super(EtesGui.this, "Values of " + (field != null ? field.getName() + " (" + field.getFieldType() + ")"
                    : condition.getName()), true);
            this.field = field;
            this.condition = condition;
            JPanel lists = new JPanel(new GridLayout(1, 2));
            lists.add(column("Valid", good, true));
            lists.add(column("Invalid", bad, false));
            getContentPane().add(lists, BorderLayout.CENTER);
            JPanel buttons = new JPanel();
            // For a variable, OK makes its temporarily deleted values final; for a condition, the
            // removed values of both lists are merged and deleteMe is called only on those with a
            // positive ID.
            buttons.add(button("OK", () -> {
                if (field != null) {
                    field.deleteTempDeletedGoodValues();
                    field.deleteTempDeletedBadValues();
                }
                removedGood.addAll(removedBad);
                for (DomainValue v : removedGood)
                    if (v.getId() > 0)
                        v.deleteMe();
                dispose();
            }));
            // Removed values are put back before the added ones are taken out, so a value both
            // added and removed in this session ends up gone, as before the dialog.
            buttons.add(button("Cancel", () -> {
                if (field != null) {
                    field.restoreTempDeletedGoodValues();
                    field.restoreTempDeletedBadValues();
                }
                values(true).addAll(removedGood);
                values(false).addAll(removedBad);
                values(true).removeAll(added);
                values(false).removeAll(added);
                dispose();
            }));
            getContentPane().add(buttons, BorderLayout.SOUTH);
            // The close box does nothing, so the dialog ends only through OK or Cancel and the
            // undo records are always handled.
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            update();
            setSize(500, 400);
            setLocationRelativeTo(EtesGui.this);
        }

        /**
         * One side of the dialog; valid picks the list of valid or of invalid values for all three
         * buttons.
         */
        private JPanel column(String title, JList<DomainValue> list, boolean valid) {
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(new JLabel(title), BorderLayout.NORTH);
            panel.add(new JScrollPane(list), BorderLayout.CENTER);
            JPanel buttons = new JPanel(new GridLayout(0, 1));
            buttons.add(button("Add...", () -> add(valid, ask("Value:", ""))));
            if (field != null)
                buttons.add(button("Generate...", () -> generate(valid)));
            // A condition's values leave the list at once and are recorded; a variable's are
            // handed to the field's temporary delete, which OK makes final and Cancel restores.
            buttons.add(button("Remove", () -> {
                for (DomainValue v : list.getSelectedValuesList())
                    if (field == null) {
                        values(valid).remove(v);
                        (valid ? removedGood : removedBad).add(v);
                    } else if (valid)
                        field.tempDeleteGoodValue((VariableValue) v);
                    else
                        field.tempDeleteBadValue((VariableValue) v);
            }));
            panel.add(buttons, BorderLayout.SOUTH);
            return panel;
        }

        /**
         * update() runs after every button, even after a failure, so both lists show the current
         * values.
         */
        private JButton button(String name, Command command) {
            JButton button = new JButton(name);
            button.addActionListener(e -> {
                run(command);
                update();
            });
            return button;
        }

        /** The variable's or the condition's valid or invalid values. */
        @SuppressWarnings("unchecked")
        private List<DomainValue> values(boolean valid) {
            // The lists are live, so adding or removing through them changes the variable or
            // condition itself.
            List<?> values = (field != null) ? (valid ? field.getTrueDomain() : field.getFalseDomain())
                    : (valid ? condition.getListValidValues() : condition.getListInvalidValues());
            return (List<DomainValue>) values;
        }

        private void update() {
            // The JLists get copies, so later edits show only after the next update().
            good.setListData(new Vector<DomainValue>(values(true)));
            bad.setListData(new Vector<DomainValue>(values(false)));
        }

        /**
         * A variable's value must fit its type; a condition's value is not checked. Duplicates are
         * refused only within the same list: "5" twice among the valid values fails, while "5" may
         * be valid and invalid at once.
         */
        private void add(boolean valid, String value) throws Exception {
            if (field != null && !fits(field.getFieldType2(), value))
                throw new Exception("'" + value + "' is no " + field.getFieldType() + " value.");
            List<DomainValue> domain = values(valid);
            for (DomainValue v : domain)
                if (v.getValue().equals(value))
                    throw new Exception("'" + value + "' is there already.");
            // The new value carries the owner's ID and whether it is valid.
            DomainValue v = (field != null) ? new VariableValue(field.getId(), valid, value)
                    : new ConditionValue(condition.getId(), valid, value);
            domain.add(v);
            added.add(v);
        }

        /**
         * Adds the values of a DataGen generator; values that are there already are left out.
         */
        private void generate(boolean valid) throws Exception {
            // Null from the chooser means Cancel; a count or bound that is not a number throws
            // NumberFormatException, which the button shows.
            Object kind = JOptionPane.showInputDialog(this, "Generator:", "Generate values", JOptionPane.QUESTION_MESSAGE,
                    null, DataGen.GENERATORS.values(), DataGen.GENERATORS.NUMBERS);
            if (kind == null)
                return;
            DataGen gen = new DataGen();
            List<String> values;
            switch ((DataGen.GENERATORS) kind) {
                case DATES:
                    values = gen.generateDates(ask("From (dd.MM.yyyy):", ""), ask("To (dd.MM.yyyy):", ""), 1,
                            Integer.parseInt(ask("Selection: 1 every day, 2 first and last day of each month, "
                                    + "3 also one day between, 4 twelve days a month:", "2")));
                    break;
                case INVALIDDATES:
                    values = gen.generateInvalidDates(ask("From (dd.MM.yyyy):", ""), ask("To (dd.MM.yyyy):", ""), 1);
                    break;
                case NUMBERS:
                    values = gen.generateNumbers2(ask("Numbers and ranges, e.g. 1-5;9:", ""));
                    break;
                case RNDNUMBERS:
                    values = gen.generateRandomNumbers(Integer.parseInt(ask("Minimum:", "0")),
                            Integer.parseInt(ask("Maximum (excluded):", "100")), Integer.parseInt(ask("How many:", "5")), true);
                    break;
                default:
                    // Every other generator kind builds values from a pattern.
                    values = gen.generateRegEx(ask("Pattern, e.g. T[1]t[3]N[2]:", ""), Integer.parseInt(ask("How many:", "5")));
                    break;
            }
            // Each value goes through add(); one that fails, e.g. a duplicate or a wrong type, is
            // logged and left out, and the others are still added.
            for (String value : values) {
                try {
                    add(valid, value);
                } catch (Exception ex) {
                    logger.fine(this, "Generated value left out: " + ex.getMessage());
                }
            }
        }
    }

    // ----------------------------------------------------------------- global lists

    private int savedProjectID() throws Exception {
        // An ID of zero or less means the project has not been saved; the global lists are stored
        // under the project's ID.
        if (project.getID() <= 0)
            throw new Exception("Save the project first.");
        return project.getID();
    }

    /**
     * Imports a CSV file as a new global list of the project: its first lines may hold the list's
     * name, its description and the column names.
     */
    private void importList() throws Exception {
        // Checked before the file chooser opens, so an unsaved project stops at once.
        int pid = savedProjectID();
        JFileChooser chooser = new JFileChooser(".");
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        JTextField separator = new JTextField(";");
        JCheckBox hasName = new JCheckBox("First line: the list's name");
        JCheckBox hasDescr = new JCheckBox("Next line: its description");
        JCheckBox hasHeader = new JCheckBox("Next line: the column names", true);
        JPanel panel = new JPanel(new GridLayout(5, 1));
        panel.add(new JLabel("Separator:"));
        panel.add(separator);
        panel.add(hasName);
        panel.add(hasDescr);
        panel.add(hasHeader);
        if (JOptionPane.showConfirmDialog(this, panel, "Import " + chooser.getSelectedFile().getName(),
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
            return;
        // The list's name is the file name without its last extension: "rates.csv" gives "rates",
        // "a.b.csv" gives "a.b", a name without a dot stays as it is.
        String name = chooser.getSelectedFile().getName().replaceFirst("\\.[^.]*$", "");
        File file = chooser.getSelectedFile();
        if (!new ImportCSVListe(name).loadFileToDB(pid, file, separator.getText(), hasName.isSelected(),
                hasDescr.isSelected(), hasHeader.isSelected()))
            throw new Exception("The file could not be read: " + file);
        // Reloaded so the new list can be chosen in showList.
        project.loadGlobalLists();
    }

    /**
     * Shows a global list in a grid whose cells can be changed and saved; the list can be deleted
     * there too.
     */
    private void showList() throws Exception {
        // Called only for its check; the ID itself is not needed here.
        savedProjectID();
        if (project.getGlobalLists().isEmpty())
            throw new Exception("The project has no global list; import one.");
        GlobalList list = (GlobalList) JOptionPane.showInputDialog(this, "List:", "Global lists",
                JOptionPane.QUESTION_MESSAGE, null, project.getGlobalLists().toArray(), project.getGlobalLists().get(0));
        if (list == null)
            return;
        // Header and rows are loaded before the grid is built on the list as its model.
        list.loadHeader();
        list.loadData();
        JDialog dialog = new JDialog(this, "List " + list.getName() + ": " + list.getDescription(), true);
        JTable grid = new JTable(list);
        dialog.getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        JButton save = new JButton("Save");
        save.addActionListener(e -> run(() -> {
            // A value still in the cell editor is written to the list before it is saved.
            if (grid.isEditing())
                grid.getCellEditor().stopCellEditing();
            list.saveData();
        }));
        JButton delete = new JButton("Delete");
        delete.addActionListener(e -> run(() -> {
            if (JOptionPane.showConfirmDialog(dialog, "Delete the list " + list.getName() + "?", "ETES",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                // The project's lists are reloaded before the dialog closes, so the deleted list
                // is no longer offered.
                list.deleteMe();
                project.loadGlobalLists();
                dialog.dispose();
            }
        }));
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.dispose());
        buttons.add(save);
        buttons.add(delete);
        buttons.add(close);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(800, 400);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    // ----------------------------------------------------------------- test data

    /**
     * The generator dialog: the tables, the number of solutions per rule and the solver. Start
     * hands them to a MySolverMonitor in a dialog of its own, which writes the XML file; its Close
     * brings this dialog back.
     */
    private void generate() throws Exception {
        if (project.getListTables().isEmpty())
            throw new Exception("The project has no decision table.");
        // Not modal, so the main window stays usable while it is open.
        JDialog generator = new JDialog(this, "Generate test data", false);
        JList<DecisionTable> tables = new JList<DecisionTable>(project.getListTables().toArray(new DecisionTable[0]));
        String configured = new IniConfig().getProperty(IniConfig.INI_SECTION_CSPSOLUTION, IniConfig.INI_SOL_NO);
        // The configured count is used when it is all digits, "20" gives 20; anything else, such
        // as an empty text, gives 1. The spinner runs from 1 to 1000.
        JSpinner find = new JSpinner(new SpinnerNumberModel(configured.matches("\\d+") ? Integer.parseInt(configured) : 1, 1, 1000, 1));
        JComboBox<DT2CSP.CSPSOLVER> solver = new JComboBox<DT2CSP.CSPSOLVER>(DT2CSP.CSPSOLVER.values());
        // DEFAULT_SOLVER is a constant's name; valueOf turns it into the enum value.
        solver.setSelectedItem(DT2CSP.CSPSOLVER.valueOf(DT2CSP.DEFAULT_SOLVER));
        JPanel settings = new JPanel(new GridLayout(2, 2));
        settings.add(new JLabel("Solutions per rule:"));
        settings.add(find);
        settings.add(new JLabel("Solver:"));
        settings.add(solver);
        JButton start = new JButton("Start");
        start.addActionListener(e -> run(() -> {
            DefaultListModel<DecisionTable> jobs = new DefaultListModel<DecisionTable>();
            for (DecisionTable dt : tables.getSelectedValuesList()) {
                // loadData returns the table, so its rules are checked right after loading; one
                // table without rules stops the whole start.
                if (dt.loadData().getListRules().isEmpty())
                    throw new Exception("The table " + dt.getName() + " has no rule.");
                jobs.addElement(dt);
            }
            if (jobs.isEmpty())
                throw new Exception("Choose one or more decision tables.");
            JDialog monitor = new JDialog(this, "Generating test data", false);
            // The monitor gets the tables, the count, the solver, the generator dialog to bring
            // back, and the dialog it sits in.
            monitor.getContentPane().add(new MySolverMonitor(jobs, (Integer) find.getValue(),
                    (DT2CSP.CSPSOLVER) solver.getSelectedItem(), generator, monitor));
            monitor.pack();
            monitor.setLocationRelativeTo(this);
            // The generator is only hidden, not disposed, so the monitor can show it again.
            generator.setVisible(false);
            monitor.setVisible(true);
        }));
        JButton close = new JButton("Close");
        close.addActionListener(e -> generator.dispose());
        JPanel buttons = new JPanel();
        buttons.add(start);
        buttons.add(close);
        generator.getContentPane().add(new JScrollPane(tables), BorderLayout.CENTER);
        generator.getContentPane().add(settings, BorderLayout.NORTH);
        generator.getContentPane().add(buttons, BorderLayout.SOUTH);
        generator.setSize(400, 350);
        generator.setLocationRelativeTo(this);
        generator.setVisible(true);
    }
}
