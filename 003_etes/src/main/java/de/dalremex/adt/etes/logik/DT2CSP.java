package de.dalremex.adt.etes.logik;

import JCL.ACSolver;
import JCL.BC_ID_FunctionRelation;
import JCL.BC_ID_GreaterThan;
import JCL.BC_ID_GreaterThanEquals;
import JCL.BC_ID_LessThan;
import JCL.BC_ID_SimpleRelation;
import JCL.BC_LD_FunctionRelation;
import JCL.BC_LD_GreaterThan;
import JCL.BC_LD_LessThan;
import JCL.BC_LD_SimpleRelation;
import JCL.BC_SD_FunctionRelation;
import JCL.BC_SD_SimpleRelation;
import JCL.BJSolver;
import JCL.BMSolver;
import JCL.BM_BJSolver;
import JCL.BM_CBJSolver;
import JCL.BM_GBJSolver;
import JCL.BTSolver;
import JCL.BinaryConstraint2;
import JCL.CSP;
import JCL.CSPDomain;
import JCL.CSPVariable;
import JCL.FCSolver;
import JCL.FC_ARCSolver;
import JCL.FC_ARC_DVOSolver;
import JCL.FC_BJSolver;
import JCL.FC_CBJSolver;
import JCL.FC_DVOSolver;
import JCL.FC_GBJSolver;
import JCL.GBJSolver;
import JCL.IntegerDomain;
import JCL.Interval;
import JCL.LongDomain;
import JCL.Solution;
import JCL.Solver;
import JCL.StringDomain;
import JCL.TupleDomain;
import JCL.UC_ID_FunctionRelation;
import JCL.UC_ID_GreaterThanEquals;
import JCL.UC_ID_LessThanEquals;
import JCL.UC_ID_NotEquals;
import JCL.UC_ID_SimpleRelation;
import JCL.UC_LD_FunctionRelation;
import JCL.UC_LD_SimpleRelation;
import JCL.UC_SD_FunctionRelation;
import JCL.UC_SD_SimpleRelation;
import JCL.UnaryConstraint2;
import JCL.continuous.DoubleDomain;

import de.dalremex.adt.etes.data.Log2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only runSolver is synchronized; every other method reads and writes the per-table fields below
 * without locking, so one instance handles one table at a time, and setDT must come before
 * doPreparations, which must come before any rule is extracted or solved.
 */
public class DT2CSP implements PropertyChangeListener {

    /**
     * Notifies registered listeners of the "status", "solutionsToFind" and "cspsolver" changes
     * fired by the setters further down.
     */
    private final PropertyChangeSupport pcs;
    /**
     * Static, yet each constructor call assigns a new Log2, so all instances share whichever
     * logger was created last.
     */
    private static Log2 logger;

    // Patterns
    private static final String PATTERN_REL_SIMPLE = "[!<>=]{2}|[<>=]{1}";//str fuer Teile
    /**
     * Each function relation is a name followed by a parenthesised argument. The ".*" is greedy,
     * so in "CONTAINS(a)x(b)" the match runs on to the last closing parenthesis; doPreparations
     * later cuts the name off at the first parenthesis.
     */
    private static final String PATTERN_REL_FUNCTION =
            "(NOTCONTAINS\\(.*\\))|(NOTMATCHES\\(.*\\))|(NOTLENGTH\\(.*\\))|" +
            "(NOTELEMENTOF\\(.*\\))|(NOTSUBSET\\(.*\\))|(CONTAINS\\(.*\\))|" +
            "(MATCHES\\(.*\\))|(LENGTH\\(.*\\))|" +
            "(ELEMENTOF\\(.*\\))|(SUBSET\\(.*\\))";//str fuer Teile
    /**
     * Union of the function and simple relations. doPreparations uses it to demand exactly one
     * relation per condition: findMatches yields three entries per hit, so more than three entries
     * means two or more relations and preparation is aborted.
     */
    private static final String PATTERN_RELATIONS =
            "(NOTCONTAINS\\(.*\\))|(NOTMATCHES\\(.*\\))|(NOTLENGTH\\(.*\\))|" +
            "(NOTELEMENTOF\\(.*\\))|(NOTSUBSET\\(.*\\))|(CONTAINS\\(.*\\))|" +
            "(MATCHES\\(.*\\))|(LENGTH\\(.*\\))|" +
            "(ELEMENTOF\\(.*\\))|(SUBSET\\(.*\\))|[!<>=]{2}|[<>=]{1}";
    /**
     * Greedy as well: on "LENGTH(1,5)" it matches "(1,5)", and doPreparations then drops the outer
     * parentheses to keep "1,5" as the relation parameter.
     */
    private static final String PATTERN_FUNCTION_PARAMETER = "\\(.*\\)";
    /**
     * Day and month may have one or two digits and the year has four digits starting with 1 or 2,
     * so both d.M.yyyy and dd.MM.yyyy forms match; doPreparations converts only the first hit in a
     * condition.
     */
    private static final String PATTERN_DATE_GER_LONG = "[0123]{0,1}[0-9]{1}\\.[01]{0,1}[0-9]{1}\\.[12]{1}[0-9]{3}";
    /**
     * Same day and month rule as the long form, but with a two-digit year.
     */
    private static final String PATTERN_DATE_GER_SHORT = "[0123]{0,1}[0-9]{1}\\.[01]{0,1}[0-9]{1}\\.[0-9]{2}";
    /**
     * Alternation of all field names, longest first, written by setPATTERN_VAR_NAMES during
     * doPreparations; it stays empty until then.
     */
    private String PATTERN_VAR_NAMES = "";
    /**
     * Field-name alternation wrapped in runs of digits, dots, parentheses and arithmetic signs, so
     * a whole arithmetic term around a variable is captured; built by setPATTERN_FORMULAS.
     */
    private String PATTERN_FORMULAS = "";
    /**
     * These five patterns are null until doPreparations compiles them, so parsing helpers that use
     * them must not run before it.
     */
    private Pattern patRelationSimple;
    private Pattern patRelationFunction;
    private Pattern patVariableNames;
    private Pattern patFormulas;
    private Pattern patRelations;
    /**
     * Compiled once per class because they do not depend on the table.
     */
    private static final Pattern patDateDELong = Pattern.compile(PATTERN_DATE_GER_LONG);
    private static final Pattern patDateDEShort = Pattern.compile(PATTERN_DATE_GER_SHORT);
    private static final Pattern patFunctionParameter = Pattern.compile(PATTERN_FUNCTION_PARAMETER);

    // Objects / Data
    private List<String> listRelations;
    private List<Condition> listConstraints;
    private List<String> listConstraintExpressions;
    /**
     * Replaced by extractRuleFromDT with the current rule's condition qualifiers.
     */
    private List<ConditionQualifier> listCondQualifier;
    /**
     * Replaced by extractRuleFromDT with the current rule's action qualifiers;
     * appendActionAndQualifierToSolution pairs entry i with the table's action i, so solution
     * strings always reflect the last rule extracted.
     */
    private List<ActionQualifier> listActionQualifier;
    private List<Field> listVariables;
    private List<String> listVariableNames;
    /**
     * One CSPVariable per field, in the table's field order, filled by doPreparations.
     * extractRuleFromDT walks it and uses the position in this list to pick the matching condition
     * qualifier of the rule.
     */
    private List<CSPVariable> listCSPVar;
    /**
     * Parsed conditions in table order; only conditions with one or two variable references get
     * here, and "*placeholder*" conditions are left out.
     */
    private Vector<PreConstraint> listPreConstraints;
    /**
     * The CSP currently being built or solved; extractRuleFromDT replaces it for each rule, the
     * test methods replace it with their own, and runSolver and solveDT read it.
     */
    private CSP problem;
    private CSPVariable cspVar;
    private UnaryConstraint2 uc; //Was ECSP von JCL erwartet
    private BinaryConstraint2 bc; //Was ECSP von JCL erwartet
    private CSPDomain cspDomain;
    private CSPVariable cspVar1;
    private CSPVariable cspVar2;
    private DecisionTable mytable;
    /**
     * Keyed in two ways: doPreparations stores field name to Field for DATE fields, while testCSP
     * and testCSP2 store variable index to name, which is the form solve_CSP looks up.
     */
    private java.util.Hashtable mapDateVariables;
    /**
     * Field name to the field's type as text; PreConstraint keeps this text, and extractRuleFromDT
     * compares it to the DomainType names to choose the domain part of a constraint class.
     */
    private Hashtable<String, String> mapField2Type; //Eigenes Field-Typen-System
    /**
     * Field name to DomainType, used to build domains and to turn day counts back into dates in
     * solveDT.
     */
    private Hashtable<String, Field.DomainType> mapField2Type2; //ECSP-Field-Typen-System
    private Hashtable<String, Field> mapsName2oVar; //mapsName2oVar.get(variablenname) = oObjekt
    /**
     * Both directions between a field name and the CSPVariable made for it in doPreparations.
     */
    private Hashtable<String, CSPVariable> mapVar2CspVar; //mapVar2CspVar.get(variablenname) = CSP_Objekt
    private Hashtable<CSPVariable, String> mapCspVar2Var;
    private Hashtable<String, String> mapRelation2CSPRelationName; //Umwandeln von ecsp-definierten Relationsbedingungen in JCL-Notation
    //Solver
    public static final String DEFAULT_SOLVER = CSPSOLVER.FC_AC_DVO.toString();
    /**
     * Only the class of this instance matters when solving: runSolver creates a new object of the
     * same class each time.
     */
    private Solver solver; //Was ECSP von JCL erwartet
    //SolutionManager
    private MyCSPSolutionManager solManager;
    private Solution solution; //Was ECSP von JCL erwartet
    private StringBuilder stringSolution = new StringBuilder();
    /**
     * Must be greater than zero, or doPreparations returns false.
     */
    private int solutionsToFind = 1;
    private String status; // status = "kurze status meldeung";
    /**
     * Overwritten for every variable in extractRuleFromDT from that rule's qualifier, so after a
     * rule it holds the choice made for the last field.
     */
    private UseOfVarDomain useVarDomain; //useVarDomain = DT2CSP.UseOfVarDomain.* where *=BADLIST/GOODLIST/BOTH

    /**
     * GOODLIST takes a field's true domain, BADLIST its false domain, and BOTH the true values
     * followed by the false ones.
     */
    public enum UseOfVarDomain {

        GOODLIST, BADLIST, BOTH
    }

    /**
     * Each constant maps to one JCL solver class in setCSPSolver; FC_AC and FC_AC_DVO select the
     * FC_ARC solvers.
     */
    public enum CSPSOLVER {

        AC, BJ, BM, BT, FC, GBJ, BM_BJ, BM_CBJ, BM_GBJ, FC_AC, FC_AC_DVO, FC_BJ, FC_CBJ, FC_DVO, FC_GBJ
    }

