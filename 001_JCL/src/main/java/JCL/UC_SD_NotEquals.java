/*
 * Constrains a string-domain value to differ from one fixed string, tested with String.compareTo.
 * One satisfies overload pulls the candidate from a StringDomainLabel by index, and the other
 * casts the given object to String. getBound and setValue read and replace the stored string. The
 * variable-name, formula and variable-list accessors throw UnsupportedOperationException.
 */
package JCL;

import java.util.List;

public class UC_SD_NotEquals extends UnaryConstraint2 {

    private String str;
    private String type = "UC_SD_NotEquals";

    public UC_SD_NotEquals(String str) {
        this.str = str;
    }

    @Override
    public String getType() {
        // Derived from the runtime class, giving "UC_SD_NotEquals" here and a subclass's own
        // simple name for any subclass.
        return this.getClass().getSimpleName();
    }

    @Override
    public Object getBound() {
        return str;
    }

    @Override
    public void setValue(Object str) {
        // A non-String argument throws ClassCastException and the previous string is kept.
        this.str = (String) str;
    }

    @Override
    public boolean satisfies(int index, CSPLabel l) {
        StringDomainLabel sdl = (StringDomainLabel) l;
        String s = (String) sdl.getElement(index);
        // compareTo returns 0 only for identical character sequences, so the test is exact and
        // case-sensitive. With bound "abc", "ABC" satisfies it and "abc" does not.
        if (s.compareTo(this.str) != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean satisfies(Object o) {
        // A non-String argument makes this cast throw ClassCastException rather than returning
        // false.
        String s = (String) o;
        if (s.compareTo(this.str) != 0) {
            return true;
        } else {
            return false;
        }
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
