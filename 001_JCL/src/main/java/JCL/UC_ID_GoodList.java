/*
 * A unary integer constraint that holds when a value equals any entry of a stored list. The value
 * is checked either as a label element at an index or as an object given directly. List entries
 * may be Integers or decimal strings, and a string entry is parsed with Integer.valueOf at check
 * time. The list comes from the constructor or setValue and is held by reference.
 */
package JCL;

import java.util.List;
import java.util.Vector;

public class UC_ID_GoodList extends UnaryConstraint2{
    
    private Vector vars;
    private String type = "UC_ID_GoodList";
    
    
    
    public UC_ID_GoodList(){
        this.vars = new Vector();
    }

    /**
     * The vector is kept, not copied, so changes the caller makes to it show in later checks.
     */
    public UC_ID_GoodList(Vector values){
        this();
        this.vars = values;
    }
    
    @Override
    public String getType() {
        return type;
    }
    
    @Override
    public Object getBound() {
        return null;
    }

    /**
     * Despite the parameter's name, the argument must be a Vector of values, or the cast throws.
     */
    @Override
    public void setValue(Object eq) {
        this.vars = ((Vector) eq);
    }
    
    @Override
    public boolean satisfies(int index, CSPLabel l){
        // The label must be an IntegerDomainLabel holding Integer elements.
        IntegerDomainLabel idl = (IntegerDomainLabel) l;
        Integer i = (Integer) idl.getElement(index);
        Object element;
        int value = 0;
        // Scans the list in order and returns on the first equal entry; an empty list fails every
        // value. With entries 3 and "7", the value 7 passes because "7" is parsed to 7. A string
        // that is not a decimal int throws NumberFormatException when it is reached, and an entry
        // of any other type throws ClassCastException.
        for(int z=0; z < this.vars.size(); z++){
            element = this.vars.get(z);
            if (element.getClass().isInstance(int.class))
                value = ((Integer) element).intValue();
            else if (element.getClass().isInstance(new String()))
                value = Integer.valueOf((String) element).intValue();
            else
                value = ((Integer) element).intValue();
            if (i.intValue() == value)
                return true;
        }
        return false;
    }

    @Override
    public boolean satisfies(Object o){
        // Same scan as the indexed overload, on an Integer given directly.
        Integer i = (Integer) o;
        Object element;
        int value = 0;
        for(int z=0; z < this.vars.size(); z++){
            element = this.vars.get(z);
            if (element.getClass().isInstance(int.class))
                value = ((Integer) element).intValue();
            else if (element.getClass().isInstance(new String()))
                value = Integer.valueOf((String) element).intValue();
            else
                value = ((Integer) element).intValue();
            if (i.intValue() == value)
                return true;
        }
        return false;
    }

    @Override
    public String getVarName1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setVarName1(String varName1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getFormula1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setFormula1(String formula1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getFormula2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setFormula2(String formula2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setVarList1(List list1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getVarList1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
