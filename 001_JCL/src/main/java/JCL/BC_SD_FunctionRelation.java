/*
 * Decides whether a pair of string values belongs to an explicit relation held as two parallel
 * lists, where the i-th pair is (list1[i], list2[i]). The Functions mode picks how that membership
 * is read: ELEMENTOF accepts only listed pairs, and NOTELEMENTOF accepts every pair that is not
 * listed. Constructors chain down to the no-argument one, which sets defaults and prints a
 * creation line, and then overlay the function, variable names, formulas or lists. Tuples arrive
 * either through addTuple or by replacing the lists wholesale.
 */
package JCL;

import java.util.List;
import java.util.Objects;
import java.util.Vector;

public class BC_SD_FunctionRelation extends BinaryConstraint2{
    /**
     * Names passed to the String constructors and to setFunction must match these constants
     * exactly, since they go through valueOf.
     */
    public enum Functions {ELEMENTOF, NOTELEMENTOF};
    //Relation to tuples
    private Functions function; 
    private String varName1 = "";
    private String varName2 = "";
    private String formula1 = "";
    private String formula2 = "";
    /**
     * list2 must be at least as long as list1, because satisfies reads list2 at every index of
     * list1.
     */
    private List list1    = new Vector(); 
    private List list2    = new Vector();
    
    /**
     * The default mode is ELEMENTOF. Every other constructor runs this one first, so each
     * construction prints the creation message.
     */
    public BC_SD_FunctionRelation(){
        this.varName1 = "";
        this.varName2 = "";
        this.formula1 = "";
        this.formula2 = "";
        this.function = Functions.ELEMENTOF;
        System.out.println("JCL BC CREATED " + getType());
    }
    
    public BC_SD_FunctionRelation(Functions function){
        this();
        this.function=function;
    }
    
    /**
     * Functions.valueOf throws IllegalArgumentException for an unknown name such as "elementof",
     * so construction fails rather than falling back to a default.
     */
    public BC_SD_FunctionRelation(String function){
        this(Functions.valueOf(function));
    }
    
    public BC_SD_FunctionRelation(Functions function, String v1_name, String v2_name){
        this(function);
        this.function = function;
        this.varName1 = v1_name;
        this.varName2 = v2_name;
    }
    
    public BC_SD_FunctionRelation(String function, String v1_name, String v2_name){
        this(Functions.valueOf(function), v1_name, v2_name);
    }
    
    public BC_SD_FunctionRelation(Functions function, String v1_name, String v1_formula, String v2_name, String v2_formula){
        this(function, v1_name, v2_name);
        this.formula1 = v1_formula;
        this.formula2 = v2_formula;
    }
    
    public BC_SD_FunctionRelation(String function, String v1_name, String v1_formula, String v2_name, String v2_formula){
        this(Functions.valueOf(function), v1_name, v1_formula, v2_name, v2_formula);
    }
    
    /**
     * The lists are kept as given, not copied. Later addTuple calls therefore append to the
     * caller's lists, and changes the caller makes show up here.
     */
    public BC_SD_FunctionRelation(Functions function, String v1_name, List v1_list, String v2_name, List v2_list){
        this(function, v1_name, v2_name);
        this.list1 = v1_list;
        this.list2 = v2_list;
    }
    
    public BC_SD_FunctionRelation(String function, String v1_name, List v1_list, String v2_name, List v2_list){
        this(Functions.valueOf(function), v1_name, v1_list, v2_name, v2_list);
    }
    
    @Override
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2) {
        StringDomainLabel idl1        = (StringDomainLabel)l1;
        StringDomainLabel idl2        = (StringDomainLabel)l2;
        String i1 = (String) idl1.getElement( index1 );
        String i2 = (String) idl2.getElement( index2 );

        // Example with list1 = ["a","b"] and list2 = ["x","y"]: ("b","y") matches at i = 1, so
        // ELEMENTOF gives true and NOTELEMENTOF gives false. ("a","y") matches no index, giving
        // false and true respectively.
        switch(this.function){
            case ELEMENTOF: {
                for(int i = 0; i < this.list1.size(); i++){
                    String o = (String)this.list1.get(i);
                    if(o.equals(i1) && ((String)this.list2.get(i)).equals(i2))
                        return true;
                }
                return false;
            }
            case NOTELEMENTOF: {
                for(int i = 0; i < this.list1.size(); i++){
                    String o = (String)this.list1.get(i);
                    if(o.equals(i1) && ((String)this.list2.get(i)).equals(i2))
                        return false;
                }
                return true;
            }
        }
        // Reached only if the mode is a constant that no case handles.
        return false;
    }
    
    @Override
    public boolean satisfies(Object v1, Object v2) {
        switch(this.function){
            case ELEMENTOF: {
                for(int i = 0; i < this.list1.size(); i++){
                    String val1 = (String)this.list1.get(i);
                    // Objects.equals lets null values match null list entries without throwing.
                    if(Objects.equals(val1, (String)v1) && Objects.equals((String)v2, (String)this.list2.get(i)))
                        return true;
                }
                return false;
            }
            case NOTELEMENTOF: {
                for(int i = 0; i < this.list1.size(); i++){
                    String val1 = (String)this.list1.get(i);
                    if(Objects.equals(val1, (String)v1) && Objects.equals((String)v2, (String)this.list2.get(i)))
                        return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void addTuple(Object o1, Object o2) {
        // Both lists are appended together so that the pair shares one index.
        this.list1.add(o1);
        this.list2.add(o2);
    }

    @Override
    public String getVarName1() {
        return this.varName1;
    }

    @Override
    public void setVarName1(String varName1) {
        this.varName1 = varName1;
    }

    @Override
    public String getVarName2() {
        return this.varName2;
    }

    @Override
    public void setVarName2(String varName2) {
        this.varName2 = varName2;
    }

    @Override
    public String getFormula1() {
        return this.formula1;
    }

    @Override
    public void setFormula1(String formula1) {
        this.formula1 = formula1;
    }

    @Override
    public String getFormula2() {
        return this.formula2;
    }

    @Override
    public void setFormula2(String formula2) {
        this.formula2 = formula2;
    }

    @Override
    public void setVarList1(List list1) {
        this.list1 = list1;
    }

    @Override
    public void setVarList2(List list2) {
        this.list2 = list2;
    }

    @Override
    public List getVarList1() {
        return this.list1;
    }

    @Override
    public List getVarList2() {
        return this.list2;
    }
    
    @Override
    public String getType(){
        // Example: in NOTELEMENTOF mode this gives "BC_SD_FunctionRelation[NOTELEMENTOF]", so two
        // instances that differ only in mode report different types.
        return this.getClass().getSimpleName()+"["+this.function+"]";
    }
    
    public boolean setFunction(Functions f){
        this.function = f;
        return true;
    }
    
    /**
     * Returns false and leaves the current mode untouched when the name matches no constant.
     */
    public boolean setFunction(String functionName){
        try{
            this.function = Functions.valueOf(functionName);
            return true;
        }catch(Exception ex){
            return false;
        }
    }
    
    @Override
    public String toString(){
        return String.format("%s[%s]", this.getClass().getSimpleName(), this.function.toString());
    }
}