    /**
     * Starts with no table, the FC_AC_DVO solver, one solution to find and BOTH domains;
     * doPreparations returns false until setDT has given it a table.
     */
    public DT2CSP() {
        pcs = new PropertyChangeSupport(this);
        logger = new Log2();
        mytable = null;
        listRelations = new Vector<String>();
        listConstraints = new Vector<Condition>();
        listConstraintExpressions = new Vector<String>();
        listActionQualifier = new Vector<ActionQualifier>();
        listCondQualifier = new Vector<ConditionQualifier>();
        problem = new CSP();
        cspVar = new CSPVariable();
        cspVar1 = new CSPVariable();
        cspVar2 = new CSPVariable();
        mapDateVariables = new Hashtable(10);
        mapsName2oVar = new Hashtable<String, Field>();
        mapField2Type = new Hashtable<String, String>();
        mapField2Type2 = new Hashtable<String, Field.DomainType>();
        mapVar2CspVar = new Hashtable<String, CSPVariable>();
        mapCspVar2Var = new Hashtable<CSPVariable, String>();
        mapRelation2CSPRelationName = new Hashtable<String, String>();
        listCSPVar = new Vector<CSPVariable>();
        listVariables = new Vector<Field>();
        listVariableNames = new Vector<String>();
        listPreConstraints = new Vector<PreConstraint>();
        useVarDomain = UseOfVarDomain.BOTH;
        setCSPSolver(CSPSOLVER.FC_AC_DVO);
        solManager = new MyCSPSolutionManager();
        solutionsToFind = 1;
        setStatus("A new DT2CSP intstantiated...");
    }

    public DT2CSP(DecisionTable dt) {
        this();
        setDT(dt);
    }

    /**
     * The table is bound first, so setCSPSolver fires its "cspsolver" event with the default
     * solver as old value.
     */
    public DT2CSP(DecisionTable dt, CSPSOLVER useSolver) {
        this(dt);
        setCSPSolver(useSolver);
    }

    /**
     * Returns false, without throwing, when the table, solver or manager is missing, when
     * solutionsToFind is not positive or when a condition cannot be parsed; status then holds the
     * reason. It throws only when the right part of a simple relation cannot be cut out.
     */
    public boolean doPreparations() throws Exception {

        if (mytable == null) {
            return false;
        }
        // The early return above makes sure the table's name and ID can be read here.
        setStatus(String.format("Starting Preparations for %s (ID=%d)", mytable.getName(), mytable.getID()));
        logger.fine(this, status);
        boolean isOK = true;

        // Checks ob ok
        if (mytable == null) {
            isOK = false;
        }
        if (solver == null) {
            isOK = false;
        }
        if (getSolManager() == null) {
            isOK = false;
        }
        if (solutionsToFind <= 0) {
            isOK = false;
        }
        //TBD ==> else PropertyChange-Event wenn keine korrekten bzw. nicht gesetzte Attribute vorhanden sind!
        if (isOK == false) {
            return false;
        } else {
            logger.finer(this, status + " ; Checks OK");
        }

        logger.finer(this, status + " ; Creating variables list and searchpatterns");
        // Compile Searchterms/Patterns
        patRelationSimple = Pattern.compile(PATTERN_REL_SIMPLE);
        patRelationFunction = Pattern.compile(PATTERN_REL_FUNCTION);
        patRelations = Pattern.compile(PATTERN_RELATIONS);
        // Variablenlisten erzeugen (inkl. speichern)
        // listVariableNames erzeugen
        listVariableNames.clear();
        for (Field f : mytable.getListFields()) {
            listVariableNames.add(f.getName());
            //Speichern aller Objekte von Fields und Variablennamen
            mapsName2oVar.put(f.getName(), f);
            mapField2Type.put(f.getName(), f.getFieldType());
            mapField2Type2.put(f.getName(), f.getFieldType2());
            //TBD: ?Format der Typen klaeren! String oder Field.DomainType ?!
            cspVar = new CSPVariable(f.getName());
            listCSPVar.add(cspVar);
            mapVar2CspVar.put(f.getName(), cspVar);
            mapCspVar2Var.put(cspVar, f.getName());
            // DATE fields are remembered by name so their values can be treated as day counts
            // later.
            if (f.getFieldType2().equals(Field.DomainType.DATE)) {
                mapDateVariables.put(f.getName(), f);
            }
        }
        // Sorting longest first matters because the alternation takes the first name that fits:
        // with "Betrag" and "Betrag2", the pattern "(Betrag2|Betrag)" reads "Betrag2>5" as
        // Betrag2, while the other order would stop after "Betrag".
        sortMyVarStringNames(listVariableNames);
        setPATTERN_VAR_NAMES(listVariableNames);
        // The formula pattern is built from the same alternation, so it also prefers the longer
        // names.
        setPATTERN_FORMULAS(PATTERN_VAR_NAMES);
        logger.finer(this, status + " ; Creating variables list = OK");

        logger.finer(this, status + " ; Parsing Conditions to PreConstraints and put to list");
        for (Condition con : mytable.getListConditions()) {
            Vector tmpresults = new Vector();
            Vector tmpresults2 = new Vector();
            Vector tmpresults3 = new Vector();
            String condText = con.getValue();
            // @TBD: TODAY waere hier eine gute Erweiterungsschnittstelle!
            if (condText.contains("{TODAY}")) {
                Calendar cal = Calendar.getInstance();
                DateFormat df = new SimpleDateFormat("dd.MM.yyyy"); // the form date2long reads
                System.out.println("DateFormat:" + df.format(cal.getTime()));
                String tmp = df.format(cal.getTime());
                condText = condText.replaceAll("\\{TODAY\\}", tmp);
            }
            // findMatches returns three entries per hit (text, start, end), so size 3 means one
            // variable reference and size 6 means two; "Alter>=18" gives ["Alter", 0, 5].
            tmpresults = findMatches(condText, patVariableNames);
            // No reference or more than two references aborts the whole preparation, except for
            // the literal "*placeholder*" condition, which is skipped. A variable named twice
            // counts twice, so "A>A" is read as binary with A on both sides.
            if (tmpresults.size() <= 0 || tmpresults.size() > 6) {
                if (condText.equals("*placeholder*")) {
                    continue; //Platzhalter ignorieren!
                }
                String msg = String.format("No suitable variable or too much found in condition:>>%s<< of table:>>%s<<!", condText, mytable.getName());
                logger.warning(this, msg);
                setStatus("Aborting Preparations! Reason:" + msg);
                isOK = false;
                return false; //TBD ==> else PropertyChange-Event wenn Anz. Vars. in einer Bedingung !=1 oder !=2
            } else if (tmpresults.size() == 3) { //Unaere UC
                //PreKonstante erstellen
                PreConstraint pre = new PreConstraint(con, condText, (String) tmpresults.get(0));
                pre.setVar1type(mapField2Type.get(pre.getVariable1()));
                // For DATE fields the first long-form date in the stored condition text is
                // replaced by its day count. The right part below is still cut from condText and
                // so keeps the dd.MM.yyyy text, which createUC converts with date2long itself.
                if (mapField2Type2.get(pre.getVariable1()) == Field.DomainType.DATE) // Wenn eine Datums-Domaene vorliegt...
                { //-> Konvertierung der Bedingung beim CSPFunc-Parameter und Variablenwert in entsprechende Long-Darstellung!
                    tmpresults2 = findMatches(pre.getSCondition(), patDateDELong);
                    if (tmpresults2.size() > 0) {
                        String tmp = String.valueOf(date2long((String) tmpresults2.get(0)));
                        pre.setSCondition(pre.getSCondition().replaceFirst((String) tmpresults2.get(0), tmp));
                    }
                    // @TBD: TODAY waere hier eine gute Erweiterungsschnittstelle!
                    if (pre.getSCondition().contains("{TODAY}")) {
                        Calendar cal = Calendar.getInstance();
                        DateFormat df = new SimpleDateFormat("dd.MM.yyyy"); // the form date2long reads
                        System.out.println("DateFormat:" + df.format(cal.getTime()));
                        String tmp = String.valueOf(date2long(df.format(cal.getTime())));
                        pre.setSCondition(pre.getSCondition().replaceAll("\\{TODAY\\}", tmp));
                    }
                }
                // The first formula hit is the term around the variable, e.g. "2*Alter+1>=18"
                // gives "2*Alter+1".
                tmpresults2 = findMatches(condText, patFormulas);
                if (tmpresults2.size() > 0) {
                    pre.setVar1formula((String) tmpresults2.get(0));
                }
                // Exactly one relation may occur; none, or two or more (more than three entries),
                // aborts the preparation.
                tmpresults2 = findMatches(condText, patRelations);
                if (tmpresults2.size() <= 0 || tmpresults2.size() > 3) {
                    String msg = String.format("No suitable relation found in condition:>>%s<< of table:>>%s<<!", condText, mytable.getName());
                    logger.warning(this, msg);
                    setStatus("Aborting Preparations! Reason:" + msg);
                    isOK = false;
                    return false; //TBD ==> else PropertyChange-Event wenn Relation nicht gefunden wird!
                } else {
                    // Function relations are checked first; only if none is present is the
                    // condition read as a simple comparison.
                    tmpresults3 = findMatches(condText, patRelationFunction);
                    if (tmpresults3.size() > 0) { //Functional gefunden...
                        // Splitting at the parentheses puts the bare name first: "NOTLENGTH(1,5)"
                        // gives "NOTLENGTH" and "1,5".
                        String[] splitted = ((String) tmpresults3.get(0)).split("[()]");
                        pre.setRelation(splitted[0]); //Relation=NOTXYZ() -> NOTXYZ
                        pre.setIsSimpleRelation(false); //functional -> Regex nein
                        Matcher m = null;
                        m = patFunctionParameter.matcher(((String) tmpresults3.get(0)));
                        if (m.find()) //Hole Parameter der Funktion...
                        {
                            String param = m.group();
                            param = param.substring(1, param.length() - 1); //Entferne "(" und ")" -> ParameterString
                            pre.setRelationParameter(param);
                        }
                    } else { //Simple (=) gefunden...
                        // Searched in the whole condition text, so the end index of the first
                        // operator lies in condText.
                        tmpresults3 = findMatches(condText, patRelationSimple);
                        if (tmpresults3.size() <= 0) {
                            String msg = String.format("No suitable relation (expected simple) found in condition:>>%s<< of table:>>%s<<!", condText, mytable.getName());
                            logger.warning(this, msg);
                            setStatus("Aborting Preparations! Reason:" + msg);
                            isOK = false;
                            return false; //TBD ==> else PropertyChange-Event wenn Relation nicht gefunden wird!
                        } else {
                            pre.setRelation((String) tmpresults3.get(0));
                            pre.setIsSimpleRelation(true);
                            //Calculate right-part from condition
                            try {
                                // Entry 2 is the end of the first operator hit; in "Alter>=18"
                                // that is 7, leaving the right part "18". Everything after the
                                // operator is kept as it stands, spaces included.
                                String right = condText.substring(((Integer) tmpresults3.get(2)).intValue());
                                pre.setRightPart(right);
                            } catch (Exception ignore) {
                                logger.warning(this, "Error while trying to calculate the right part of the expression!");
                                throw new Exception(ignore);
                            }
                        }
                    }
                    //Ab hier haben wir alles um eine PreKonstante zu erstellen...
                    pre.setRelationNegated(invertRelation(pre.getRelation()));
                    listPreConstraints.add(pre); //Vektor listPreConstraints wird von EINEM DT-Objekt befuellt!
                    continue;
                }
            } else if (tmpresults.size() == 6) { //Binaere BC
                //PreKonstante erstellen
                PreConstraint pre = new PreConstraint(con, condText, (String) tmpresults.get(0), (String) tmpresults.get(3));
                pre.setVar1type(mapField2Type.get(pre.getVariable1()));
                // Only var1type is read later, and it picks the domain part of the constraint
                // class for both variables.
                pre.setVar2type(mapField2Type.get(pre.getVariable2()));
                // Hits 0 and 3 are the terms around the first and second variable reference, e.g.
                // "Von+7" and "Bis" in "Von+7<Bis".
                tmpresults2 = findMatches(condText, patFormulas);
                if (tmpresults2.size() > 0) {
                    pre.setVar1formula((String) tmpresults2.get(0));
                    pre.setVar2formula((String) tmpresults2.get(3));
                }
                tmpresults2 = findMatches(condText, patRelations);
                if (tmpresults2.size() <= 0 || tmpresults2.size() > 3) {
                    String msg = String.format("No suitable relation found in condition:>>%s<< of table:>>%s<<!", condText, mytable.getName());
                    logger.warning(this, msg);
                    setStatus("Aborting Preparations! Reason:" + msg);
                    isOK = false;
                    return false; //TBD ==> else PropertyChange-Event wenn Relation nicht gefunden wird!
                } else {
                    tmpresults3 = findMatches(condText, patRelationFunction);
                    if (tmpresults3.size() > 0) {
                        // Unlike the unary case, the whole match with its parameter, e.g.
                        // "ELEMENTOF(x)", is stored; getCSPRelationName later strips the parameter
                        // when building the class name.
                        pre.setRelation((String) tmpresults3.get(0));
                        pre.setIsSimpleRelation(false); //functional -> Regex nein
                        Matcher m = null;
                        m = patFunctionParameter.matcher(((String) tmpresults3.get(0)));
                        if (m.find()) {
                            String param = m.group();
                            param = param.substring(1, param.length() - 1); //Entferne "(" und ")" -> ParameterString
                            pre.setRelationParameter(param);
                        }
                    } else {
                        // Searches only inside the single relation hit; no right part is cut out
                        // because a binary simple relation compares the two formulas.
                        tmpresults3 = findMatches((String) tmpresults2.get(0), patRelationSimple);
                        if (tmpresults3.size() <= 0) {
                            String msg = String.format("No suitable relation (expected simple) found in condition:>>%s<< of table:>>%s<<!", condText, mytable.getName());
                            logger.warning(this, msg);
                            setStatus("Aborting Preparations! Reason:" + msg);
                            isOK = false;
                            return false; //TBD ==> else PropertyChange-Event wenn Relation nicht gefunden wird!
                        } else {
                            pre.setRelation((String) tmpresults3.get(0));
                            pre.setIsSimpleRelation(true);
                        }
                    }
                    //Ab hier haben wir alles um eine PreKonstante zu erstellen...
                    pre.setRelationNegated(invertRelation(pre.getRelation()));
                    listPreConstraints.add(pre); //Vektor listPreConstraints wird von EINEM DT-Objekt befuellt!
                }
            } //else if
        } // for
        logger.finer(this, status + " ; Parsing Conditions to PreConstraints and put to list");
        this.setStatus(String.format("Preparations for %s (ID=%d) are completed", mytable.getName(), mytable.getID()));
        logger.fine(this, status);
        // True here means every non-placeholder condition became a PreConstraint.
        return isOK;
    }

