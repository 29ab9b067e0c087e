/*
 * Keeps a decision table of fields, conditions, actions and rules, where each rule holds one
 * qualifier per condition and per action in list order. The table is exposed to Swing through
 * itself and two inner grid models that listen to it and translate its events. Edits go through
 * create, delete and set methods, most of which mark the table changed, and save and loadData move
 * the table and its children to and from Project.myDB. generateSolution hands the table to a
 * MySolver, whose finished callback stores the first SolutionCollection, flattens it into
 * DirectSolutionStorage and counts valid actions per name. getReplacedCode then walks that
 * storage, with cursors kept inside it, to fill $DATA[...] placeholders in test code, while
 * problems collect in Errors until throwExceptions turns them into one RuntimeException.
 */
package de.dalremex.adt.etes.logik;

import de.dalremex.adt.etes.data.ActionCollection;
import de.dalremex.adt.etes.data.ActionObject;
import de.dalremex.adt.etes.data.DataCollection;
import de.dalremex.adt.etes.data.DataObject;
import de.dalremex.adt.etes.data.SolutionCollection;
import de.dalremex.adt.etes.gui.MySolver;
import de.dalremex.adt.etes.gui.MySolverCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Repesents a decision table.
 * Decision tables are used to describe the valid and invalid test data domains
 * for a graph and validate solutions.
 * 
 */
public class DecisionTable extends AbstractTableModel implements Serializable, MySolverCallback {

    /**
     * Frees the temporary structures used to walk through the solutions
     */
    public void freeTemporaryStructures() {
        // Both structures must be rebuilt afterwards: generateSolution and finished recreate
        // DirectSolutionStorage, and until then getReplacedCode and containsElements have no
        // storage to read.
        this.DirectSolutionStorage = null;
        this.ActionIterator = null;
    }

    /**
     * Changes the current number of solutions
     *
     * @param solutionCount New number of solutions for CSP-Generation
     */
    public void setSolutionCount(int solutionCount) {
        this.solutionCount = solutionCount;
    }

    /**
     * Returns true, if the solution generation is blocked (e.g. running)
     *
     * @return Blocking status
     */
    public boolean generationIsBlocked() {
        return this.generationBlocked;
    }

    /**
     * Sets a ArrayList of Strings where any occured errors can be collected
     *
     * @param errorList The new Error-Collection
     */
    public void setErrors(ArrayList<String> errorList) {
        // ErrorHandler, checkActions and getNextReplaceData append to whatever list is set here;
        // createTableCopy hands over its own list, so a copy and its source then collect into the
        // same list.
        this.Errors = errorList;
    }

    /**
     * Collects all errors in the given ArrayList
     * 
     * @param ErrorStr  The error description
     */
    @Override
    public void ErrorHandler(String ErrorStr) {
        // Each message is prefixed with the table name, so errors from several tables can share
        // one list and still be told apart.
        this.Errors.add("ERROR in Decisiontable <" + this.getName() + ">: " + ErrorStr);
    }
    
    /**
     * The DT2CSP-solver used for the generation of solutions
     */
    static public DT2CSP.CSPSOLVER genDTSolver = DT2CSP.CSPSOLVER.FC_AC_DVO;
    /**
     * Status var, which contains the last DT2CSP-solver, because DT2CSP-solver need a full
     * re-calc if it changes
     */
    private String lastSolver;

    /**
     * Generates a solution for this decisiontable, using the currently selected solver
     */
    public void generateSolution() {
        System.out.println("Try to start generation");
        // Clearing first means the reuse branch below always finds DirectSolutionStorage null and
        // rebuilds it from the kept Solution, which also puts every cursor back at its start.
        this.freeTemporaryStructures();
        if (!this.generationBlocked) {
            // Old solutions are kept only while the table is unedited, a Solution exists and
            // lastSolver matches the current solver's string; any edit or solver switch starts a
            // new run.
            if (!this.changed && this.Solution != null && lastSolver == genDTSolver.toString()) {
                System.out.println("  sucess - but nothing to do atm ... (generated solutions are still valid) - resetting Walker-Structure!");
                if (this.DirectSolutionStorage != null) {
                    this.ResetIteratorsInDirectStructure();
                } else {
                    this.convertActionCollectionToDirectStructure();
                }                                
            } else {
                // The block is set before the solver starts so that a second call during the run
                // only prints a message; finished() lifts it again, even when errors were
                // reported.
                this.generationBlocked = true;
                lastSolver = genDTSolver.toString();
                // The solver gets a list model holding just this table, and reports back to this
                // object through finished().
                DefaultListModel ListModel = new DefaultListModel();
                ListModel.addElement(this);
                MySolver solver = new MySolver(ListModel, 1, genDTSolver, false);
                solver.setCallback(this);
                solver.start();
                System.out.println("  success! - generation started");
            }
        } else {
            System.out.println("  generation of solutions is blocked atm (DecisionTable.java:68)!");
        }
    }

    /**
     * Resets the iterators in the direct solution storage to their intial values
     */
    public void ResetIteratorsInDirectStructure() {
        // Only the per-action rule cursors start over; each rule's own data cursor under
        // "iterator" keeps its position, so after a reset the first rule may hand out its second
        // data set first.
        Iterator buttons = this.DirectSolutionStorage.keySet().iterator();
        while (buttons.hasNext()) {
            String currentButon = (String)buttons.next();
            Hashtable<String, Object> validSelection = (Hashtable<String, Object>)this.DirectSolutionStorage.get(currentButon);
            if (validSelection.get("true") != null ) {
                validSelection.put("true_iterator", ((List<DataCollection>)validSelection.get("true")).listIterator());
            }
            if (validSelection.get("false") != null ) {
                 validSelection.put("false_iterator", ((List<DataCollection>)validSelection.get("false")).listIterator());
            }
        }
    }


    /**
     * Checks the Actions of the decisiontable with the actions used in given ESG
     * i.e. if an action is undefined, it will be registered as error (Errors-collection)
     *
     * @param graphDefinedActions Actions of the passed ESG
     */
    public void checkActions(String[] graphDefinedActions) {
        // First pass: each name used by the graph must match the name of some action here; an
        // undefined name listed twice in the array is reported twice.
        for (int i=0; i<graphDefinedActions.length; i++) {
            boolean defined = false;
            for (int n=0; n<this.listDTActions.size(); n++) {
                if (this.listDTActions.get(n).getName().equals(graphDefinedActions[i])) {
                    defined = true;
                    break;
                }
            }

            if (!defined) {
                this.Errors.add("Undefined Action <" + graphDefinedActions[i] + "> (defined in ESG, but not in decisiontable)!");
            }
        }

        // Second pass, the other way round: actions of this table that the graph never uses are
        // reported too.
        Iterator iter = this.listDTActions.iterator();
        while (iter.hasNext()) {
            Action currentAction = (Action) iter.next();
            boolean defined = false;
            for (int i=0; i<graphDefinedActions.length; i++) {
                    if (currentAction.getName().equals(graphDefinedActions[i])) {
                        defined = true;
                        break;
                    }
            }

            if (!defined) {
                this.Errors.add("Undefined Action <" + currentAction.getName() + "> (defined in decisiontable, but not in ESG)!");
            }
        }
    }

    /**
     * Clear all registered errors
     */
    public void clearErrors() {
        this.Errors.clear();
    }

    /**
     * Returns true if any errors are registered for this decisiontable
     *
     * @return Error status
     */
    public boolean hasErrors() {
        return (this.Errors.size() > 0);
    }

