/*
 * Accepts a string that sorts strictly after the stored bound str under String.compareTo, which
 * orders by UTF-16 code units rather than by locale. Both satisfies overloads apply the same test:
 * one reads an element of a StringDomainLabel, and the other casts the value passed in. setValue
 * replaces the bound with a cast that fails on non-String input. The remaining accessors throw
 * UnsupportedOperationException.
 */
package JCL;

import java.util.List;

public class UC_SD_GreaterThan extends UnaryConstraint2 {

    private String str;
    private String type = "UC_SD_GreaterThan";

    public UC_SD_GreaterThan(String str) {
        this.str = str;
    }

    public String getType() {
        return this.type;
    }

    public Object getBound() {
        return this.str;
    }

    public void setValue(Object str) {
        this.str = (String) str;
    }

    public boolean satisfies(int index, CSPLabel l) {
        StringDomainLabel sdl = (StringDomainLabel) l;
        String s = (String) sdl.getElement(index);
        // Order is by code unit. With bound "a", the value "b" passes and "Z" fails because
        // uppercase codes are lower. With bound "ab", the value "abc" passes because a longer
        // string with the bound as prefix sorts after it.
        return (s.compareTo(str) > 0);
    }

    public boolean satisfies(Object o) {
        String s = (String) o;
        return (s.compareTo(str) > 0);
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
