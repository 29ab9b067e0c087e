/*
 * Binary constraint (v1 op v2) != constant, with op one of +, - or *, over DoubleDomainLabel
 * intervals. compute merges the two labels, and both checks set the result against a label built
 * from the constant at both ends, following the same rules as BC_DD_NotEquals. bound is true only
 * when the merged label is thin and differs from the constant label, so any merged label that is
 * not thin fails. satisfies1 gives 2 when the merged label is thin and equals the constant, or
 * when either label is empty.
 */
package JCL.continuous;

import JCL.CSPLabel;

public class BC_DD_NotEqualsExpression extends BinaryContinuousConstraint
{
   /**
    * Operator symbol; compute treats any value other than + or - as multiplication.
    */
   String method;
   double constant;
   String type;


    /**
     * The check limits method to +, * or -, and a null method throws NullPointerException on the
     * first equals.
     */
    public BC_DD_NotEqualsExpression(String method,double constant)
    {
        if(!method.equals("+") && !method.equals("*") && !method.equals("-"))
                throw new IllegalArgumentException("the given method can't be applicable in this case");
        this.type = "BC_DD_NotEqualsExpression";
        this.method = method;
            this.constant = constant;
    }



    /**
     * The label created first is always replaced. l stays the left operand, so - gives v1 - v2.
     */
    private DoubleDomainLabel compute(DoubleDomainLabel l,DoubleDomainLabel l2)
    {
        DoubleDomainLabel domain = new DoubleDomainLabel();
        if(method.equals("+"))
            domain =l.sum(l2);
        else if(method.equals("-"))
            domain= l.subtracts(l2);
        else domain = l.multiply(l2);
        return domain;
    }


    public boolean bound(CSPContinuousVariable v1,CSPContinuousVariable v2)
    {

        DoubleDomain d1 = (DoubleDomain)v1.getDomain();
        DoubleDomain d2 = (DoubleDomain)v2.getDomain();
        DoubleDomainLabel l1 = (DoubleDomainLabel)d1.toLabel();
        DoubleDomainLabel l2 = (DoubleDomainLabel)d2.toLabel();

        // Constant label with the same value at both ends, so the variable-to-variable rules of
        // BC_DD_NotEquals apply unchanged.
        DoubleDomainLabel tempConst = new DoubleDomainLabel(false,constant,false,constant);
        // The bound compares the label of (v1 method v2) with the constant.
        l1 = compute(l1,l2);
        l2 = tempConst;


        // Only the merged label is tested. If it is not thin, the result is false even when no
        // merged value can equal the constant.
        if(l1.thin() && l2.thin() &&  !l1.equals(l2))
        {
            return true;
        }
        else return false;

    }

    /**
     * Tests (dl1 method dl2) != constant using the computed label. As in BC_DD_NotEquals, narrow
     * labels return 0 when they miss the constant and 3 when they overlap it.
     */
    public int satisfies1(CSPLabel l1,CSPLabel l2)
    {
        DoubleDomainLabel dl1 = (DoubleDomainLabel)l1;
        DoubleDomainLabel dl2 = (DoubleDomainLabel)l2;

            DoubleDomainLabel tempConst = new DoubleDomainLabel(false,constant,false,constant);
            DoubleDomainLabel computeDomain = compute(dl1,dl2);

            if(!computeDomain.isEmpty() && !tempConst.isEmpty())
                {
                        // The two thin tests come first, so a thin merged label always gets 2 or 0
                        // before any width test.
                        if(computeDomain.thin() && tempConst.thin() && computeDomain.equals(tempConst))
                        {
                            return 2;
                        }else
                             if(computeDomain.thin() && tempConst.thin() && !computeDomain.equals(tempConst))
                             {
                                 return 0;
                             }
                        else
                             if (computeDomain.width() <= epsilon && tempConst.width() <= epsilon)
                             {
                                 // A narrow merged label that misses the constant gives 0, and one
                                 // that overlaps it gives 3.
                                 DoubleDomainLabel newDomain = computeDomain.intersect2(tempConst);
                                 if(newDomain.isEmpty())
                                     return 0;
                                 else
                                     return 3;
                             }
                             else {
                                 // A wider merged label containing the constant gives 1. If the
                                 // constant lies outside it, no value can equal the constant and
                                 // the result is 0.
                                 DoubleDomainLabel newDomain = computeDomain.intersect2(tempConst);
                                 if(!newDomain.isEmpty())
                                     return 1;
                                 else
                                     return 0;
                             }
                }
            else
                return 2;

    }


    public String getType()
    {
        return type;
    }



}
