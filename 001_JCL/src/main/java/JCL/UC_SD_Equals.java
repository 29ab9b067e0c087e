/*
 * Checks a single string for exact equality with a stored bound, str, using String.compareTo
 * returning 0. Both satisfies overloads apply the same test: one reads the element at an index of
 * a StringDomainLabel, and the other casts the value passed in. setValue replaces the bound. The
 * variable-name, formula and list accessors all throw UnsupportedOperationException.
 */
package JCL;

import java.util.List;

public class UC_SD_Equals extends UnaryConstraint2 {

    private String str;
    /**
     * Fixed label returned by getType, with no relation suffix appended.
     */
    private String type = "UC_SD_Equals";

    public UC_SD_Equals(String str) {
        this.str = str;
    }

    public String getType() {
        return this.type;
    }

    public Object getBound() {
        return this.str;
    }

    public void setValue(Object str) {
        // A non-String argument fails here with ClassCastException.
        this.str = (String) str;
    }

    public boolean satisfies(int index, CSPLabel l) {
        StringDomainLabel sdl = (StringDomainLabel) l;
        String s = (String) sdl.getElement(index);
        // compareTo gives 0 only when both strings hold the same characters, so with bound "abc"
        // the value "abc" passes but "ABC" fails.
        return (s.compareTo(str) == 0);
    }

    public boolean satisfies(Object o) {
        String s = (String) o;
        return (s.compareTo(str) == 0);
    }

    public String getVarName1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setVarName1(String varName1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getFormula1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setFormula1(String formula1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getFormula2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setFormula2(String formula2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setVarList1(List list1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public List getVarList1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