    /**
     * Throw all registered exception in new Runtime exception
     */
    public void throwExceptions() {
        // The list is not cleared here, so a later call throws again with the same messages plus
        // any new ones; only clearErrors empties it.
        if (this.hasErrors()) {
            String ErrorStr = "ERROR(S) in DT-Node <" + this.getName() + ">:";
            for (int i=0; i<this.Errors.size(); i++) {
                ErrorStr=ErrorStr+ "\n" +this.Errors.get(i);
            }
            
            RuntimeException ex = new RuntimeException(ErrorStr);
            throw ex;
        }
    }
    
    // Gui pure view stuff    
    @Override
    public void finished(Vector<SolutionCollection> Solutions) {
        // With errors present the previous Solution stays, and since generateSolution freed
        // DirectSolutionStorage it stays null until the next run without errors.
        if (!this.hasErrors() ) {            
            // Only the first SolutionCollection of the run is used; any further ones are not kept.
            if (Solutions.size() > 0) {
                this.setSolution(Solutions.get(0));
            } else {
                this.setSolution(null);
            }            
            // When the solver delivered no solutions, Solution is null and both calls build empty
            // structures.
            this.convertActionCollectionToDirectStructure();
            this.calcNumberOfRepresentants();
        }                        
        // Both flags are reset on every outcome, so the table counts as unedited and a new
        // generation can start.
        this.changed = false;
        this.generationBlocked = false;        
    }

    // Gui pure view stuff
    @Override
    public void recieveTaskOutput(String text) {
        //dummy, do nothing
    }

    /**
     * Text and progress reports from the solver are not used; only finished() acts on a run.
     */
    @Override
    public void recieveNewProgress(double percent) {
        //dummy, do nothing
    }

    /**
     * Creates and use a small direct used data structure to save all solutions in order
     * to pick them faster than via CSP solution
     */
    public void convertActionCollectionToDirectStructure() {
        // This structure contains a Hashtable with the following structure
        // <Action> => <"true"/"false"> => <List of rules, each with its data sets and an iterator over them>
        Hashtable<String, Object> WalkerSolutions = new Hashtable<String, Object>();        
        // Each ActionCollection is one solved rule whose actions, with their valid flags, share
        // one list of data sets. Example: C1 = {A valid, B invalid} with data [d1, d2] and C2 = {A
        // valid} with data [d3] give A -> true -> [rule(d1, d2), rule(d3)] and B -> false ->
        // [rule(d1, d2)].
        Iterator iter = (this.Solution == null ? new Vector<ActionCollection>() : this.Solution.getActionCollection()).iterator();
        ActionCollection currentActionCollection;
        while (iter.hasNext()) {
            currentActionCollection = (ActionCollection) iter.next();
            List<ActionObject> currentActions = currentActionCollection.getActionList();
            
            // go through all action of this ActionCollection and create new entries for entry-data structure
            Iterator actionIterator = currentActions.iterator();
            int currentActionCounter = 0;
            while (actionIterator.hasNext()) {
                ActionObject currentActionObject = (ActionObject) actionIterator.next();
                String currentAction = currentActionObject.getAction();
                String validFlag = currentActionObject.isValid() ? "true" : "false";

                List<DataCollection> currentDataField = currentActionCollection.getDataList();
                // convert all current data sets for this action
                Iterator dataFieldIterator = currentDataField.iterator();
                // Every action gets its own copy of the collection's data list, so each rule entry
                // owns a separate list and cursor.
                List<DataCollection> tmpDataCollection = new Vector<DataCollection>();

                Hashtable<String, Object> ActionTable = (Hashtable<String, Object>) WalkerSolutions.get(currentAction);
                while (dataFieldIterator.hasNext()) {
                    DataCollection currentDataSet = (DataCollection) dataFieldIterator.next();
                    tmpDataCollection.add(currentDataSet);
                }

                // Use existing "true"/"false" entry or create new one
                // Hints for structure:
                // Rules = List of Hashtables
                //    Hashtable = "data" -> List of data sets, "iterator" -> Iterator over these data sets
                List<Object> Rules = new Vector<Object>();
                // Entries for the same action and flag accumulate, one per solved rule, in
                // solution order.
                if (WalkerSolutions.containsKey(currentAction) && WalkerSolutions.containsKey(currentAction) && ((Hashtable) WalkerSolutions.get(currentAction)).containsKey(validFlag)) {
                    Rules = (List<Object>) ((Hashtable) WalkerSolutions.get(currentAction)).get(validFlag);
                }
                Hashtable<String, Object> tmpStructure = new Hashtable<String, Object>();
                tmpStructure.put("data", tmpDataCollection);
                // The data cursor starts before the first data set; getNextReplaceData replaces it
                // once it runs out.
                tmpStructure.put("iterator", tmpDataCollection.iterator());
                Rules.add(tmpStructure);

                // create it if not already set
                if (!WalkerSolutions.containsKey(currentAction)) {
                    Hashtable<String, Object> ActionValid = new Hashtable<String, Object>();
                    ActionValid.put(validFlag, Rules);
                    // A new ListIterator is stored after every add, because a Vector iterator made
                    // before the add would fail with ConcurrentModificationException on its next
                    // use; this also leaves the rule cursor at the first rule.
                    ActionValid.put(validFlag + "_iterator", Rules.listIterator());
                    WalkerSolutions.put(currentAction, ActionValid);
                } else {
                    ((Hashtable) WalkerSolutions.get(currentAction)).put(validFlag, Rules);
                    ((Hashtable) WalkerSolutions.get(currentAction)).put(validFlag + "_iterator", Rules.listIterator());
                }

                currentActionCounter++;
            }
         }
        // The storage is swapped in only once complete; with no Solution it is an empty table, so
        // containsElements then returns false for every action.
        this.DirectSolutionStorage = WalkerSolutions;
    }


