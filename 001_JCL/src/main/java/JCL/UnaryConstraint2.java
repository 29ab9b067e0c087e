/*
 * Extends UnaryConstraint with abstract accessors for a variable name, two formulas and a variable
 * list, which every subclass must implement or reject.
 */
package JCL;

import java.util.List;

public abstract class UnaryConstraint2 extends UnaryConstraint{
    public abstract String getVarName1();
    public abstract void setVarName1(String varName1);
    public abstract String getFormula1();
    public abstract void setFormula1(String formula1);
    public abstract String getFormula2();
    public abstract void setFormula2(String formula2);
    public abstract void setVarList1(List list1);
    public abstract List getVarList1();
}
