/*
 * Adds to BinaryConstraint the abstract accessors that a binary constraint must supply for its two
 * variable names, two formulas and two value lists. Both shown subclasses implement the list
 * setters by throwing UnsupportedOperationException.
 */
package JCL;

import java.util.List;

/**
 * BinaryConstraint extended with variable names, formulas and variable lists.
 */
public abstract class BinaryConstraint2 extends BinaryConstraint {

    public abstract String getVarName1();

    public abstract void setVarName1(String varName1);

    public abstract String getVarName2();

    public abstract void setVarName2(String varName2);

    public abstract String getFormula1();

    public abstract void setFormula1(String formula1);

    public abstract String getFormula2();

    public abstract void setFormula2(String formula2);

    public abstract void setVarList1(List list1);

    public abstract void setVarList2(List list2);

    public abstract List getVarList1();

    public abstract List getVarList2();
}