    /**
     * Returns the next data set for an action and flag by moving two cursors kept in
     * DirectSolutionStorage, one over that action's rules and one over the chosen rule's data
     * sets, so all calls for the same action and flag share one position and cycle through the
     * stored data.
     */
    private DataCollection getNextReplaceData(String ButtonName, String validFlag) {
        // Any flag other than the literal "true" passed in is treated as "false".
        if (validFlag != "true") { validFlag = "false"; }
        if (this.DirectSolutionStorage.containsKey(ButtonName)) {
            Hashtable<String, Object> validSelection = (Hashtable<String, Object>)this.DirectSolutionStorage.get(ButtonName);            
                    if (validSelection.containsKey(validFlag)) {
                        ListIterator dataIterator = null;
                        dataIterator = (ListIterator)validSelection.get(validFlag + "_iterator");                        
                        
                        // An exhausted rule cursor is replaced in the table for the next call,
                        // while this call goes on with the old one and steps back to the last
                        // rule. With rules [r1, r2], successive calls pick r1, r2, r2, r1, r2, r2,
                        // and so on.
                        if (!dataIterator.hasNext() ) {
                            System.out.println("new Rules-Iterator");
                            validSelection.put(validFlag + "_iterator", ((List<DataCollection>)validSelection.get(validFlag)).listIterator());
                        }
                        
                        // Only an empty rule list fails both checks; it leads to the error below
                        // and then an exception.
                        if (dataIterator.hasNext() || dataIterator.hasPrevious() ) {
                            Hashtable<String, Object> currentTable = null;
                            if (dataIterator.hasNext()) {
                                currentTable = (Hashtable<String, Object>)dataIterator.next();
                            } else {
                                currentTable = (Hashtable<String, Object>)dataIterator.previous();
                            }                            
                            Iterator currentRule;                            
                            currentRule = currentRule = (Iterator) currentTable.get("iterator");
                            // Once a rule's data sets are used up, a fresh data cursor starts again
                            // from its first data set and is stored for the later calls.
                            if (!currentRule.hasNext()) {
                                System.out.println("new Rule-Dataset-Iterator");
                                currentRule = ((List<DataCollection>) currentTable.get("data")).iterator();
                                currentTable.put("iterator", currentRule);
                            }
                            if (currentRule.hasNext()) {
                                return (DataCollection)currentRule.next();
                            } else {
                                // this case should never happen..
                                this.ErrorHandler("Action <" + ButtonName + "> does not have a <" + validFlag + "> value!");
                            }                            
                        } else {
                            this.ErrorHandler("Action <" + ButtonName + "><" + validFlag + "> has only ONE element");
                        }                            
                    } else {
                        this.ErrorHandler("Action <" + ButtonName + "> does not contain valid-Flag <" + validFlag + "!>" );
                    }
                

        } else {
            this.ErrorHandler("Action <" + ButtonName + "> does not exist in DecisionTable!");
        }
        // Every path reaching this point has just recorded an error, so throwExceptions raises a
        // RuntimeException listing it together with any earlier, uncleared errors; a missing
        // action therefore ends getReplacedCode with an exception.
        this.throwExceptions();
        return null;
    }


    /**
     * Returns a Hashtable with action-names:number-of-invalid-selected-actions of this decisiontable
     *
     * @return An Hashtable of all invalid actions for this decisiontable
     */
    public Hashtable<String, Integer> getDTNegativeActions() {
        // Counts, per action name, the rules whose qualifier for that action is "-". Example:
        // actions [A, B] with rule qualifiers R1 = [x, -] and R2 = [-, -] give {A=1, B=2}; an
        // action without any "-" has no key at all rather than 0.
        Hashtable<String, Integer> result = new Hashtable<String, Integer>();
        Iterator allRules = this.listDTRules.iterator();
        while (allRules.hasNext()) {
                Rule currentRule = (Rule) allRules.next();
                List<ActionQualifier> allActionQualifiers = currentRule.getListActionQualifiers();
                Iterator actionQualifiersIter = allActionQualifiers.iterator();
                while (actionQualifiersIter.hasNext()) {
                    ActionQualifier currentActionQualifier = (ActionQualifier) actionQualifiersIter.next();
                    if (currentActionQualifier.getValue().equals("-")) {
                        // A rule's action qualifiers stand in the order of the table's actions.
                        String currentActionString = this.listDTActions.get(allActionQualifiers.indexOf(currentActionQualifier)).getName();
                        if (result.containsKey(currentActionString)) {
                           result.put(currentActionString, result.get(currentActionString) + 1);
                        } else {
                            result.put(currentActionString, 1);
                        }
                    }
                }
        }
        return result;
    }

    /**
     * Simple, parameter-less constructor of Desicisontable class
     */
    private DecisionTable() {
        // ID 0 marks a table without a database row: saveMe then creates one, and delete leaves
        // the database alone.
        this.ID = 0;
        this.ProjectID = 0;
        this.dbIDColumn = "ID";
        this.dbTable = "decisiontable";
        this.name = "NEW TABLE#1";
        this.listDTConditions = new Vector<Condition>();
        this.listDTActions = new Vector<Action>();
        this.listDTRules = new Vector<Rule>();
        this.listFields = new Vector<Field>();
        this.changed = false;
        // isNew stays true until saveMe or loadData, and loadData only reads from the database
        // while it is true.
        this.isNew = true;
        this.Solution = null;
        this.solutionCount = 1;
        this.Errors = new ArrayList<String>();
    }    

    /**
     * Counts the valid occurrences of every action in the current solution
     * Results are stored in Representants-structure
     */
    private void calcNumberOfRepresentants() {
        // The table is reused and emptied, so counts from an older solution never mix with new
        // ones.
        if (this.Representants == null) {
            this.Representants = new Hashtable<String, Integer>();
        } else {
            this.Representants.clear();
        }    

        // Only valid occurrences count, each adding one. Example: C1 = {A valid, B invalid} and C2
        // = {A valid} give {A=2} and no key for B; with no Solution the table stays empty.
        Iterator<ActionCollection> ActionCollectionIter = (this.Solution == null ? new Vector<ActionCollection>() : this.Solution.getActionCollection()).iterator();
        ActionCollection currenctActionCollection;
        while (ActionCollectionIter.hasNext()) {
             currenctActionCollection = ActionCollectionIter.next();
             Iterator ActionList = currenctActionCollection.getActionList().iterator();
             ActionObject currenctAction;
             while (ActionList.hasNext()) {
                currenctAction = (ActionObject)ActionList.next();
                 String currentActionName = currenctAction.getAction();
                 if (currenctAction.isValid()) {
                    if (!this.Representants.containsKey(currentActionName)) {
                        this.Representants.put(currentActionName, 1);
                    } else {
                        // The raw Hashtable holds Objects, hence the round trip through toString
                        // and parseInt.
                        int newValue = Integer.parseInt(this.Representants.get(currentActionName).toString()) + 1;
                        this.Representants.put(currentActionName, newValue);
                    }
                 }
             }
        }                
    }

    /**
     * Replaces $DATA[...] by #-sign to make is easier to compare strings with test data
     *
     * @param code Testdata-Code to be "dummyfied"
     * @return List with Errors, which occured in this procedure
     */
    public ArrayList<String> CodeDummyErrorString(String code) {
        // Only the problem list is returned, not the replaced string. Example: fields [x] and code
        // f($DATA[x],$DATA[y]) give tmpStr f(#,$DATA[y]) and one message naming $DATA[y]; a field
        // absent from the code gives its own message.
        ArrayList<String> result = new ArrayList<String>();        
        String tmpStr = code;
        int placeholderCounter = 0;

        Iterator iter = this.listFields.iterator();
        while (iter.hasNext()) {
            Field cond = (Field) iter.next();
            String conditionName = cond.getName();

            String toFind  = "$DATA[" + conditionName + "]";
            if (tmpStr.indexOf(toFind) > -1) {
                // replace swaps every occurrence, so a field used twice in the code is handled in
                // one step and never reported.
                tmpStr=tmpStr.replace(toFind, "#");
            } else {
                result.add(toFind + " could not be found!");
            }
        }

        // if any replacement is missing...one string should remian with $DATA..
        if (tmpStr.indexOf("$DATA[") > -1) {
            // Only the first unresolved placeholder is named; without a closing bracket the rest
            // of the string is taken.
            int rStart = tmpStr.indexOf("$DATA[");
            int rEnd = tmpStr.indexOf("]", rStart);
            String rStr = (rEnd > -1) ? tmpStr.substring(rStart, rEnd +1) : tmpStr.substring(rStart);
            result.add("There is at least one condition in the code, which is not resolved ("+rStr+")!");
        }

        return result;
    }

    /**
     * Returns a String representation of current replacement values
     * useful to debug testdata-code replacement
     *
     * @return A String with current replacement values
     */
    public String getCurrentReplacementValuesString() {
        return this.currentValues;
    }

