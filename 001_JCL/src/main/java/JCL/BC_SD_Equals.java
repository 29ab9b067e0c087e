/*
 * Checks that two string-domain values are equal, either by their positions in two
 * StringDomainLabel domains or as raw objects, and stores no tuples of its own. For non-null
 * strings both satisfies overloads give the same answer. The name, formula and variable-list
 * accessors from BinaryConstraint2 all throw UnsupportedOperationException, so callers may only
 * use getType and the two checks.
 */
package JCL;

import java.util.List;

public class BC_SD_Equals extends BinaryConstraint2
{    
    private String   type    = "BC_SD_Equals";
        
    public String getType()
    {
        return this.type;
    }
     
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
    {
        // Both labels must be StringDomainLabel instances or the casts throw ClassCastException;
        // each index picks the candidate value from its own domain.
        StringDomainLabel sdl1 = (StringDomainLabel) l1;
        StringDomainLabel sdl2 = (StringDomainLabel) l2;
        String s1 = (String) sdl1.getElement( index1 );
        String s2 = (String) sdl2.getElement( index2 );
        // compareTo gives 0 exactly when the strings hold the same characters, so "abc" against
        // "abc" passes while "abc" against "ABC" fails.
        return (s1.compareTo(s2)==0);
    }
    
    @Override
    public boolean satisfies(Object v1, Object v2) {
        // v1 must not be null; a String never equals a non-String here, so such pairs fail.
        return v1.equals(v2);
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