    //Hilfsfunktion zum korrekten Abspeichern von Relationen fuer ein ECSP-Constraint
    //Wird von createUC/-BC aufgerufen...
    private String getCSPRelationName(String relation) {
        String r = relation.trim().split("[()]")[0];
        if (r.equals("!=")) {
            return "NotEquals";
        } else if (r.equals("<=")) {
            return "LessThanEquals";
        } else if (r.equals(">=")) {
            return "GreaterThanEquals";
        } else if (r.equals("<")) {
            return "LessThan";
        } else if (r.equals(">")) {
            return "GreaterThan";
        } else if (r.equals("=")) {
            return "Equals";
        } else {
            return r;
        }
    }

    /**
     * Sortiert die Felder der Liste mit dem Vergleicher Field.compFieldLength.
     *
     * @param list Liste mit Feldern
     * @return Sortierte Liste
     */
    public List<Field> sortMyVarNames(List<Field> list) {
        List<Field> sorted = list;
        Collections.sort(sorted, Field.compFieldLength);
        return sorted;
    }

    /**
     * The cast makes the call resolve to the List overload; without it a Vector argument would
     * pick this method again and recurse without end.
     */
    public List<Field> sortMyVarNames(Vector<Field> list) {
        return this.sortMyVarNames((List<Field>) list);
    }

