/*
 * Requires the first string-domain value to sort strictly after the second in String.compareTo
 * order, which compares UTF-16 code units lexicographically. The relation is implicit, so addTuple
 * discards pairs, and the BinaryConstraint2 accessors for names, formulas and variable lists throw
 * UnsupportedOperationException. Only getType and the two satisfies overloads are usable.
 */
package JCL;

import java.util.List;

public class BC_SD_GreaterThan extends BinaryConstraint2
{    
    private String   type    = "BC_SD_GreaterThan";

    
    @Override
    public String getType()
    {
        return this.type;
    }
    
    @Override
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
    {
        // Labels must be StringDomainLabel instances; the indexes pick the compared values from
        // each domain.
        StringDomainLabel sdl1 = (StringDomainLabel) l1;
        StringDomainLabel sdl2 = (StringDomainLabel) l2;
        String s1 = (String) sdl1.getElement( index1 );
        String s2 = (String) sdl2.getElement( index2 );
        // The ordering is textual, not numeric: "9" against "10" passes because '9' exceeds '1',
        // and "a" against "Z" passes because lowercase letters have higher codes.
        return (s1.compareTo(s2)>0);
    }
    
    @Override
    public boolean satisfies(Object v1, Object v2) {
        // Non-String arguments throw ClassCastException, and a null v1 throws NullPointerException
        // at compareTo.
        String sv1 = (String) v1;
        String sv2 = (String) v2;
        return sv1.compareTo(sv2)>0;
    }

    @Override
    public void addTuple(Object o1, Object o2) {
        //no es un constraint explicito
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
    public String getVarName2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setVarName2(String varName2) {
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
    public void setVarList2(List list2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getVarList1() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List getVarList2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
