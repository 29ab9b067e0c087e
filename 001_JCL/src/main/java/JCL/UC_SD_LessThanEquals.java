/*
 * Represents a unary constraint on string-domain values that holds when a value sorts at or before
 * a fixed bound string. Both satisfies overloads compare with String.compareTo: one reads the
 * value from a StringDomainLabel at an index, and the other takes the value directly. getBound
 * reads the bound and setValue replaces it. The variable-name, formula and variable-list accessors
 * all throw UnsupportedOperationException.
 */
package JCL;

import java.util.List;

public class UC_SD_LessThanEquals extends UnaryConstraint2 {
    /**
     * Bound that candidates are compared against; a null bound makes both satisfies overloads
     * throw NullPointerException.
     */
    private String str;
    private String type = "UC_SD_LessThanEquals";

    public UC_SD_LessThanEquals(String str) {
        this.str = str;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public Object getBound() {
        return str;
    }

    @Override
    public void setValue(Object str) {
        // Casts, so a non-String argument throws ClassCastException and leaves the old bound in
        // place.
        this.str = (String) str;
    }

    @Override
    public boolean satisfies(int index, CSPLabel l) {
        StringDomainLabel sdl = (StringDomainLabel) l;
        String s = (String) sdl.getElement(index);
        // compareTo is lexicographic by UTF-16 code unit and case-sensitive. With bound "apple",
        // "Zebra" passes because 'Z' (90) is below 'a' (97), while "banana" fails.
        if ( s.compareTo(this.str) <= 0 ) return true;
        else return false;
    }

    @Override
    public boolean satisfies(Object o) {
        String s = (String) o;
        if ( s.compareTo(this.str) <= 0 ) return true;
        else return false;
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
    public void setVarList1(List list1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getVarList1() {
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

}