    /**
     * Does this decisiontable contains results for given action-name and valid/invalid status
     * 
     * @param actionName Name of Action 
     * @param valid Is selected action contructed to be valid or invalid
     * @return TRUE, if decsiontable contains those combination, otherwise false
     */
    public boolean containsElements(String actionName, boolean valid) {
        // Requires DirectSolutionStorage to be built; a true answer means at least one rule entry
        // exists, because flag keys are only added together with a rule.
        if (this.DirectSolutionStorage.containsKey(actionName)) {
            Hashtable<String, Object> validSelection = (Hashtable<String, Object>)this.DirectSolutionStorage.get(actionName);
            return validSelection.containsKey( (valid) ? "true" : "false");
        } else {
            return false;
        }        
    }

    /**
     * Dummy for API - not needed atm
     * 
     * @return Always empty string
     */
    public String getRandomReplacedCode() {    
        return "";
    }

    /**
     * Constructs a test code for every invalid action of the current solution
     * and collects them under the name of this decisiontable
     *
     * @param CodeDummy Dummified testdata code to use
     * @return Table with the replaced testdata codes
     */
    public Hashtable<String, ArrayList<String>> DTNegativTesting(String CodeDummy) {
        // Solution must be set. One test code is produced per invalid action occurrence, in
        // solution order, all in a single list under this table's name; a solution without invalid
        // actions gives an empty table. Each getReplacedCode call advances the shared cursors, so
        // repeated occurrences of one action get successive data sets.
        Hashtable<String, ArrayList<String>> result = new Hashtable<String, ArrayList<String>>();    
        for (int ruleNumber=0; ruleNumber<this.Solution.getActionCollection().size(); ruleNumber++) {
            ActionCollection tmpAC = this.Solution.getActionCollection().get(ruleNumber);
            for (int actionNumber=0; actionNumber<tmpAC.getActionList().size(); actionNumber++) {
                ActionObject tmpAO = tmpAC.getActionList().get(actionNumber);
                if (!tmpAO.isValid()) {
                        ArrayList<String> oldCodes = result.get(this.name);
                        if (oldCodes == null) { oldCodes = new ArrayList<String>(); }
                        oldCodes.add(getReplacedCode(CodeDummy, tmpAO.getAction(), true));
                        result.put(this.name, oldCodes);
                }
            }
        }

        return result;
    }

    /**
     * Holds the condition:value pairs of the last getReplacedCode call, e.g. (x:1,f0:7), for
     * getCurrentReplacementValuesString.
     */
    private String currentValues; //Transfer variable

    /**
     * Return a testdata code with substituted values
     *
     * @param CodeDummy Testdata code to use
     * @param actionName Name of Action to search for
     * @param valid Is the Action valid or invalid
     * @return A replaced testdata code with concrete test data
     */
    public String getReplacedCode(String CodeDummy, String actionName, boolean valid) {
        int placeholderCounter = 0;
        String conditionName;
        // Reset on every call, so it never shows values of an earlier substitution.
        this.currentValues = "";

        Iterator iter = this.listDTConditions.iterator();

        // Without an action name the first key of the storage's enumeration is used; Hashtable
        // defines no order, so which action that is depends on the keys present.
        if (actionName == null) {
            actionName = this.DirectSolutionStorage.keys().nextElement();
        }

        // This advances the cursors for the action and flag, and throws when nothing can be found.
        DataCollection DataList = this.getNextReplaceData(actionName, (valid ? "true" : "false"));
        
        Condition cond;
        // The loop is skipped when no data set came back, leaving the code unchanged and the
        // values as ().
        while (iter.hasNext() && DataList != null) {
            cond = (Condition) iter.next();
            conditionName = cond.name;

            // Each *placeholder* condition takes the next field name in listFields order, so the
            // n-th placeholder maps to field index n-1, and there must be at least as many fields
            // as placeholders.
            if (conditionName.equals("*placeholder*")) {
                conditionName = this.listFields.get(placeholderCounter++).getName();
            }

            // A field absent from the data set is written as the text VALUE FOR followed by its
            // name.
            String value = "VALUE FOR " + conditionName;
            for (int i=0; i<DataList.getDataset().size(); i++) {
                if (conditionName.equals(DataList.getDataset().get(i).getField())) {
                    value = DataList.getDataset().get(i).getValue();
                    break;
                }
            }

            String toFind  = "$DATA[" + conditionName + "]";
            // All occurrences are replaced. Example: conditions [x, *placeholder*], fields [f0],
            // data {x=1, f0=7} and code $DATA[x]+$DATA[f0] give 1+7 and currentValues (x:1,f0:7).
            if (CodeDummy.indexOf(toFind) > -1) {
                CodeDummy=CodeDummy.replace(toFind, value);
            }

            // The comma is left out before the first pair, while currentValues is still the empty
            // literal set above.
            this.currentValues += ( (this.currentValues == "") ? "" : ",") + conditionName + ":" + value;
        }

        this.currentValues = "("+this.currentValues+")";
        return CodeDummy;
    }

    private SolutionCollection Solution; // Contains the solution of the decisioncollection
    private int solutionCount;
    /**
     * Null until calcNumberOfRepresentants first runs; getNumberOfRepresentants answers 0 in that
     * state and -1 for an action absent after a calculation.
     */
    private Hashtable Representants = null; // Currently Number of Actions
    /**
     * Null until built by convertActionCollectionToDirectStructure, and nulled again at the start
     * of every generateSolution.
     */
    private Hashtable<String, Object> DirectSolutionStorage = null; //This structure contains all solutions in preferred way to walk on
    private Hashtable<String, Iterator> ActionIterator = null; //Contains an iterator for every action
    /**
     * Set when a solver run starts and cleared in finished().
     */
    private boolean generationBlocked; //Shows, if generation of solution is running
    /**
     * Public, and shared with any copy made by createTableCopy.
     */
    public ArrayList<String> Errors; // Collection of errors from proviers

    /**
     * Sets the current solution
     *
     * @param newSolution New solution to apply
     */
    public void setSolution(SolutionCollection newSolution) {
        this.Solution = newSolution;
    }

    /**
     * Returns the solution collection of current decisiontable object
     * Cane be null, if no solution is generated/set
     *
     * @return Current solution
     */
    public SolutionCollection getSolution() {
        return this.Solution;
    }

