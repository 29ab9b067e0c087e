package JCL.continuous;

import JCL.CSPLabel;

public class BC_DD_LessThanEqualsExpression extends BinaryContinuousConstraint
{
    /**
     * Operator symbol checked in the constructor; compute applies multiply for any value that is
     * neither + nor -.
     */
    String method;
    double constant;
    String type;


    /**
     * Rejects any method other than +, * or -, so compute sees only these three. A null method
     * fails on the equals call with NullPointerException.
     */
    public BC_DD_LessThanEqualsExpression(String method,double constant)
    {
        if(!method.equals("+") && !method.equals("*") && !method.equals("-"))
                throw new IllegalArgumentException("the given method can't be applicable in this case");
        this.type = "BC_DD_LessThanEqualsExpression";
        this.method = method;
            this.constant = constant;
    }


    /**
     * The label made by new is replaced in every branch. l is always the left operand, so for -
     * the result stands for v1 - v2, not v2 - v1.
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


    public boolean bound(CSPContinuousVariable v1, CSPContinuousVariable v2)
    {
        DoubleDomain d1 = (DoubleDomain)v1.getDomain();
        DoubleDomain d2 = (DoubleDomain)v2.getDomain();
        DoubleDomainLabel l1 = (DoubleDomainLabel)d1.toLabel();
        DoubleDomainLabel l2 = (DoubleDomainLabel)d2.toLabel();

        // Label built from the constant at both ends, so the same label tests used between two
        // variables apply to the constant.
        DoubleDomainLabel tempConst = new DoubleDomainLabel(false,constant,false,constant);
        // The bound compares the label of (v1 method v2) with the constant.
        l1 = compute(l1,l2);
        l2 = tempConst;
        if(l1.bound_Sup <= l2.bound_Inf)
            return true;
        else
            {
             // The upper end is past the constant here, so the bound holds only if the computed
             // label still meets the constant label.
             l1.intersect(l2);
             return !l1.isEmpty();
            }
    }

    public int satisfies1(CSPLabel l1,CSPLabel l2)
    {
        DoubleDomainLabel dl1 = (DoubleDomainLabel)l1;
        DoubleDomainLabel dl2 = (DoubleDomainLabel)l2;


            DoubleDomainLabel tempConst = new DoubleDomainLabel(false,constant,false,constant);
            DoubleDomainLabel computeDomain = compute(dl1,dl2);


       if(!computeDomain.isEmpty() && !tempConst.isEmpty())
        {
             // Example with constant 10: a computed label [4,10] has upper end 10 <= 10, so every
             // value fits and the result is 0.
             if(computeDomain.bound_Sup <= tempConst.bound_Inf  || (computeDomain.thin() && tempConst.thin() && computeDomain.equals(tempConst)))
             {
                 return 0;
             }else {
                     if(computeDomain.bound_Inf >= tempConst.bound_Sup )
                     {
                         // A computed label starting exactly at the constant, such as [10,12],
                         // gives 1 when neither its lower end nor the constant's upper end is
                         // open, because the value 10 still fits. Otherwise it gives 2.
                         if(computeDomain.bound_Inf == tempConst.bound_Sup)
                         {
                             if(!computeDomain.open_Bound_Inf && !tempConst.open_Bound_Sup)
                                 return 1;
                             else
                                 return 2;
                         }else
                             return 2;
                     }else{

                             // The computed label straddles the constant; the epsilon width test
                             // picks code 3 over code 1.
                             if(computeDomain.width() <= epsilon && tempConst.width() <= epsilon)
                                 return 3;
                             else
                                 return 1;
            }
       }
    }else
            return 2;
    }

    public String getType() {
        return type;
    }
}
