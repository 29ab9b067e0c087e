/*
 * Accepts two string-domain values only when they differ, checked either through their positions
 * in two StringDomainLabel domains or directly as objects. The relation is implicit: addTuple
 * ignores its pair, and the name, formula and variable-list accessors throw
 * UnsupportedOperationException. Only getType and the two satisfies checks are usable.
 */
package JCL;

import java.util.List;

public class BC_SD_NotEquals extends BinaryConstraint2
{    
    private String   type    = "BC_SD_NotEquals";
        
    @Override
    public String getType()
    {
        return this.type;
    }
    
    @Override
    public boolean satisfies(int index1, int index2, CSPLabel l1, CSPLabel l2)
    {
        // The casts need StringDomainLabel arguments; the indexes pick one value from each domain.
        StringDomainLabel sdl1 = (StringDomainLabel) l1;
        StringDomainLabel sdl2 = (StringDomainLabel) l2;

        String s1 = (String) sdl1.getElement( index1 );
        String s2 = (String) sdl2.getElement( index2 );

        // compareTo is nonzero for any difference in characters or length. So "abc" against "abcd"
        // or "ABC" passes, and "abc" against "abc" fails.
        return (s1.compareTo(s2)!=0);
    }
    
    @Override
    public boolean satisfies(Object v1, Object v2) {
        // v1 must be non-null. A String v1 never equals a non-String v2, so such pairs pass.
        return !(v1.equals(v2));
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