    /**
     * Return the number of representants for the given action (based on calc of representants)
     * 
     * @param actionName The name of the action
     * @return Calculated Number of representants
     */
    public int getNumberOfRepresentants(String actionName) {
        // Example: with counts {A=2}, A gives 2 and B gives -1, while before any calculation every
        // name gives 0.
        if ( Representants != null ) {
            if (Representants.containsKey(actionName)) {
                return Integer.parseInt(Representants.get(actionName).toString());
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Compares the representants
     *
     * @param GraphRepresentants The representants of the graph
     * @return A hashtable of mismatching actions (value 1: only in the decisiontable, value 0: only in the graph), or null if no representants were calculated
     */
    public Hashtable getErrorRepresentats(Hashtable GraphRepresentants) {
        // Example: table counts for {A, B} against graph keys {B, C} give {A=1, C=0}; the count
        // values themselves are not compared.
        Hashtable result = new Hashtable();

        if (this.Representants != null) {
            Iterator iter = this.Representants.keySet().iterator();
            while (iter.hasNext()) {
                Object repName = iter.next();
                if (!GraphRepresentants.containsKey(repName)) {
                    result.put(repName, 1);
                }
            }            

            iter = GraphRepresentants.keySet().iterator();
            while (iter.hasNext()) {
                Object repName = iter.next();
                if (!Representants.containsKey(repName)) {
                    result.put(repName, 0);
                }
            }

            return result;
        } else {
            return null;
        }
    }

    private String name;
    private String description;
    /**
     * 0 until saveMe stores the id of a newly created row; ID > 0 decides between update and
     * create, and whether delete and loadData touch the database.
     */
    private int ID;
    private int ProjectID;
    private String dbTable;
    private String dbIDColumn;
    
    /**
     * The qualifier lists of every rule are kept parallel to listDTConditions and listDTActions:
     * entry i belongs to condition or action i, which the grids, save, createTableCopy and
     * getDTNegativeActions rely on.
     */
    private List<Field> listFields;
    private List<Condition> listDTConditions;
    private List<Action> listDTActions;

    private List<Rule> listDTRules;

    /**
     * Set by most setters, edit methods and grid edits; cleared by saveMe, loadData and
     * finished(). generateSolution starts a new run while it is set.
     */
    private boolean changed;
    private boolean isNew;

    /**
     * Chains to the private constructor through DecisionTable(int); setProjectID there marks the
     * new table changed.
     */
    public DecisionTable(String name) {
        this(0);
        this.setName(name);
    }

    public DecisionTable(int PID) {
        this();
        this.setProjectID(PID);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String val) {
        this.name = val;
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int val) {
        this.ID = val;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String val ) {
        this.description = val;
        this.changed = true;
    }
    
    public List<Field> getListFields() {
        return this.listFields;
    }
    
    public void setListFields(List<Field> val) {
        this.listFields = val;
        this.changed = true;
    }

     public List<Condition> getListConditions() {
        return this.listDTConditions;
    }

    public void setListConditions(List<Condition> val) {
        this.listDTConditions = val;
        this.changed = true;
        this.fireTableDataChanged();
    }

    public List<Action> getListActions() {
        return this.listDTActions;
    }

    public void setListActions(List<Action> val) {
        this.listDTActions = val;
        this.changed = true;
        this.fireTableDataChanged();
    }

    public String toString() {
        return this.name;
    }

    public String getDBTable() {
        return this.dbTable;
    }

    public String getDBIDColumn() {
        return this.dbIDColumn;
    }

    /**
     * Clears the lists in place, so anyone holding a list from a getter sees it empty too; nothing
     * is deleted in the database.
     */
    public void unload() {
        this.getListFields().clear();        
        this.getListRules().clear();
        this.getListConditions().clear();
        this.getListActions().clear();        
    }

    private void deleteMe() {
        Project.myDB.deleteEntry(this.getID(), this.dbTable, this.dbIDColumn);
    }

    /**
     * Only a table with a database row is deleted and emptied; a table with ID 0 is left as it is,
     * and the structure event fires in both cases.
     */
    public void delete() {
        if (this.ID > 0) {
            this.deleteMe();
            this.listDTRules.clear();
            this.listDTConditions.clear();
            this.listDTActions.clear();
            this.listFields.clear();
            this.name = "deleted";
            this.description = "";
        }
        this.fireTableStructureChanged();
    }

    /**
     * ID > 0 updates the existing row; otherwise the row is created and its returned id adopted,
     * which the children saved afterwards receive.
     */
    private void saveMe(int pid) {
        this.ProjectID = pid;
        if (this.ID > 0) {
            Project.myDB.updateMe(this.ID, this.dbTable, this.dbIDColumn, this.name, this.description);
        } else {
             this.setID(Project.myDB.createDecisionTable(pid, this.name, this.description));
        }
        this.changed = false;
        this.isNew = false;
    }

    /**
     * The table row is saved first, so children receive a valid table id and the project's id,
     * which the table keeps from then on. Qualifiers are saved
     * last, after all conditions, actions and rules have ids.
     */
    public void save(int pid) {
        this.saveMe(pid);

        // Fields take only the table id, while conditions and actions below also take the project
        // id that saveMe just stored.
        if (!listFields.isEmpty()) {
            for (int i=0; i<listFields.size(); i++) {
                Field f = listFields.get(i);
                f.setDTID(this.getID());
                f.save();
            }
        }
        
        if (!listDTConditions.isEmpty()) {
            for (int i=0; i<listDTConditions.size(); i++) {
                Condition b = listDTConditions.get(i);
                b.setProjectID(this.getProjectID());
                b.setTableID(this.getID());
                b.save();
            }
        }
        if (!listDTActions.isEmpty()) {
            for (int i=0; i<listDTActions.size(); i++) {
                Action a = listDTActions.get(i);
                a.setProjectID(this.getProjectID());
                a.setTableID(this.getID());
                a.save();
            }
        }
        if (!listDTRules.isEmpty()) {
            for (int i=0; i<listDTRules.size(); i++) {
                Rule r = listDTRules.get(i);
                r.setDTID(this.getID());
                r.save();
            }
        }
        for (int i=0; i<listDTRules.size(); i++) {
                Rule r = listDTRules.get(i);
                r.saveQualifiers(this.listDTConditions, this.listDTActions);
        }

        this.fireTableDataChanged();
        // An update event for rows -1 to -1 makes both grid models fire a structure change, so
        // rule headers and their * marks are rebuilt from the current rule ids.
        this.fireTableRowsUpdated(-1, -1); //all rows updated!
    }

    /**
     * Fills a table that was read from the database with its fields and their domains, its
     * conditions and their value lists, its actions, and its rules with their qualifiers in the
     * order of the conditions and actions. A new table, or one loaded already, stays as it is.
     */
    public DecisionTable loadData() {
        // Runs only for a table that has a database id and has not been loaded; afterwards isNew
        // is false, so repeated calls do nothing.
        if (this.ID > 0 && this.isNew) {
            this.listFields = Project.myDB.loadVariables(this.ID);
            for (Field field : this.listFields) {
                field.setTrueDomain((Vector<VariableValue>) Project.myDB.loadValidVariableValues(field.getId()));
                field.setFalseDomain((Vector<VariableValue>) Project.myDB.loadInvalidVariableValues(field.getId()));
            }
            this.listDTConditions = Project.myDB.loadConditions(this.ID);
            for (Condition cond : this.listDTConditions) {
                cond.setProjectID(this.ProjectID);
                cond.setListValidValues((Vector<ConditionValue>) Project.myDB.loadValidConditionValues(cond.getId()));
                cond.setListInvalidValues((Vector<ConditionValue>) Project.myDB.loadInvalidConditionValues(cond.getId()));
            }
            this.listDTActions = Project.myDB.loadActions(this.ID);
            this.listDTRules = Project.myDB.loadRules(this.ID);
            for (Rule rule : this.listDTRules) {
                // One qualifier per condition and per action, appended in list order, so qualifier
                // i of each rule matches condition or action i.
                for (Condition cond : this.listDTConditions)
                    rule.getListConditionQualifiers().add(Project.myDB.loadConditionEntry(cond.getId(), rule.getID()));
                for (Action action : this.listDTActions)
                    rule.getListActionQualifiers().add(Project.myDB.loadActionEntry(action.getId(), rule.getID()));
            }
            this.isNew = false;
            this.changed = false;
            this.fireTableStructureChanged();
        }
        return this;
    }

    public List<Rule> getListRules() {
        return this.listDTRules;
    }

    public void setListRules(List<Rule> rules) {
        this.listDTRules = rules;
        this.fireTableStructureChanged();
        this.changed = true;
    }

    public int getProjectID() {
        return this.ProjectID;
    }

    public void setProjectID(int pid) {
        this.ProjectID = pid;
        this.changed = true;
    }
    
//******************************************************************************
// Editing-Stuff
//******************************************************************************

    public Condition createNewCondition(String cname, String cdescription) {
        // Every existing rule gets a matching qualifier at the end, keeping the qualifier lists
        // parallel to listDTConditions.
        Condition cond = new Condition(this.getID(), cname, cdescription);
        this.listDTConditions.add(cond);

        for (int i=0; i<this.listDTRules.size(); i++) {
            Rule rule = this.listDTRules.get(i);
                rule.getListConditionQualifiers().add(new ConditionQualifier(cond.getId(), rule.getID()));
        }
        
        this.changed = true;
        this.fireTableDataChanged();
        return cond;
    }
    
    /**
     * Adds a condition and doubles the rules so that every old combination appears once with the
     * new condition T and once with F. Example: rules R1 = [T], R2 = [F] become R1 = [T,T], R2 =
     * [F,T], R3 = [T,F], R4 = [F,F]. With no rules it only adds the condition, and the new rules
     * get action qualifiers from createNewRule, not the source rule's values.
     */
    public void createNewConditionWithLogik(String cname, String cdescription) {
        
        int noOfRules = listDTRules.size();
        int noOfConditions = listDTConditions.size();
        
        for (int i=0; i<noOfRules; i++) {
            this.createNewRule();
            for (int j=0; j<noOfConditions; j++){
                listDTRules.get(noOfRules + i).getListConditionQualifiers().get(j).setValue(listDTRules.get(i).getListConditionQualifiers().get(j).getValue());
            }
        }
        
        createNewCondition(cname, cdescription);
        for (int k=0; k<listDTRules.size()/2; k++) {
            listDTRules.get(k).getListConditionQualifiers().get(noOfConditions).setValue("T");
        }
        for (int k=listDTRules.size()/2; k<listDTRules.size(); k++) {
            listDTRules.get(k).getListConditionQualifiers().get(noOfConditions).setValue("F");
        }
        this.fireTableStructureChanged();
    }

    public void createNewConditionForVariable(String cname, String cdescription, int fieldindex) {
        Condition cond = new Condition(this.getID(), cname, cdescription);
        
        // An index beyond the end appends the condition, and each rule's qualifier with it.
        if(fieldindex >= this.listDTConditions.size())
            this.listDTConditions.add(cond);
        else
            this.listDTConditions.add(fieldindex, cond);
        
        // Clamping with Math.min puts the qualifier at the same position as the condition, also
        // when the condition was appended.
        for (int i=0; i<this.listDTRules.size(); i++) {
            Rule rule = this.listDTRules.get(i);
            rule.getListConditionQualifiers().add(Math.min(fieldindex, rule.getListConditionQualifiers().size()), new ConditionQualifier(cond.getId(), rule.getID()));
        }
        
        this.changed = true;
        this.fireTableDataChanged();
    }
    
    public Action createNewAction(String name, String description) {
        Action action = new Action(this.getID(), name, description);
        this.listDTActions.add(action);

        // Each rule gets a trailing qualifier for the new action, parallel to listDTActions.
        for (int i=0; i<this.listDTRules.size(); i++) {
            Rule rule = this.listDTRules.get(i);
            rule.getListActionQualifiers().add(new ActionQualifier(action.getId(), rule.getID()));
        }

        this.changed = true;
        this.fireTableDataChanged();
        return action;
    }

     public Rule createNewRule() {
        // The name comes from the current rule count, e.g. with two rules the new one is R3; one
        // qualifier is built per existing condition and action, each with rule id 0.
        int index = this.listDTRules.size();
        Rule rule = new Rule(this.getID(), "R"+(index+1));
        for (int i=0; i<this.listDTConditions.size(); i++) {
            rule.getListConditionQualifiers().add(new ConditionQualifier(this.listDTConditions.get(i).getId(), 0));
        }
        for (int j=0; j<this.listDTActions.size(); j++) {
            rule.getListActionQualifiers().add(new ActionQualifier(this.listDTActions.get(j).getId(), 0));
        }
        this.listDTRules.add(rule);
        this.changed = true;
        this.fireTableStructureChanged();
        return rule;
    }
     
    public Field createNewField(String name, String description) {
        Field field = new Field(getID(), name, description);
        this.listFields.add(field);

        this.changed = true;
        return field;
    }

    /**
     * Builds the copy from new objects for fields, values, conditions, actions and rules, but it
     * shares the Solution and the Errors list with this table. It comes from the private
     * constructor, so its ID and project id are 0 until saved.
     */
    public DecisionTable createTableCopy() {                
        DecisionTable table = new DecisionTable();
        table.setName("copy_" + this.getName());
        table.setDescription(this.getDescription());
        table.setSolution(this.Solution);
        table.setErrors(this.Errors);
        
        for (Field field : this.getListFields()) {
            Field tmpField = table.createNewField(field.getName(), field.getDescription());
            tmpField.setFieldType(field.getFieldType2());
            
            for (VariableValue val : field.getTrueDomain()) {
                tmpField.getTrueDomain().add(new VariableValue(tmpField.getId(), true, val.getValue()));
            }
            
           for (VariableValue val : field.getFalseDomain()) {
                tmpField.getFalseDomain().add(new VariableValue(tmpField.getId(), false, val.getValue()));
            }
        }

        for (Condition cond : this.listDTConditions) {
            Condition newCond = table.createNewCondition(cond.getName(), cond.getDescription());
            newCond.setDomainType(cond.getDomainType());
            
            for (ConditionValue val : cond.getListValidValues()) {
                newCond.getListValidValues().add(new ConditionValue(newCond.getId(), true, val.getValue()));
            }
            
            for (ConditionValue val : cond.getListInvalidValues()) {
                newCond.getListInvalidValues().add(new ConditionValue(newCond.getId(), false, val.getValue()));
            }
        }
        
        for (Action act : this.listDTActions) {
            table.createNewAction(act.getName(), act.getDescription());
        }

        // Rules are created after all conditions and actions, so each gets a full qualifier set
        // that the loop below fills by position.
        for (Rule rule : this.listDTRules) {
            Rule tmp = table.createNewRule();
            tmp.setName(rule.getName());
            tmp.setDescription(rule.getDescription());
        }
        
        // Values are copied index by index, which relies on both qualifier lists being in
        // condition and action order.
        for (int indexR = 0; indexR<this.listDTRules.size(); indexR++) {
            Rule oldRule = this.listDTRules.get(indexR);
            Rule newRule = table.getListRules().get(indexR);

            for (int index_cq=0; index_cq<oldRule.getListConditionQualifiers().size(); index_cq++) {
                newRule.getListConditionQualifiers().get(index_cq).setValue(oldRule.getListConditionQualifiers().get(index_cq).getValue());
            }

            for (int index_aq=0; index_aq<oldRule.getListActionQualifiers().size(); index_aq++) {
                newRule.getListActionQualifiers().get(index_aq).setValue(oldRule.getListActionQualifiers().get(index_aq).getValue());
            }            
        }

        return table;
    }
    
    /**
     * The index addresses both the condition and each rule's qualifier at that position, so every
     * rule must have a qualifier there.
     */
    public void deleteCondition(int index) {
        Condition condition = this.listDTConditions.get(index);
        this.listDTConditions.remove(index);
        condition.delete();

        for (int i=0; i<this.listDTRules.size(); i++) {
            Rule rule = this.listDTRules.get(i);
            ConditionQualifier cq = rule.getListConditionQualifiers().get(index);
            rule.getListConditionQualifiers().remove(cq);
            cq.delete();
        }
        this.changed = true;
        this.fireTableDataChanged();
    }

    public void deleteAction(int index) {
        Action action = this.listDTActions.get(index);
        this.listDTActions.remove(index);
        action.delete();

        for (int i=0; i<this.listDTRules.size(); i++) {
            Rule rule = this.listDTRules.get(i);
            ActionQualifier aq = rule.getListActionQualifiers().get(index);
            rule.getListActionQualifiers().remove(aq);
            aq.delete();
        }
        this.changed = true;
        this.fireTableDataChanged();
    }

    public void deleteRule(int index) {
        Rule rule = this.listDTRules.get(index);
        this.listDTRules.remove(rule);
        rule.delete();
        this.fireTableStructureChanged();
    }

    public void deleteRule(Rule rule) {
        // The rule must belong to this table: indexOf gives -1 otherwise, and the lookup in
        // deleteRule(int) then throws.
        int index = this.listDTRules.indexOf(rule);
        this.deleteRule(index);
    }

    public void setConditionRowValue(int index, String value){
        // Only t, f and - are accepted, in either case, and stored in upper case; any other value
        // leaves all rules untouched without a message. The row event reaches the grid models,
        // where the condition grid refreshes that row.
        if (value.toLowerCase().equals("t") || value.toLowerCase().equals("f") || value.toLowerCase().equals("-")) {
            value = value.toUpperCase();
            for (Rule rule : this.listDTRules) {
                rule.getListConditionQualifiers().get(index).setValue(value);
            }
            this.fireTableRowsUpdated(index, index);
        }
    }

    public void setRuleName(Rule rule, String value){
       rule.setName(value);
       this.fireTableStructureChanged();
    }

    public void setRuleName(int ruleIndex, String value){
       this.getListRules().get(ruleIndex).setName(value);
       this.fireTableStructureChanged();
    }


    public void setColumnName(int columnIndex, String value){
       // Column 0 holds the labels, so column c names rule c-1.
       this.setRuleName(columnIndex-1, value);
    }

    public AbstractTableModel createTableModel_C() {
        DecisionTableModel_C tm = new DecisionTableModel_C(this);
        // Registering the grid model as a listener lets it translate this table's events into its
        // own.
        this.addTableModelListener(tm);
        return tm;
    }

     public AbstractTableModel createTableModel_A() {
        DecisionTableModel_A tm = new DecisionTableModel_A(this);
        this.addTableModelListener(tm);
        return tm;
    }

    public boolean isChanged() {
        return this.changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getRowCount() {
        // The outer model counts condition and action rows together, with one label column plus a
        // column per rule; cell values come only from the two grid models.
        return this.getListConditions().size() + this.getListActions().size();
    }

    public int getColumnCount() {
        return this.getListRules().size() + 1;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Grid for the condition part: column 0 holds labels and column c the qualifiers of rule c-1,
     * one row per condition, all read live from the outer table.
     */
    class DecisionTableModel_C extends AbstractTableModel implements TableModelListener, Serializable
    {
        private int columns;
        private int rows;
        private Vector<String> columnNames;

        private DecisionTable oDT;

        public DecisionTableModel_C(DecisionTable et) {
            this.oDT = et;
            // rows, columns and columnNames are filled here, but getRowCount and getColumnCount
            // read the counts live from the table.
            this.rows = oDT.listDTConditions.size();
            this.columns = this.oDT.getListRules().size() + 1;
            this.columnNames = new Vector<String>(this.columns);
            this.columnNames.setSize(columns);
            this.columnNames.set(0, "Conditions");
        }

        public int getRowCount() {
            return this.oDT.listDTConditions.size();
        }

        public int getColumnCount() {
            return this.oDT.getListRules().size() + 1;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            try {
                // Label rows below the number of fields show the field name at that index instead
                // of the condition name; any failed lookup shows err.
                if (columnIndex == 0)
                    if(rowIndex < this.oDT.getListFields().size())
                        return this.oDT.getListFields().get(rowIndex).getName();
                    else
                        return this.oDT.getListConditions().get(rowIndex).toString();
                else
                    return this.oDT.getListRules().get(columnIndex-1).getListConditionQualifiers().get(rowIndex).toString();
            } catch (Exception ex) {
                return "err";
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // The label cells showing field names are read-only; every other cell can be edited.
            if(columnIndex == 0 && rowIndex<this.oDT.getListFields().size())
                return false;
            else
                return true;
        }

        public void setValueAt(Object val, int rowIndex, int colIndex) {
            String v = (String)val;

            // Qualifier cells accept t, T, f, F and -, stored in upper case; other input shows a
            // dialog and changes nothing. Column 0 renames the condition.
            if (colIndex > 0) {
                if ((v.equals("f"))||(v.equals("F"))) { v = "F"; }
                else if (v.equals("t")||v.equals("T")) { v = "T"; }
                else if (v.equals("-")) { v = "-"; }
                else {
                    JOptionPane.showMessageDialog(null, "Input value not allowed! Only 'T', 't', 'F', 'f' and '-' allowed!");
                    return;
                }
                this.oDT.getListRules().get(colIndex-1).getListConditionQualifiers().get(rowIndex).setValue(v);
            } else
                this.oDT.getListConditions().get(rowIndex).setName(v);
            
            super.fireTableCellUpdated(rowIndex, colIndex);
            // changed is the outer table's flag, so grid edits mark the table for regeneration and
            // saving.
            changed = true;
        }

        public String[] getColumnNames() {
            Vector<String> list = new Vector<String>();
            list.add("Conditions");
            for (Rule rule : this.oDT.getListRules()) {
                list.add(rule.getName());
            }
            return list.toArray(new String[0]);
        }

        public String getColumnName(int columnIndex) {
            if(columnIndex == 0){
                return "Conditions";
            }else{
                // A rule with id 0 is shown with a trailing *, e.g. R2*.
                if(this.oDT.getListRules().get(columnIndex-1).getID() == 0){
                   return this.oDT.getListRules().get(columnIndex-1).getName() + "*";
                }else{
                    return this.oDT.getListRules().get(columnIndex-1).getName();
                }
            }
        }

        public Class getColumnClass(int colIndex) {
            if (colIndex == 0)
                return String.class;
            else if (colIndex > 0)
                return ConditionQualifier.class;
            else
                return String.class;
        }

        /**
         * Translates events of the outer table: a structure event (rows -1) becomes a structure
         * change, a full data change (rows 0 to Integer.MAX_VALUE, column -1) becomes rows 0 to
         * Integer.MAX_VALUE updated, and setConditionRowValue(2, ...) becomes rows 2 to 2 updated.
         */
        public void tableChanged(TableModelEvent e) {
            int firstrow = e.getFirstRow();
            int lastrow = e.getLastRow();
            int column = e.getColumn();
            int type = e.getType();

            if ((type == TableModelEvent.UPDATE) && (firstrow == -1) && (lastrow == -1) && (column >= 0)) {

            super.fireTableStructureChanged();

            }
            else if ((type == TableModelEvent.UPDATE) && (firstrow == -1)) {

            super.fireTableStructureChanged();

            }
            else if ((type == TableModelEvent.UPDATE) && (firstrow == 0) && (lastrow > firstrow) && (column == -1)) {

            super.fireTableRowsUpdated(firstrow, lastrow);

            }
            else if ((type == TableModelEvent.UPDATE) && (firstrow <= this.getRowCount()) && (firstrow == lastrow) && (column != -1)) {

            super.fireTableRowsUpdated(firstrow, lastrow);

            }
            else if ((type == TableModelEvent.UPDATE) && (firstrow <= this.getRowCount()) && (firstrow == lastrow) && (column == -1)) {

            super.fireTableRowsUpdated(firstrow, lastrow);

            }
            else if ((type == TableModelEvent.INSERT) && (column <= this.getColumnCount()) && (column == -1)) {

            super.fireTableRowsInserted(firstrow, lastrow);

            }
            else if ((type == TableModelEvent.INSERT) && (column <= this.getColumnCount()) && (column != -1)) {

            super.fireTableStructureChanged();

            }
            else if ((type == TableModelEvent.DELETE) && (firstrow <= this.getRowCount()) && (column == -1)) {

            super.fireTableRowsDeleted(firstrow, lastrow);

            }
            else if ((type == TableModelEvent.DELETE) && (column != -1)) {

            super.fireTableStructureChanged();

            }
        }
    }    

    /**
     * Grid for the action part, laid out like the condition grid with one row per action.
     */
    class DecisionTableModel_A extends AbstractTableModel implements TableModelListener, Serializable
    {
        private int columns;
        private int rows;
        private Vector<String> columnNames;

        private DecisionTable oDT;

        public DecisionTableModel_A(DecisionTable et) {
            this.oDT = et;
            this.rows = oDT.getListActions().size();
            this.columns = this.oDT.getListRules().size() + 1;
            this.columnNames = new Vector<String>();
            this.columnNames.setSize(columns);
            this.columnNames.set(0, "Actions");
        }

        public int getRowCount() {
            return this.oDT.getListActions().size();
        }

        public int getColumnCount() {
            return this.oDT.getListRules().size() + 1;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {

            try {
                if (columnIndex == 0) {
                    return this.oDT.getListActions().get(rowIndex).toString();
                } else {
                    return this.oDT.getListRules().get(columnIndex-1).getListActionQualifiers().get(rowIndex).toString();
                }
            } catch (Exception ex) {
                // On a lookup past the end, the missing action, rule or qualifier is appended and the
                // lookup is retried. A failure that nothing repairs shows "err", as the conditions'
                // grid does.
                boolean repaired = false;
                // Example: with two actions, row 2 appends an action named err; a column past the
                // last rule appends a rule without qualifiers, so the retry then appends its
                // missing qualifier. Each retry repairs one gap.
                if(rowIndex >= this.oDT.getListActions().size()) {
                    this.oDT.getListActions().add(new Action(this.oDT.getID(),"err",""));
                    repaired = true;
                }

                if (columnIndex-1 >= this.oDT.getListRules().size()) {
                    this.oDT.getListRules().add(new Rule(this.oDT.getID(), "R"+this.oDT.getListRules().size()));
                    repaired = true;
                } else if (rowIndex < this.oDT.getListActions().size() && rowIndex >= this.oDT.getListRules().get(columnIndex-1).getListActionQualifiers().size()) {
                    ActionQualifier aq = new ActionQualifier(this.oDT.getListActions().get(rowIndex).getId(), this.oDT.getListRules().get(columnIndex-1).getID());
                    this.oDT.getListRules().get(columnIndex-1).getListActionQualifiers().add(aq);
                    repaired = true;
                }                

                return repaired ? this.getValueAt(rowIndex, columnIndex) : "err";
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return true;
        }

        public void setValueAt(Object val, int rowIndex, int colIndex) {
            String v = (String)val;

            if (colIndex > 0) {
                // Empty input and - become -, while +, x and X become x; anything else shows a
                // dialog and changes nothing. Column 0 renames the action.
                if ((v.equals(""))||(v.equals("-"))) { v = "-"; }
                else if ((v.equals("+"))||(v.equals("x"))) { v = "x"; }
                else if (v.equals("X")) { v = "x"; }
                else {
                    JOptionPane.showMessageDialog(null, "Input value not allowed! Only '-' or '' and 'x' or '+'!");
                    return;
                }                
                
                this.oDT.getListRules().get(colIndex-1).getListActionQualifiers().get(rowIndex).setValue(v);

            } else {
                this.oDT.getListActions().get(rowIndex).setName(v);
            }
            
            super.fireTableCellUpdated(rowIndex, colIndex);
            changed = true;
        }

        public String[] getColumnNames(){
            Vector<String> list = new Vector<String>();
            list.add("Actions");
            for (Rule rule : this.oDT.getListRules()) {
                list.add(rule.getName());
            }
            return list.toArray(new String[0]);

        }

        public String getColumnName(int ColumnIndex){
            if(ColumnIndex == 0){
                return "Actions";
            }else{
                if(this.oDT.getListRules().get(ColumnIndex-1).getID() == 0){
                   return this.oDT.getListRules().get(ColumnIndex-1).getName() + "*";
                }else{
                    return this.oDT.getListRules().get(ColumnIndex-1).getName();
                }
            }
        }

        public Class getColumnClass(int colIndex) {
            if (colIndex == 0)
                return String.class;
            else if (colIndex > 0)
                return ActionQualifier.class;
            else
                return String.class;
        }

        /**
         * minrow is the number of conditions, and update events for single rows or row ranges are
         * passed on only above it. Example: with 3 conditions, setConditionRowValue(2, ...) sends
         * rows 2 to 2 and the action grid fires nothing, while a full data change becomes a data
         * change and a structure event a structure change.
         */
        public void tableChanged(TableModelEvent e) {
            int minrow = this.oDT.getListConditions().size();
            int firstrow = e.getFirstRow();
            int lastrow = e.getLastRow();
            int column = e.getColumn();
            int type = e.getType();


            // a complete update of the Table has happened
            if ((type == TableModelEvent.UPDATE) && (firstrow == -1) ) {
                super.fireTableStructureChanged();
            }//an update of several rows starting at the first one
            else if ((type == TableModelEvent.UPDATE) && (firstrow == 0) && (lastrow > firstrow) && (column == -1)) {
                super.fireTableDataChanged();
            }//a single cell was changed, the firstrow and column value show which cell is affected
            else if ((type == TableModelEvent.UPDATE) && (firstrow > minrow) && (column != -1)) {
                super.fireTableDataChanged();
            }//a region of rows was affected
            else if ((type == TableModelEvent.UPDATE) && (firstrow > minrow) && (column == -1)) {
                super.fireTableDataChanged();
            }//rows were inserted
            else if ((type == TableModelEvent.INSERT) && (column <= this.getColumnCount()) && (column == -1)) {
                super.fireTableDataChanged();
            }//the structure has changed
            else if ((type == TableModelEvent.INSERT) && (column <= this.getColumnCount()) && (column != -1)) {
                super.fireTableStructureChanged();
            }//rows were deleted
            else if ((type == TableModelEvent.DELETE) && (firstrow <= this.getRowCount()) && (column == -1)) {
                super.fireTableDataChanged();
            }//the structure has changed
            else if ((type == TableModelEvent.DELETE) && (column != -1)) {
                super.fireTableStructureChanged();
            }

            
        }
    }
}