    /**
     * Sortiert die Variablennamen absteigend nach Stringlaenge, damit in der
     * Formel zuerst die laengeren Namen anstatt der kuerzeren gesucht werden.
     */
    public List<String> sortMyVarStringNames(List<String> list) {
        List<String> sorted = list;
        Comparator<String> stringLengthDescComp = new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                return o2.length() - o1.length();
            }
        };
        Collections.sort(sorted, stringLengthDescComp);
        return sorted;
    }

    /**
     * Diese Methode erhält ein DT-Objekt und erzeugt für jede Regel eine
     * Lösung/List von Lösungen Hauptmethode für ECMAS: macht alles. Hier muss
     * noch stark optimiert werden, ideal wäre es auch, wenn sich die Methode nach
     * einem Lauf zurücksetzt, d.h. keine alten Lösungen mehr enthält.
     *
     * @param oDT Objekt vom Typ DecisionTable
     * @param mgr Solutionmanager, der die generierten Lösungen besorgt
     * @param oSolver Übergeben eines Solvers, um andere Solver für z.B. den
     * DEBUG-Modus zu ermöglichen
     * @param nfind Anzahl der gesuchten Lsg
     * @return Einen Vektor/List von Lösungsstrings
     * @throws Exception
     */
    public List<String> solveDT(DecisionTable oDT, MyCSPSolutionManager mgr, Solver oSolver, int nfind) throws Exception {
        List<String> solutions = new Vector<String>();
        this.setDT(oDT);
        // A table whose conditions cannot be prepared gives no solutions; getStatus tells why.
        if (!this.doPreparations()) {
            return solutions;
        }
        this.setSolManager(mgr);
        // These settings apply to the passed object, but runSolver replaces it with a new instance
        // of its class, and the count it uses comes from solveRule's setSolutionsToFind.
        this.solver = oSolver;
        solver.setNumberOfSolutionsToFind(nfind);
        solver.setSolutionManager(mgr);
        //Vektor/Liste aller Regeln aus oDT iterieren
        for (int r = 0; r < oDT.getListRules().size(); r++) {
            Rule oRule = oDT.getListRules().get(r);
            // extractRuleFromDT, reached through solveRule, replaces problem with its own CSP, so
            // the strings below carry the rule-specific name built there.
            String problemName = oDT.getName().concat("_ID=" + oDT.getID());
            CSP oProblem = new CSP();
            oProblem.setName(problemName);
            oProblem.setAuthor("ETES");
            this.problem = oProblem;
            // The manager's count before this rule runs; everything above it afterwards belongs to
            // this rule.
            int lastNoOfFoundSolution = mgr.getNoOfSolutions();
            //Solve jeder Regel (solveRule setzt das CSP der Regel und loest es)
            solveRule(oRule, nfind);
            //Loesungen finden, konvertieren und an Liste/Vector anhaengen
            for (int z = lastNoOfFoundSolution; z < mgr.getNoOfSolutions(); z++) {
                // Solution z is fetched as z + 1, while the string shows z as its number.
                solution = mgr.getSolution(z + 1);
                // Resulting form: "<problem
                // name>;Nr:<z>;<var>:<value>;...;Actions;<action>:<qualifier>;...".
                stringSolution = new StringBuilder(problem.getName()).append(";Nr:");
                stringSolution.append(z).append(";");
                for (int i = 0; i < problem.getSize(); i++) {
                    String tempVarName = mgr.getSolutionVarName(i);
                    stringSolution.append(tempVarName).append(":");
                    // DATE values are day counts in the solver and are turned back into dd.MM.yyyy
                    // text for the string.
                    if (mapField2Type2.get(tempVarName) == Field.DomainType.DATE) {
                        stringSolution.append(long2date(mgr.getSolutionVarValue(solution, i)));
                        stringSolution.append(";");
                    } else {
                        stringSolution.append(mgr.getSolutionVarValue(solution, i));
                        stringSolution.append(";");
                    }
                }
                //Aktionen an den Loesungsstring anhaengen
                stringSolution = new StringBuilder(appendActionAndQualifierToSolution(stringSolution.toString()));
                //Moegliche Loesung an Loesungsliste/Vector anhaengen
                solutions.add(stringSolution.toString());
            }
        }
        return solutions;
    }

    /**
     * Loest eine Regel der Entscheidungstabelle und liefert die gefundenen
     * Loesungen inklusive der Aktionen.
     *
     * @param rule Regel der Tabelle
     * @param tofind Anzahl der gesuchten Loesungen
     * @return Liste der Loesungsstrings
     */
    public List<String> solveRule(Rule rule, int tofind) throws Exception {
        List<String> solutionsForRule = new Vector<String>();
        setSolutionsToFind(tofind);
        int r = mytable.getListRules().indexOf(rule);
        // Clears state on the variables made by doPreparations; extractRuleFromDT then builds
        // fresh copies for the new problem.
        resetCSPVarLabels();
        resetCSPVarConstraints();
        extractRuleFromDT(r);
        // Count before the run, so only solutions added by this run are returned.
        int noOfSolutions = getSolManager().getNoOfSolutions();
        this.runSolver();
        for (int i = noOfSolutions; i < getSolManager().getNoOfSolutions(); i++) {
            String sSolution = getSolManager().getStringSolution(i);
            sSolution = this.appendActionAndQualifierToSolution(sSolution);
            solutionsForRule.add(sSolution);
        }
        return solutionsForRule;
    }

    /**
     * Builds the CSP for rule i: one variable per field with a domain chosen by the rule's
     * qualifier for that position, then one constraint per PreConstraint whose qualifier is "t" or
     * "f".
     */
    private void extractRuleFromDT(int i) throws Exception {
        String msg = String.format("Extracting Rule=%s [%d] from DT=%s", mytable.getListRules().get(i).getName(), i + 1, mytable.getName());
        logger.fine(this, msg);
        setStatus(msg);
        List<ConditionQualifier> listCQ = new Vector<ConditionQualifier>(); //Aktuelle Conditions-Qualifier einer Regel
        List<ActionQualifier> listAQ = new Vector<ActionQualifier>(); //Aktuelle Aktions-Qualifier einer Regel
        listCQ = mytable.getListRules().get(i).getListConditionQualifiers();
        // Kept in fields so appendActionAndQualifierToSolution can read the current rule's
        // qualifiers after solving.
        listCondQualifier = listCQ;
        listAQ = mytable.getListRules().get(i).getListActionQualifiers();
        listActionQualifier = listAQ;
        problem = new CSP(); //@TBD: setProblemName-Funktion mit...
        // Gives names such as "[3]Urlaub_[7]Rule_R1(#0)": table ID and name, rule ID and name, and
        // the zero-based rule position.
        problem.setName(String.format("[%d]%s_[%d]Rule_%s(#%d)", mytable.getID(), mytable.getName(),
                mytable.getListRules().get(i).getID(), mytable.getListRules().get(i).getName(), i));
        //TBD: Vars&Doms
        int var_index = 0;
        for (CSPVariable var : listCSPVar) {
            // A new variable per rule, so domains and constraints set here belong only to this
            // rule's problem.
            CSPVariable tempcspvar = new CSPVariable(var.getName());
            var = tempcspvar;
            //Bedenke auch, die Konstanten heraus zu nehmen!
            problem.addVariable(var);
            Field.DomainType domtype = mapField2Type2.get(var.getName()); //Hole den Type...
            Vector<String> tmpValueList = new Vector<String>();
            // Qualifier i decides the domain of variable i, so the rule needs at least as many
            // condition qualifiers as the table has fields, or get throws.
            if (listCQ.get(var_index).getValue().toLowerCase().equals("t")) {
                useVarDomain = UseOfVarDomain.GOODLIST;
            } else if (listCQ.get(var_index).getValue().toLowerCase().equals("f")) {
                useVarDomain = UseOfVarDomain.BADLIST;
            } else {
                useVarDomain = UseOfVarDomain.BOTH;
            }
            // With qualifier "t" only the true values are used, with "f" only the false ones, and
            // with anything else both lists in that order, duplicates included.
            switch (useVarDomain) {
                case BOTH:
                    /** BEIDE ZUSAMMENFÜGEN */
                    for (VariableValue val : mapsName2oVar.get(var.getName()).getTrueDomain()) {
                        tmpValueList.add(val.getValue());
                    }
                    for (VariableValue val : mapsName2oVar.get(var.getName()).getFalseDomain()) {
                        tmpValueList.add(val.getValue());
                    }
                    break;
                case BADLIST:
                    /** VON F */
                    for (VariableValue val : mapsName2oVar.get(var.getName()).getFalseDomain()) {
                        tmpValueList.add(val.getValue());
                    }
                    break;
                case GOODLIST:
                    /** VON T */
                    for (VariableValue val : mapsName2oVar.get(var.getName()).getTrueDomain()) {
                        tmpValueList.add(val.getValue());
                    }
                    break;
            } //end-switch
            //Domaene passend zum Typ der Variablen befuellen
            switch (domtype) {
                //DATE: Daten in CSPDomain packen, jedes Datum mit "addElement()" einfuegen
                case DATE:
                    // DATE values become day counts; one value that cannot be parsed stops the
                    // whole extraction with a RuntimeException naming the variable.
                    cspDomain = new LongDomain();
                    for (String sValue : tmpValueList) {
                        try {
                            logger.finest(this,
                                    String.format("Trying to convert date value to long for variable='%s' with='%s'.", var.getName(), sValue));
                            cspDomain.addElement(date2long(sValue.trim()));
                        } catch (Exception ex) {
                            String errorStr = String.format(
                                    "Conversion error for value='%s' to type='%s' of variable='%s'. Error Message:'%s'",
                                    sValue,
                                    domtype.toString(),
                                    var.getName(),
                                    ex.getMessage());
                            logger.warning(this, errorStr);
                            throw new RuntimeException(errorStr);
                        }
                    }
                    break;
                //NUMBER: alle in CSPDomain packen: jedes mit "addElement()" einfuegen
                case NUMBER:
                    // Every value must be a whole number; "12.5" or an empty string ends the
                    // extraction with a RuntimeException.
                    cspDomain = new IntegerDomain();
                    for (String sValue : tmpValueList) {
                        try {
                            cspDomain.addElement(Integer.valueOf(sValue));
                        } catch (Exception ex) {
                            String errorStr = String.format(
                                    "Conversion error for value='%s' to type='%s' of variable='%s'.\nError Message:'%s'",
                                    sValue,
                                    domtype.toString(),
                                    var.getName(),
                                    ex.getMessage());
                            logger.warning(this, errorStr);
                            throw new RuntimeException(errorStr);
                        }
                    }
                    break;
                case TEXT:
                    cspDomain = new StringDomain();
                    for (String sValue : tmpValueList) {
                        cspDomain.addElement(sValue);
                    }
                    break;
                // Values are parsed as doubles into a continuous domain.
                case REALNUMBER:
                    cspDomain = new DoubleDomain();
                    for (String sValue : tmpValueList) {
                        try {
                            cspDomain.addElement(Double.valueOf(sValue));
                        } catch (Exception ex) {
                            String errorStr = String.format(
                                    "Conversion error for value='%s' to type='%s' of variable='%s'.\nError Message:'%s'",
                                    sValue,
                                    domtype.toString(),
                                    var.getName(),
                                    ex.getMessage());
                            logger.warning(this, errorStr);
                            throw new RuntimeException(errorStr);
                        }
                    }
                    break;
                // TIME fields are reported through the status and then filled like TEXT.
                case TIME:
                    //TBD: Zeit-Typ prüfen und behandeln, also hier Warning anwerfen und auf Stringbehandlung umstellen...
                    msg = String.format(
                            "Found variable='%s'(ID='%d') with DomainType='Time'. This is not supported yet!",
                            var.getName(),
                            mapsName2oVar.get(var.getName()).getId());
                    setStatus(msg);
                    logger.warning(this, msg + " Treating as String!");
                    cspDomain = new StringDomain();
                    for (String sValue : tmpValueList) {
                        cspDomain.addElement(sValue);
                    }
                    break;
            } //Switch-End: Sets the corresponding Domain Type
            // cspDomain is a field, so it is null only if no domain at all has been built yet on
            // this instance.
            if (cspDomain == null) {
                throw new NullPointerException("Error: trying to set an empty Domain (=null) for variable='" + var.getName() + "'.");
            }
            // var_index advances with each variable so it stays aligned with the qualifier list.
            var.setDomain(cspDomain); //MyVar.myDomain Befuellung abgeschlossen
            var_index++; //Naechste Domain
        } // ende for: erzeugen der CSP-Variablen mit passenden Domaenen
        //Conditions abarbeiten
        for (PreConstraint precon : listPreConstraints) {
            //hole Bedingungs-Modifier durch Abfrage der DTBedingungen
            int posConInList = mytable.getListConditions().indexOf(precon.getOCondition());
            String modifier = listCQ.get(posConInList).getValue(); //modifier der Bedingung in dieser Regel (t/f/-/DC/D/C)
            // "-", "DC" and "D/C" mean the condition is ignored for this rule; this check is
            // case-sensitive, while "t" and "f" below are compared ignoring case.
            if (modifier.equals("-") || modifier.equals("DC") || modifier.equals("D/C")) {
                continue;
            }
            //Unaere Bedingung(en) modifizieren Domaenen gar nicht, beim Constraint wird explizit modifier uebergeben
            if (precon.getArity() == 1) {
                // Builds the class name from kind, domain and relation; a NUMBER condition
                // "Alter>=18" with qualifier "f" gives "UC_ID_" plus the name of "<", that is
                // "UC_ID_LessThan".
                String sClass = "UC_"; //zu gewinnen
                if (precon.getVar1type().equals(Field.DomainType.TEXT.toString())) {
                    sClass += "SD_";
                } else if (precon.getVar1type().equals(Field.DomainType.DATE.toString())) {
                    sClass += "LD_";
                } else if (precon.getVar1type().equals(Field.DomainType.NUMBER.toString())) {
                    sClass += "ID_";
                } else if (precon.getVar1type().equals(Field.DomainType.REALNUMBER.toString())) {
                    sClass += "DD_";
                } else if (precon.getVar1type().equals(Field.DomainType.TIME.toString())) {
                    sClass += "SD_"; //==>TBD: Zeit-Typ prüfen und behandeln...
                }
                // For any other qualifier the name ends with "_", createUC's split then yields
                // only two parts, and reading the third throws ArrayIndexOutOfBoundsException.
                if (modifier.toLowerCase().equals("t")) {
                    sClass += getCSPRelationName(precon.getRelation());
                } else if (modifier.toLowerCase().equals("f")) {
                    sClass += getCSPRelationName(precon.getRelationNegated());
                }
                UnaryConstraint2 ucConstraint = createUC(precon, sClass, modifier);
                //Setzen des Constraints zu der Variable die in der Condition benutzt wurde
                cspVar = problem.getVariable(precon.getVariable1());
                cspVar.setConstraint(ucConstraint);
            } //Arity-If
            else if (precon.getArity() == 2) {
                // Built like the unary name but with "BC_", and the first variable's type decides
                // the domain part.
                String sClass = "BC_"; //zu gewinnen
                if (precon.getVar1type().equals(Field.DomainType.TEXT.toString())) {
                    sClass += "SD_";
                } else if (precon.getVar1type().equals(Field.DomainType.DATE.toString())) {
                    sClass += "LD_";
                } else if (precon.getVar1type().equals(Field.DomainType.NUMBER.toString())) {
                    sClass += "ID_";
                } else if (precon.getVar1type().equals(Field.DomainType.REALNUMBER.toString())) {
                    sClass += "DD_";
                } else if (precon.getVar1type().equals(Field.DomainType.TIME.toString())) {
                    sClass += "SD_"; //==>TBD: Zeit-Typ prüfen und behandeln...
                }
                if (modifier.toLowerCase().equals("t")) {
                    sClass += getCSPRelationName(precon.getRelation());
                } else if (modifier.toLowerCase().equals("f")) {
                    sClass += getCSPRelationName(precon.getRelationNegated());
                }
                BinaryConstraint2 bcConstraint = createBC(precon, sClass, modifier);
                //Setzen des Constraints zwischen den beiden Variablen, die in der Condition benutzt wurden
                cspVar1 = problem.getVariable(precon.getVariable1());
                cspVar2 = problem.getVariable(precon.getVariable2());
                // The binary constraint is registered on the problem between the two variables of
                // the condition.
                problem.setConstraint(cspVar1, cspVar2, bcConstraint);
            } //ARITY: Arity ist entw =1 or =2
        } //for: Bedingungen
    }

    /**
     * Synchronized so that two threads cannot swap solver, problem and count on this instance at
     * the same time.
     */
    public synchronized void runSolver() {
        try {
            // A new instance of the configured class, which needs a public no-argument
            // constructor, so no search state from an earlier rule carries over.
            solver = solver.getClass().newInstance();
            solver.setSolutionManager(solManager);
            solver.setProblem(problem);
            logger.info(this, String.format("Problem set to Solver:%n%s", problem.toString()));
            solver.setNumberOfSolutionsToFind(solutionsToFind);
            solver.run();
        } catch (InstantiationException ex) {
            Logger.getLogger(DT2CSP.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DT2CSP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Appends "Actions;" and then "<action name>:<qualifier>;" for each table action, pairing
     * action i with qualifier i of the last extracted rule; that rule needs at least as many
     * action qualifiers as the table has actions.
     */
    private String appendActionAndQualifierToSolution(String stringsolution) {
        StringBuilder working = new StringBuilder(stringsolution);
        working.append("Actions;");
        //Zusammenbauen eines Strings der Aktionsbuffer!
        for (int i = 0; i < mytable.getListActions().size(); i++) {
            working.append(mytable.getListActions().get(i).getName());
            working.append(":");
            working.append(listActionQualifier.get(i).getValue());
            working.append(";");
            //TBD: Behandlung von [?]Qualifiern und deren ArrayListe ecsp-Quali: listCqQuali -> action... -> ActionQualifier
        }
        return working.toString();
    }

    /**
     * Creates the JCL object named by sClassName: the domain part chooses the ID, LD or SD family,
     * the relation part and the simple or function flag choose the constructor.
     */
    private UnaryConstraint2 createUC(PreConstraint precon, String sClassName, String usedModifier) throws Exception {
        logger.fine(
                this,
                String.format(
                "Creating an Unary Constraint=%s with Left=%s and Right=%s and mod=%s",
                sClassName,
                precon.getVar1formula(),
                precon.getRightPart(),
                usedModifier));
        Object o = null;
        // "UC_ID_LessThan" splits into "UC", "ID" and "LessThan"; the relation part is passed
        // upper-cased, e.g. "LESSTHAN".
        String[] classinfo = sClassName.split("_");
        String dominfo = classinfo[1];
        String relinfo = classinfo[2];
        try {
            if (precon.isIsSimpleRelation()) {
                //Objekt zu 2. 1. parameter (klasse) bauen
                if (dominfo.equals("ID")) {
                    //TBD: Synchronisieren des Formels mit der in der Variablen enthaltenen Formel
                    o = new UC_ID_SimpleRelation(relinfo.toUpperCase(), precon.rightPart, precon.variable1, precon.var1formula);
                } else if (dominfo.equals("LD")) {
                    //TBD: Synchronisieren des Formels mit der in der Variablen enthaltenen Formel
                    o = new UC_LD_SimpleRelation(relinfo.toUpperCase(), date2long((String) precon.getRightPart()), precon.variable1, precon.var1formula);
                } else if (dominfo.equals("SD")) {
                    //TBD: Synchronisieren des Formels mit der in der Variablen enthaltenen Formel
                    o = new UC_SD_SimpleRelation(relinfo.toUpperCase(), precon.rightPart);
                }
            } else {
                if (dominfo.equals("ID")) {
                    String tmpcls = classinfo[2].toUpperCase(); // Hole so mit 3. Parameter damit Key stimmt
                    if (tmpcls.contains("MATCHES") || tmpcls.contains("CONTAINS")) {
                        // The cast picks the constructor of the function's parameters, not the one of a
                        // variable name and formula.
                        o = new UC_ID_FunctionRelation(tmpcls, (Object) precon.getRelationParameter(), "");
                    } else if (tmpcls.contains("LENGTH")) {
                        // LENGTH needs a parameter "min,max" with exactly two parts, handed on as Integer bounds.
                        String[] params = precon.getRelationParameter().split("[,]");
                        o = new UC_ID_FunctionRelation(tmpcls, Integer.valueOf(params[0].trim()), Integer.valueOf(params[1].trim()));
                    } else if (tmpcls.contains("ELEMENT")) {
                        List list = new Vector<Integer>();
                        if (usedModifier.toLowerCase().equals("t")) {
                            if (precon.getOCondition().getListValidValues().size() > 0) {
                                for (ConditionValue cv : precon.getOCondition().getListValidValues()) {
                                    // Each value must parse as an integer; a NumberFormatException
                                    // reaches the catch below, is logged and rethrown.
                                    list.add(Integer.valueOf(Integer.valueOf(cv.getValue()).intValue()));
                                }
                            } else {
                                Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp.getTrueDomain()) {
                                    list.add(Integer.valueOf(Integer.valueOf(vval.getValue()).intValue()));
                                }
                            }
                        } else {
                            if (precon.getOCondition().getListInvalidValues().size() > 0) {
                                for (ConditionValue cv : precon.getOCondition().getListInvalidValues()) {
                                    list.add(Integer.valueOf(Integer.valueOf(cv.getValue()).intValue()));
                                }
                            } else {
                                Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp.getFalseDomain()) {
                                    list.add(Integer.valueOf(Integer.valueOf(vval.getValue()).intValue()));
                                }
                            }
                        }
                        o = new UC_ID_FunctionRelation(tmpcls, precon.getVariable1(), list);
                    }
                } else if (dominfo.equals("LD")) {
                    // Same layout for long values.
                    String tmpcls = classinfo[2].toUpperCase(); // Hole so mit 3. Parameter damit Key stimmt
                    if (tmpcls.contains("MATCHES") || tmpcls.contains("CONTAINS")) {
                        // The cast picks the constructor of the function's parameters, not the one of a
                        // variable name and formula.
                        o = new UC_LD_FunctionRelation(tmpcls, (Object) precon.getRelationParameter(), "");
                    } else if (tmpcls.contains("LENGTH")) {
                        String[] params = precon.getRelationParameter().split("[,]");
                        o = new UC_LD_FunctionRelation(tmpcls, Integer.valueOf(params[0].trim()), Integer.valueOf(params[1].trim()));
                    } else if (tmpcls.contains("ELEMENT")) {
                        List list = new Vector<Long>();
                        if (usedModifier.toLowerCase().equals("t")) {
                            // Non-DATE long fields hold plain numbers; DATE fields hold dd.MM.yyyy
                            // text that is turned into day counts.
                            if (!precon.getVar1type().equals("DATE")) {
                                if (precon.getOCondition().getListValidValues().size() > 0) {
                                    for (ConditionValue cv : precon.getOCondition().getListValidValues()) {
                                        list.add(Long.valueOf(Long.valueOf(cv.getValue()).longValue()));
                                    }
                                } else {
                                    Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                    for (VariableValue vval : tmp.getTrueDomain()) {
                                        list.add(Long.valueOf(Long.valueOf(vval.getValue()).longValue()));
                                    }
                                }
                            } else {
                                if (precon.getOCondition().getListValidValues().size() > 0) {
                                    for (ConditionValue cv : precon.getOCondition().getListValidValues()) {
                                        list.add(date2long(cv.getValue()));
                                    }
                                } else {
                                    Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                    for (VariableValue vval : tmp.getTrueDomain()) {
                                        list.add(date2long(vval.getValue()));
                                    }
                                }
                            }
                        } else if (usedModifier.toLowerCase().equals("f")) {
                            if (!precon.getVar1type().equals("DATE")) {
                                if (precon.getOCondition().getListInvalidValues().size() > 0) {
                                    for (ConditionValue cv : precon.getOCondition().getListInvalidValues()) {
                                        list.add(Long.valueOf(Long.valueOf(cv.getValue()).longValue()));
                                    }
                                } else {
                                    Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                    for (VariableValue vval : tmp.getFalseDomain()) {
                                        list.add(Long.valueOf(Long.valueOf(vval.getValue()).longValue()));
                                    }
                                }
                            } else {
                                if (precon.getOCondition().getListInvalidValues().size() > 0) {
                                    for (ConditionValue cv : precon.getOCondition().getListInvalidValues()) {
                                        list.add(date2long(cv.getValue()));
                                    }
                                } else {
                                    Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                    for (VariableValue vval : tmp.getFalseDomain()) {
                                        list.add(date2long(vval.getValue()));
                                    }
                                }
                            }
                        }
                        o = new UC_LD_FunctionRelation(tmpcls, precon.getVariable1(), list);
                    }
                } else if (dominfo.equals("SD")) {
                    logger.finest(
                            this,
                            String.format(
                            "Creating UC for SD with: \"%s\" +L1=%s +L2=%s",
                            precon.getOCondition().getValue(),
                            precon.getOCondition().getListValidValues().toString(),
                            precon.getOCondition().getListInvalidValues().toString()));
                    // Text values go into the list unchanged.
                    String tmpcls = classinfo[2].toUpperCase(); // Hole so mit 3. Parameter damit Key stimmt
                    if (tmpcls.contains("MATCHES") || tmpcls.contains("CONTAINS")) {
                        // The cast picks the constructor of the function's parameters, not the one of a
                        // variable name and formula.
                        o = new UC_SD_FunctionRelation(tmpcls, (Object) precon.getRelationParameter(), "");
                    } else if (tmpcls.contains("LENGTH")) {
                        // As in the other families, the parameter must be "min,max" with two
                        // integer parts.
                        String[] params = precon.getRelationParameter().split("[,]");
                        o = new UC_SD_FunctionRelation(tmpcls, Integer.valueOf(params[0].trim()), Integer.valueOf(params[1].trim()));
                    } else if (tmpcls.contains("ELEMENT")) {
                        List list = new Vector<String>();
                        if (usedModifier.toLowerCase().equals("t")) {
                            if (precon.getOCondition().getListValidValues().size() > 0) {
                                for (ConditionValue cv : precon.getOCondition().getListValidValues()) {
                                    list.add(cv.getValue());
                                }
                            } else {
                                Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp.getTrueDomain()) {
                                    list.add(vval.getValue());
                                }
                            }
                        } else if (usedModifier.toLowerCase().equals("f")) {
                            if (precon.getOCondition().getListInvalidValues().size() > 0) {
                                for (ConditionValue cv : precon.getOCondition().getListInvalidValues()) {
                                    list.add(cv.getValue());
                                }
                            } else {
                                Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp.getFalseDomain()) {
                                    list.add(vval.getValue());
                                }
                            }
                        }
                        o = new UC_SD_FunctionRelation(tmpcls, precon.getVariable1(), list);
                    }
                }
            }
        } catch (Exception ex) {
            logger.warning(this, "No correct UnaryConstraint could be created. Reason=" + ex.getMessage());
            throw ex; //Reraise-Exception
        }
        // Reached when no branch built an object, for example a function relation such as SUBSET,
        // which none of the name checks accept.
        if (o == null) {
            throw new Exception("ETES: Error, no correct UnaryConstraint could be created!");
        }
        return (UnaryConstraint2) o;
    }

    /**
     * Same dispatch as createUC for two variables; here failures are not caught, and a function
     * relation yields a constraint only for ELEMENT names.
     */
    private BinaryConstraint2 createBC(PreConstraint precon, String sClassName, String usedModifier) throws Exception {
        logger.fine(this,
                String.format("Creating an Binary Constraint=%s with Left=%s and Right=%s", sClassName, precon.getVar1formula(), precon.getVar2formula()));
        Object o = null;
        String[] classinfo = sClassName.split("_");
        String dominfo = classinfo[1];
        String relinfo = classinfo[2];
        List list1 = new Vector();
        List list2 = new Vector();
        if (precon.isIsSimpleRelation()) {
            //Objekt zu 1. parameter bauen
            if (dominfo.equals("ID")) {
                //TBD: Synchronisieren des Formels mit der in der Variablen enthaltenen Formel
                o = new BC_ID_SimpleRelation(relinfo.toUpperCase(), precon.variable1, precon.var1formula, precon.variable2, precon.var2formula);
            } else if (dominfo.equals("LD")) {
                //TBD: Synchronisieren des Formels mit der in der Variablen enthaltenen Formel
                o = new BC_LD_SimpleRelation(relinfo.toUpperCase(), precon.variable1, precon.var1formula, precon.variable2, precon.var2formula);
            } else if (dominfo.equals("SD")) {
                //TBD: Synchronisieren des Formels mit der in der Variablen enthaltenen Formel
                o = new BC_SD_SimpleRelation(relinfo.toUpperCase(), precon.variable1, precon.variable2);
            }
        } else {
            if (dominfo.equals("ID")) {
                String tmpcls = classinfo[2].toUpperCase(); // Hole so mit 3. Parameter damit Key stimmt
                if (tmpcls.contains("ELEMENT")) {
                    list1 = new Vector<Integer>();
                    list2 = new Vector<Integer>();
                    String[] valuepair = new String[2];
                    if (usedModifier.toLowerCase().equals("t")) {
                        if (precon.getOCondition().getListValidValues().size() > 0) {
                            for (ConditionValue cv : precon.getOCondition().getListValidValues()) {
                                // Each value holds one allowed pair separated by ';': "3;7" puts 3
                                // into list1 and 7 into list2 at the same position; a value
                                // without ';' throws ArrayIndexOutOfBoundsException.
                                valuepair = cv.getValue().split(";");
                                list1.add(Integer.valueOf(valuepair[0]));
                                list2.add(Integer.valueOf(valuepair[1]));
                            }
                        } else {
                            // Without explicit pairs, each list is filled from its own field's
                            // domain, so the two lists need not have the same length.
                            Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                            for (VariableValue vval : tmp.getTrueDomain()) {
                                list1.add(Integer.valueOf(vval.getValue()));
                            }
                            Field tmp2 = mapsName2oVar.get(precon.getVariable2()); // Hole aus Map den Var. Namen auf ein Objekt
                            for (VariableValue vval : tmp2.getTrueDomain()) {
                                list2.add(Integer.valueOf(vval.getValue()));
                            }
                        }
                    } else {
                        if (precon.getOCondition().getListInvalidValues().size() > 0) {
                            for (ConditionValue cv : precon.getOCondition().getListInvalidValues()) {
                                valuepair = cv.getValue().split(";");
                                list1.add(Integer.valueOf(valuepair[0]));
                                list2.add(Integer.valueOf(valuepair[1]));
                            }
                        } else {
                            Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                            for (VariableValue vval : tmp.getFalseDomain()) {
                                list1.add(Integer.valueOf(vval.getValue()));
                            }
                            Field tmp2 = mapsName2oVar.get(precon.getVariable2()); // Hole aus Map den Var. Namen auf ein Objekt
                            for (VariableValue vval : tmp2.getFalseDomain()) {
                                list2.add(Integer.valueOf(vval.getValue()));
                            }
                        }
                    }
                    o = new BC_ID_FunctionRelation(tmpcls, precon.getVariable1(), list1, precon.getVariable2(), list2);
                }
            } else if (dominfo.equals("LD")) {
                String tmpcls = classinfo[2].toUpperCase(); // Hole so mit 3. Parameter damit Key stimmt
                if (tmpcls.contains("ELEMENT")) {
                    list1 = new Vector<Long>();
                    list2 = new Vector<Long>();
                    String[] valuepair = new String[2];
                    if (usedModifier.toLowerCase().equals("t")) {
                        // As in createUC, non-DATE fields are parsed as longs and DATE fields
                        // converted to day counts; both halves of a pair use the first variable's
                        // type.
                        if (!precon.getVar1type().equals("DATE")) {
                            if (precon.getOCondition().getListValidValues().size() > 0) {
                                for (ConditionValue cv : precon.getOCondition().getListValidValues()) {
                                    valuepair = cv.getValue().split(";");
                                    list1.add(Long.valueOf(valuepair[0]));
                                    list2.add(Long.valueOf(valuepair[1]));
                                }
                            } else {
                                Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp.getTrueDomain()) {
                                    list1.add(Long.valueOf(vval.getValue()));
                                }
                                Field tmp2 = mapsName2oVar.get(precon.getVariable2()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp2.getTrueDomain()) {
                                    list2.add(Long.valueOf(vval.getValue()));
                                }
                            }
                        } else {
                            if (precon.getOCondition().getListValidValues().size() > 0) {
                                for (ConditionValue cv : precon.getOCondition().getListValidValues()) {
                                    valuepair = cv.getValue().split(";");
                                    list1.add(date2long(valuepair[0]));
                                    list2.add(date2long(valuepair[1]));
                                }
                            } else {
                                Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp.getTrueDomain()) {
                                    list1.add(date2long(vval.getValue()));
                                }
                                Field tmp2 = mapsName2oVar.get(precon.getVariable2()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp2.getTrueDomain()) {
                                    list2.add(date2long(vval.getValue()));
                                }
                            }
                        }
                    } else if (usedModifier.toLowerCase().equals("f")) {
                        if (!precon.getVar1type().equals("DATE")) {
                            if (precon.getOCondition().getListInvalidValues().size() > 0) {
                                for (ConditionValue cv : precon.getOCondition().getListInvalidValues()) {
                                    valuepair = cv.getValue().split(";");
                                    list1.add(Long.valueOf(valuepair[0]));
                                    list2.add(Long.valueOf(valuepair[1]));
                                }
                            } else {
                                Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp.getFalseDomain()) {
                                    list1.add(Long.valueOf(vval.getValue()));
                                }
                                Field tmp2 = mapsName2oVar.get(precon.getVariable2()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp2.getFalseDomain()) {
                                    list2.add(Long.valueOf(vval.getValue()));
                                }
                            }
                        } else {
                            if (precon.getOCondition().getListInvalidValues().size() > 0) {
                                for (ConditionValue cv : precon.getOCondition().getListInvalidValues()) {
                                    valuepair = cv.getValue().split(";");
                                    list1.add(date2long(valuepair[0]));
                                    list2.add(date2long(valuepair[1]));
                                }
                            } else {
                                Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp.getFalseDomain()) {
                                    list1.add(date2long(vval.getValue()));
                                }
                                Field tmp2 = mapsName2oVar.get(precon.getVariable2()); // Hole aus Map den Var. Namen auf ein Objekt
                                for (VariableValue vval : tmp2.getFalseDomain()) {
                                    list2.add(date2long(vval.getValue()));
                                }
                            }
                        }
                    }
                    o = new BC_LD_FunctionRelation(tmpcls, precon.getVariable1(), list1, precon.getVariable2(), list2);
                }
            } else if (dominfo.equals("SD")) {
                String tmpcls = classinfo[2].toUpperCase(); // Hole so mit 3. Parameter damit Key stimmt
                list1 = new Vector<String>();
                list2 = new Vector<String>();
                String[] valuepair = new String[2];
                // Text pairs are stored without conversion.
                if (tmpcls.contains("ELEMENT")) {
                    if (usedModifier.toLowerCase().equals("t")) {
                        if (precon.getOCondition().getListValidValues().size() > 0) {
                            for (ConditionValue cv : precon.getOCondition().getListValidValues()) {
                                valuepair = cv.getValue().split(";");
                                list1.add(valuepair[0]);
                                list2.add(valuepair[1]);
                            }
                        } else {
                            Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                            for (VariableValue vval : tmp.getTrueDomain()) {
                                list1.add(vval.getValue());
                            }
                            Field tmp2 = mapsName2oVar.get(precon.getVariable2()); // Hole aus Map den Var. Namen auf ein Objekt
                            for (VariableValue vval : tmp2.getTrueDomain()) {
                                list2.add(vval.getValue());
                            }
                        }
                    } else if (usedModifier.toLowerCase().equals("f")) {
                        if (precon.getOCondition().getListInvalidValues().size() > 0) {
                            for (ConditionValue cv : precon.getOCondition().getListInvalidValues()) {
                                valuepair = cv.getValue().split(";");
                                list1.add(valuepair[0]);
                                list2.add(valuepair[1]);
                            }
                        } else {
                            Field tmp = mapsName2oVar.get(precon.getVariable1()); // Hole aus Map den Var. Namen auf ein Objekt
                            for (VariableValue vval : tmp.getFalseDomain()) {
                                list1.add(vval.getValue());
                            }
                            Field tmp2 = mapsName2oVar.get(precon.getVariable2()); // Hole aus Map den Var. Namen auf ein Objekt
                            for (VariableValue vval : tmp2.getFalseDomain()) {
                                list2.add(vval.getValue());
                            }
                        }
                    }
                    o = new BC_SD_FunctionRelation(tmpcls, precon.getVariable1(), list1, precon.getVariable2(), list2);
                }
            }
        }
        // Reached when no family or function name matched, for example a binary CONTAINS or
        // LENGTH.
        if (o == null) {
            throw new Exception("ETES: Error, no correct BinaryConstraint could be created!");
        }
        return (BinaryConstraint2) o;
    }

    private BinaryConstraint2[] create_BC_Subset(String sClass, PreConstraint precon, String usedModifier) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Diese Methode mappt die relations eines Strings
     */
    private String invertRelation(String relation2invert) { //TBD: String relation2invert soll als Elemente nicht nur > = < ... enthalten
        //sondern Elemente wie CONTAINS/NOTCONTAINS/LENGTH/NOTLENGTH enthalten!
        String relation = relation2invert;
        //alle function-relationen abfangen:
        if (relation.equals("CONTAINS")) {
            return "NOTCONTAINS";
        } else if (relation.equals("MATCHES")) {
            return "NOTMATCHES";
        } else if (relation.equals("LENGTH")) {
            return "NOTLENGTH";
        } else if (relation.equals("NOTCONTAINS")) {
            return "CONTAINS";
        } else if (relation.equals("NOTMATCHES")) {
            return "MATCHES";
        } else if (relation.equals("NOTLENGTH")) {
            return "LENGTH";
        } else if (relation.equals(">=")) {
            return "<";
        } else if (relation.equals("<=")) {
            return ">";
        } else if (relation.equals("!=")) {
            return "=";
        } else if (relation.equals("=")) {
            return "!=";
        } else if (relation.equals(">")) {
            return "<=";
        } else if (relation.equals("<")) {
            return ">=";
        } else {
            return relation2invert;
        }
    }

    /**
     * umwandeln eines strings formatiertem datum "dd.MM.yyyy" in tage zaehlend
     * mit dem 1.1.1970 als erstem tag
     *
     * @param strdate
     * @return
     */
    private long date2long(String strdate) {
        // A new formatter per call; SimpleDateFormat is lenient by default, so an out-of-range day
        // such as 32 rolls into the next month instead of failing.
        SimpleDateFormat dateformatter = new SimpleDateFormat("dd.MM.yyyy");
        // Days are counted in UTC, as long2date turns them back, whatever the default time zone.
        dateformatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date mydate = new Date();
        long longDate = 0;
        try {
            // Text that does not match dd.MM.yyyy is logged and turned into a RuntimeException,
            // which stops domain building or constraint creation.
            mydate = dateformatter.parse(strdate);
        } catch (ParseException ex) {
            logger.warning(this, "Parse Exception with:" + strdate + "; " + ex.getMessage());
            ex.printStackTrace();
            //TBD: Eventuell eigene interne Exception einbauen?
            throw new RuntimeException("Parse Exception with:" + strdate + "; " + ex.getMessage());
        }
        longDate = mydate.getTime();
        // Whole days since the epoch: 02.01.1970 00:00 UTC is 86400000 ms, giving 1.
        longDate = longDate / (24 * 60 * 60 * 1000); // 86400000 = 24 std * 60 minuten * 60 sekunden * 1000 millisekunden
        return longDate;
    }

    /**
     * umwandeln eines longs in ein string
     *
     * @param number
     * @return
     */
    public String long2date(long number) {
        String strdate = "";
        SimpleDateFormat dateformatter = new SimpleDateFormat("dd.MM.yyyy");
        dateformatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date mydate = new Date();
        long longDate = number;
        // number is a long, so every product here is computed in long and cannot overflow int.
        longDate = longDate * 24 * 1000 * 60 * 60;
        mydate.setTime(longDate);
        strdate = dateformatter.format(mydate);
        return strdate;
    }

    /**
     * umwandeln einer Tageszahl als String in ein formatiertes datum
     *
     * @param number
     * @return
     */
    public String long2date(String number) {
        // Text that is not a whole number throws NumberFormatException.
        return long2date(Long.parseLong(number));
    }

    
    /**
     * Used by the test methods: solves the current problem into a new manager and prints the first
     * solution, showing variables whose index is in mapDateVariables as dates.
     */
    private void solve_CSP() {
        setSolManager(new MyCSPSolutionManager());
        solver.setSolutionManager(this.getSolManager());
        solver.setProblem(problem);
        solver.setNumberOfSolutionsToFind(solutionsToFind);
        solver.run();
        solution = new Solution();
        System.out.println("*** found Solutions: " + (this.getSolManager().getNoOfSolutions()));
        System.out.println(this.getSolManager().getStringSolution(1));
        System.out.println("*** The Solution with correct Date values: ***");
        solution = this.getSolManager().getSolution(1);
        for (int i = 0; i < problem.getSize(); i++) {
            System.out.print("  Variable:");
            System.out.print(this.getSolManager().getSolutionVarName(i) + "=");
            if (mapDateVariables.containsKey(i)) {
                System.out.println(long2date(this.getSolManager().getSolutionVarValue(solution, i)));
            } else {
                System.out.println(this.getSolManager().getSolutionVarValue(solution, i));
            }
        }
    }

    /**
     * Returns a flat Vector of triples for each hit in order: matched text, start index and end
     * index as Integers. Callers read entry 0 for the first hit, entry 3 for the second and entry
     * 2 for the first end. A null input or pattern gives an empty Vector after a warning.
     */
    public Vector findMatches(String input, java.util.regex.Pattern pattern) {
        //TBD: Achtung, Matcher(Pattern)-Befehle wuerden auch klappen!
        Vector list = new Vector();
        java.util.regex.Pattern p = pattern;
        java.util.regex.Matcher m = null;
        try {
            m = p.matcher(input);
        } catch (Exception ex) {
            if (input == null) {
                logger.warning(this,
                        String.format("Error with Matcher/Pattern and find() for Input=%s and Pattern=%s", "NULL", pattern.toString()));
                return list;
            } else if (pattern == null) {
                logger.warning(this,
                        String.format("Error with Matcher/Pattern and find() for Input=%s and Pattern=%s", input, "NULL"));
                return list;
            }
        }
        while (m.find()) {
            list.add(m.group()); //Fügt gefundenes Suchmuster hinzu
            list.add(Integer.valueOf(m.start())); //Fügt den Startpunkt hinzu
            list.add(Integer.valueOf(m.end())); //Fügt den Endpunkt hinzu
        }
        return list;
    }

    /**
     * Hilfsmethode um bei einer Suche, die Anz. an Jobs abzuschaetzen!
     *
     * @param work
     * @param noofsolutions Anzahl der gesuchten Lsg(en) je Regel
     * @return
     */
    public int calculateJobs(List<DecisionTable> work, int noofsolutions) {
        int calculation = 0;
        int noofrules = 0;
        for (DecisionTable dt : work) {
            noofrules += dt.getListRules().size();
        }
        calculation = noofrules * noofsolutions;
        return calculation;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    /**
     * Setzt die Labels aller CSP-Variablen zurueck
     */
    public void resetCSPVarLabels() {
        for (CSPVariable var : listCSPVar) {
            var.clearLabel(); //Sets the CSPVariable's label to null.
        }

    }

    public void resetCSPVarConstraints() { //Objects of user defined constraints attached to the CSPVariable
        for (CSPVariable var : listCSPVar) {
            for (int i = 0; i < var.getNumberOfConstraints(); i++) {
                var.removeConstraint(i);

            }
        }
    }

    /**
     * Diese Methode ordnet das Table-Objekt (=DT) der DT2CSP-Instanz zu, um so
     * ein Arbeitsobjekt zu erzeugen. Auch muessen einige arrylists befuellt
     * werden
     *
     * @param dt
     */
    public void setDT(DecisionTable dt) {
        this.mytable = dt;
        listConstraints = mytable.getListConditions();
        listVariables = mytable.getListFields();
        listCSPVar = new Vector<CSPVariable>();
        listVariableNames = new Vector<String>();
        listPreConstraints = new Vector<PreConstraint>();
        listConstraintExpressions = new Vector<String>();
        listActionQualifier = new Vector<ActionQualifier>();
        listCondQualifier = new Vector<ConditionQualifier>();
        mapDateVariables = new Hashtable(10);
        mapField2Type = new Hashtable<String, String>();
        mapField2Type2 = new Hashtable<String, Field.DomainType>();
        mapsName2oVar = new Hashtable<String, Field>();
        mapVar2CspVar = new Hashtable<String, CSPVariable>();
        mapCspVar2Var = new Hashtable<CSPVariable, String>();
        problem = new CSP();
        cspVar = new CSPVariable();
        cspVar1 = new CSPVariable();
        cspVar2 = new CSPVariable();
        setSolManager(new MyCSPSolutionManager());
    }

    /**
     * The event carries the old and new solver objects; runSolver later uses only the class of the
     * new one.
     */
    public void setCSPSolver(CSPSOLVER solver) {
        Solver old = this.solver;
        switch (solver) {
            case AC:
                this.solver = new ACSolver();
                break;
            case BJ:
                this.solver = new BJSolver();
                break;
            case BM:
                this.solver = new BMSolver();
                break;
            case BT:
                this.solver = new BTSolver();
                break;
            case FC:
                this.solver = new FCSolver();
                break;
            case GBJ:
                this.solver = new GBJSolver();
                break;
            case BM_BJ:
                this.solver = new BM_BJSolver();
                break;
            case BM_CBJ:
                this.solver = new BM_CBJSolver();
                break;
            case BM_GBJ:
                this.solver = new BM_GBJSolver();
                break;
            case FC_AC:
                this.solver = new FC_ARCSolver();
                break;
            case FC_AC_DVO:
                this.solver = new FC_ARC_DVOSolver();
                break;
            case FC_BJ:
                this.solver = new FC_BJSolver();
                break;
            case FC_CBJ:
                this.solver = new FC_CBJSolver();
                break;
            case FC_DVO:
                this.solver = new FC_DVOSolver();
                break;
            case FC_GBJ:
                this.solver = new FC_GBJSolver();
                break;
        }
        pcs.firePropertyChange("cspsolver", old, this.solver);
    }

    public String getPATTERN_VAR_NAMES() {
        return PATTERN_VAR_NAMES;
    }

    /**
     * Builds one group of alternatives, e.g. "(Betrag|Alter|Tag)"; names go in as they are, so a
     * name with regex characters such as "." or "+" is read as regex syntax.
     */
    public void setPATTERN_VAR_NAMES(List<String> varnames) {
        StringBuilder pattern = new StringBuilder("(");
        if (varnames.size() > 0) {
            pattern.append(varnames.get(0));
        }
        for (int i = 1; i < varnames.size(); i++) {
            pattern.append("|");
            pattern.append(varnames.get(i));
        }
        pattern.append(")");
        this.setPATTERN_VAR_NAMES(pattern.toString());
    }

    /**
     * Storing and compiling together keeps patVariableNames in step with the text.
     */
    private void setPATTERN_VAR_NAMES(String aPATTERN_VAR_NAMES) {
        PATTERN_VAR_NAMES = aPATTERN_VAR_NAMES;
        patVariableNames = Pattern.compile(PATTERN_VAR_NAMES);
    }

    public Hashtable getMapDateVariables() {
        return mapDateVariables;
    }

    public String getSolverName() {
        return solver.getName();
    }

    public int getSolutionsToFind() {
        return solutionsToFind;
    }

    public String getStatus() {
        return status;
    }

    /**
     * PropertyChangeSupport fires nothing when old and new status are equal and not null, so
     * repeating the same message does not notify listeners.
     */
    public void setStatus(String status) {
        String old = this.status;
        this.status = status;
        pcs.firePropertyChange("status", old, status);
    }

    public void setSolutionsToFind(int solutionsToFind) {
        int old = this.solutionsToFind;
        this.solutionsToFind = solutionsToFind;
        pcs.firePropertyChange("solutionsToFind", old, solutionsToFind);
    }

    public String getPATTERN_FORMULAS() {
        return PATTERN_FORMULAS;
    }

    /**
     * Wraps the name group in runs of digits, dots, parentheses and + * - /, so "2*Alter+1>=18"
     * yields "2*Alter+1", and a bare "Alter" yields just the name.
     */
    public void setPATTERN_FORMULAS(String vars) {
        String left = "([0-9\\.\\(\\)+*\\-/])*";
        String right = "([0-9\\.\\(\\)+*\\-/])*";
        StringBuilder pattern = new StringBuilder(left);
        pattern.append(vars);
        pattern.append(right);
        this.PATTERN_FORMULAS = pattern.toString();
        patFormulas = Pattern.compile(PATTERN_FORMULAS);
    }

    public UseOfVarDomain getUseVarDomain() {
        return useVarDomain;
    }

    /**
     * extractRuleFromDT overwrites this value for every variable, so a value set here does not
     * decide domains there.
     */
    public void setUseVarDomain(UseOfVarDomain useVarDomain) {
        this.useVarDomain = useVarDomain;
    }

    public MyCSPSolutionManager getSolManager() {
        return solManager;
    }

    public void setSolManager(MyCSPSolutionManager solManager) {
        this.solManager = solManager;
    }

    /**
     * Parsed form of one condition: the condition object and its text, one or two variable names
     * with types and formulas, the relation, its opposite, the function parameter and, for unary
     * simple relations, the text to the right of the operator.
     */
    private class PreConstraint {

        private Condition oCondition;
        private String sCondition;
        private String variable1;
        private String variable2;
        private String var1type;
        private String var2type;
        private int arity;
        private String var1formula;
        private String var2formula;
        private String relation;
        private String relationNegated;
        private String relationParameter;
        private boolean isSimpleRelation;
        /**
         * Holds the text after the operator for unary simple relations and stays "" otherwise.
         */
        private Object rightPart;

        public PreConstraint(Condition cond) {
            this.oCondition = cond;
            this.sCondition = "";
            this.variable1 = "";
            this.variable2 = "";
            this.var1type = "";
            this.var2type = "";
            this.arity = 0;
            this.var1formula = "";
            this.var2formula = "";
            this.relation = "";
            this.relationNegated = "";
            this.relationParameter = "";
            this.isSimpleRelation = true;
            this.rightPart = "";
        }

        public PreConstraint(Condition cond, String original) {
            this(cond);
            this.sCondition = original;
        }

        /**
         * Arity counts only non-empty names, and a null name is stored as "", so arity is 0, 1 or
         * 2.
         */
        public PreConstraint(Condition cond, String original, String v1) {
            this(cond, original);
            this.arity = 0;
            if (v1 != null && !v1.equals("")) {
                this.arity++;
            }
            if (v1 == null) {
                this.variable1 = "";
            } else {
                this.variable1 = v1;
            }
        }

        public PreConstraint(Condition cond, String original, String v1, String v2) {
            this(cond, original, v1);
            if (v2 != null && !v2.equals("")) {
                this.arity++;
            }
            if (v2 == null) {
                this.variable2 = "";
            } else {
                this.variable2 = v2;
            }
        }

        public Condition getOCondition() {
            return oCondition;
        }

        public void setOCondition(Condition oCondition) {
            this.oCondition = oCondition;
        }

        public String getSCondition() {
            return sCondition;
        }

        public void setSCondition(String sCondition) {
            this.sCondition = sCondition;
        }

        public String getVariable1() {
            return variable1;
        }

        public void setVariable1(String variable1) {
            this.variable1 = variable1;
        }

        public String getVariable2() {
            return variable2;
        }

        public void setVariable2(String variable2) {
            this.variable2 = variable2;
        }

        public String getVar1type() {
            return var1type;
        }

        public void setVar1type(String var1type) {
            this.var1type = var1type;
        }

        public String getVar2type() {
            return var2type;
        }

        public void setVar2type(String var2type) {
            this.var2type = var2type;
        }

        public int getArity() {
            return arity;
        }

        public void setArity(int arity) {
            this.arity = arity;
        }

        public String getVar1formula() {
            return var1formula;
        }

        public void setVar1formula(String var1formula) {
            this.var1formula = var1formula;
        }

        public String getVar2formula() {
            return var2formula;
        }

        public void setVar2formula(String var2formula) {
            this.var2formula = var2formula;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getRelationNegated() {
            return relationNegated;
        }

        public void setRelationNegated(String relationNegated) {
            this.relationNegated = relationNegated;
        }

        public String getRelationParameter() {
            return relationParameter;
        }

        public void setRelationParameter(String relationParameter) {
            this.relationParameter = relationParameter;
        }

        public boolean isIsSimpleRelation() {
            return isSimpleRelation;
        }

        public void setIsSimpleRelation(boolean isSimpleRelation) {
            this.isSimpleRelation = isSimpleRelation;
        }

        public void setRightPart(Object right) {
            this.rightPart = right;
        }

        public Object getRightPart() {
            return rightPart;
        }

        /**
         * Shows the condition, both variables, the simple flag, relation and parameter, but not
         * types or formulas.
         */
        public String toString() {
            return String.format("cond=%s; v1=%s; v2=%s; simple=%s; rel=%s; relParam=%s", sCondition, variable1, variable2, String.valueOf(isSimpleRelation), relation, relationParameter);
        }
    } //class-end

    /**
     * Collects info and error texts of a run together with its start time; reset empties both
     * lists and restarts the clock.
     */
    private class Results {

        static final String HEADER = "[SUMMARY OF LAST RUN]";
        static final String HEADER_INFOS = "[INFORMATIONS]";
        static final String HEADER_ERRORS = "[ERRORS + WARNINGS]";
        Date startTime;
        Vector<String> infos = new Vector<String>();
        Vector<String> errors = new Vector<String>();

        public Results() {
            this.startTime = new Date();
        }

        public void info(String info) {
            infos.add(info);
        }

        public void error(String err) {
            errors.add(err);
        }

        public void reset() {
            infos.clear();
            errors.clear();
            startTime = new Date();
        }

        @Override
        public String toString() {
            // The header is followed directly by "START: ", and the "%n" pieces are appended as
            // text because no format call is applied.
            StringBuilder sbuilder = new StringBuilder(HEADER);
            sbuilder.append("START: ").append(startTime.toString());
            sbuilder.append("%n%n");
            sbuilder.append(HEADER_ERRORS);
            for (String s : errors) {
                sbuilder.append(s).append("%n");
            }
            sbuilder.append("%n%n");
            sbuilder.append(HEADER_INFOS);
            for (String s : infos) {
                sbuilder.append(s).append("%n");
            }
            return sbuilder.toString();
        }
    } //class-end

    /**
     * Erzeugt Dummy-Loesungsstrings zum Testen.
     *
     * @return
     */
    public List<String> dummySolver() {
        List<String> list = new Vector<String>();
        StringBuilder dummyString = new StringBuilder();
        StringBuilder start = new StringBuilder();
        StringBuilder teilRegel = new StringBuilder();
        StringBuilder teilLsg = new StringBuilder();
        StringBuilder teilVars = new StringBuilder();
        StringBuilder teilAktionen = new StringBuilder();
        for (int anzet = 1; anzet <= 50; anzet++) {
            // The number is appended after "000", so table 1 gives "ET:0001" and table 50 gives
            // "ET:00050".
            start = new StringBuilder("ET:000").append(anzet);
            start.append(";ET:DummyET;");
            for (int r = 1; r <= 30; r++) {
                teilRegel = new StringBuilder("Regel:").append(r).append(";");
                for (int l = 1; l <= 2; l++) {
                    teilLsg = new StringBuilder("Nr:").append(l).append(";");
                    teilVars = new StringBuilder();
                    for (int vnr = 1; vnr <= 15; vnr++) {
                        teilVars.append("VarName_").append(vnr).append(":").append("Value_").append(vnr).append(";");
                    }
                    teilAktionen = new StringBuilder();
                    for (int anr = 1; anr <= 10; anr++) {
                        teilAktionen.append("AktName_").append(anr).append(":").append("True").append(";");
                    }
                    dummyString = new StringBuilder(start.toString());
                    dummyString.append(teilRegel.toString());
                    dummyString.append(teilLsg.toString());
                    dummyString.append(teilVars.toString());
                    dummyString.append("Aktionen;").append(teilAktionen.toString());
                    list.add(dummyString.toString());
                }
            }
        }
        return list;
    }

    /**
     * Builds and solves a fixed five-variable CSP, with integer domains from intervals and single
     * values and date domains as day counts, and returns the problem text.
     */
    public String testCSP() {
        CSPDomain id = new IntegerDomain();
        CSPDomain ld = new LongDomain();
        new StringDomain();
        new TupleDomain(2, new StringDomain());
        problem = new CSP();
        problem.setName("Test CSP RZ");
        problem.addVariable(new CSPVariable("Nummer"));
        problem.addVariable(new CSPVariable("Nummer2"));
        problem.addVariable(new CSPVariable("Tage"));
        problem.addVariable(new CSPVariable("Von"));
        problem.addVariable(new CSPVariable("Bis"));
        // Date variables are keyed by their index, the form solve_CSP looks up when printing
        // dates.
        getMapDateVariables().put(problem.getVariableIndex((problem.getVariable("Von"))), "Von");
        getMapDateVariables().put(problem.getVariableIndex((problem.getVariable("Bis"))), "Bis");
        System.out.println("Problem-Size:" + problem.getSize());
        List<String> dateList = new Vector<String>();
        DataGen generator = new DataGen();
        Date mydate = new Date();
        SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
        //- Befüllen der Domains -
        cspVar = problem.getVariable("Nummer");
        // Nummer gets the interval 1 to 5 plus the single values 10 and 15.
        Interval it = new Interval();
        it.setMin(1);
        it.setMax(5);
        try {
            id.addElement(it);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        id.addElement(new Integer("10"));
        id.addElement(Integer.valueOf(15));
        cspVar.setDomain(id);
        cspVar = problem.getVariable("Tage");
        id = new IntegerDomain();
        it = new Interval();
        it.setMin(1);
        it.setMax(18);
        try {
            id.addElement(it);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cspVar.setDomain(id);
        cspVar = problem.getVariable("Nummer2");
        id = new IntegerDomain();
        id.addElement(new Integer("2"));
        id.addElement(new Integer("4"));
        id.addElement(new Integer("6"));
        id.addElement(new Integer("8"));
        cspVar.setDomain(id);
        cspVar = problem.getVariable("Von");
        ld = new LongDomain();
        // The generated dd.MM.yyyy texts are converted one by one into day counts for the long
        // domain.
        dateList = generator.generateDates2("01.08.2008", "30.08.2008", 1);
        for (int i = 0; i < dateList.size(); i++) {
            long longDate = date2long(dateList.get(i));
            try {
                ld.addElement(longDate);
            } catch (Exception ex) {
                System.out.println("Fehler beim Hinzufuegen zur Domain bei: " + longDate);
                ex.printStackTrace();
            }
        }
        cspVar.setDomain(ld);
        cspVar = problem.getVariable("Bis");
        ld = new LongDomain();
        dateList = generator.generateDates2("03.08.2008", "15.09.2008", 1);
        date = new SimpleDateFormat("dd.MM.yyyy");
        mydate = new Date();
        for (int i = 0; i < dateList.size(); i++) {
            long longDate = date2long(dateList.get(i));
            ld.addElement(longDate);
        }
        cspVar.setDomain(ld);
        // Unary constraints go to variables by index 0, 1 and 2; index 2 gets two of them.
        uc = new UC_ID_LessThanEquals(5);
        problem.getVariable(0).setConstraint(uc);
        uc = new UC_ID_NotEquals(2);
        problem.getVariable(1).setConstraint(uc);
        uc = new UC_ID_LessThanEquals(14);
        problem.getVariable(2).setConstraint(uc);
        uc = new UC_ID_GreaterThanEquals(7);
        problem.getVariable(2).setConstraint(uc);
        bc = new BC_ID_GreaterThan();
        // Binary constraints link indexes 0 and 1 and indexes 3 and 4.
        problem.setConstraint(0, 1, bc);
        bc = new BC_LD_LessThan();
        problem.setConstraint(3, 4, bc);
        this.solve_CSP();
        return "*** OK *** " + problem;
    }

    /**
     * Like testCSP, but with interval domains for the three numbers and binary constraints that
     * use formulas on one side.
     */
    public String testCSP2() {
        CSPDomain id = new IntegerDomain();
        CSPDomain ld = new LongDomain();
        new StringDomain();
        new TupleDomain(2, new StringDomain());
        problem = new CSP();
        problem.setName("Test2 CSP RZ");
        problem.addVariable(new CSPVariable("Nummer1"));
        problem.addVariable(new CSPVariable("Nummer2"));
        problem.addVariable(new CSPVariable("Nummer3"));
        problem.addVariable(new CSPVariable("Von"));
        problem.addVariable(new CSPVariable("Bis"));
        // Cleared first so date indexes from an earlier test do not remain.
        getMapDateVariables().clear();
        getMapDateVariables().put(problem.getVariableIndex((problem.getVariable("Von"))), "Von");
        getMapDateVariables().put(problem.getVariableIndex((problem.getVariable("Bis"))), "Bis");
        System.out.println("Problem-Size:" + problem.getSize());
        List<String> dateList = new Vector<String>();
        DataGen generator = new DataGen();
        Date mydate = new Date();
        SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
        //- Befüllen der Domains -
        cspVar = problem.getVariable("Nummer1");
        Interval it = new Interval();
        it.setMin(1);
        it.setMax(100);
        try {
            id.addElement(it);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cspVar.setDomain(id);
        cspVar = problem.getVariable("Nummer2");
        id = new IntegerDomain();
        it = new Interval();
        it.setMin(50);
        it.setMax(150);
        try {
            id.addElement(it);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cspVar.setDomain(id);
        cspVar = problem.getVariable("Nummer3");
        id = new IntegerDomain();
        it = new Interval();
        it.setMin(80);
        it.setMax(120);
        try {
            id.addElement(it);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cspVar.setDomain(id);
        cspVar = problem.getVariable("Von");
        ld = new LongDomain();
        dateList = generator.generateDates2("01.08.2008", "30.08.2008", 1);
        for (int i = 0; i < dateList.size(); i++) {
            long longDate = date2long(dateList.get(i));
            try {
                ld.addElement(longDate);
            } catch (Exception ex) {
                System.out.println("Fehler beim Hinzufuegen zur Domain bei: " + longDate);
                ex.printStackTrace();
            }
        }
        cspVar.setDomain(ld);
        cspVar = problem.getVariable("Bis");
        ld = new LongDomain();
        dateList = generator.generateDates2("03.08.2008", "15.09.2008", 1);
        date = new SimpleDateFormat("dd.MM.yyyy");
        mydate = new Date();
        for (int i = 0; i < dateList.size(); i++) {
            long longDate = date2long(dateList.get(i));
            ld.addElement(longDate);
        }
        cspVar.setDomain(ld);
        uc = new UC_ID_GreaterThanEquals(45);
        problem.getVariable(0).setConstraint(uc);
        uc = new UC_ID_GreaterThanEquals(81);
        problem.getVariable(2).setConstraint(uc);
        bc = new BC_ID_GreaterThanEquals();
        bc.setVarName1("Nummer1");
        bc.setVarName2("Nummer2");
        // The first side compares Nummer1*3 instead of Nummer1 itself with Nummer2.
        bc.setFormula1("Nummer1*3");
        problem.setConstraint(0, 1, bc);
        bc = new BC_ID_GreaterThanEquals();
        bc.setVarName1("Nummer2");
        bc.setVarName2("Nummer3");
        bc.setFormula1("Nummer2+5");
        problem.setConstraint(1, 2, bc);
        bc = new BC_ID_LessThan();
        bc.setVarName1("Nummer3");
        bc.setVarName2("Nummer1");
        bc.setFormula1("Nummer3/2");
        problem.setConstraint(2, 0, bc);
        bc = new BC_LD_GreaterThan();
        bc.setVarName1("Bis");
        bc.setVarName2("Von");
        // Here the formula is on the second variable, so Bis is compared with Von+7 days.
        bc.setFormula2("Von+7");
        problem.setConstraint(4, 3, bc);
        this.solve_CSP();
        return "OK" + problem;
    }
} //ECMAS class-end
