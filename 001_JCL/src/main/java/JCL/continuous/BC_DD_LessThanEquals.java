/*
 * Binary constraint v1 <= v2 over DoubleDomainLabel intervals. bound takes labels from the two
 * variables' domains and succeeds outright when v1's upper end is at most v2's lower end;
 * otherwise it goes on only if the intervals intersect. satisfies1 gives 0 when every pair fits or
 * both labels are equal and thin, 2 when no pair fits or a label is empty, and 1 or 3 for the
 * overlapping cases.
 */
package JCL.continuous;

import JCL.CSPLabel;

public class BC_DD_LessThanEquals extends BinaryContinuousConstraint
{
    private String type;

    public BC_DD_LessThanEquals()
    {
        this.type = "BC_DD_LessThanEquals";
    }

    public boolean bound(CSPContinuousVariable v1, CSPContinuousVariable v2)
    {

        DoubleDomain d1 = (DoubleDomain)v1.getDomain();
        DoubleDomain d2 = (DoubleDomain)v2.getDomain();
        DoubleDomainLabel l1 = (DoubleDomainLabel)d1.toLabel();
        DoubleDomainLabel l2 = (DoubleDomainLabel)d2.toLabel();
        if(l1.bound_Sup <= l2.bound_Inf)
            return true;
        else
            {
             // intersect narrows l1 to the part it shares with l2, and the bound holds only when
             // some part remains.
             l1.intersect(l2);
             return !l1.isEmpty();
            }
    }

    public int satisfies1(CSPLabel l1,CSPLabel l2)
    {
        DoubleDomainLabel dl1 = (DoubleDomainLabel)l1;
        DoubleDomainLabel dl2 = (DoubleDomainLabel)l2;

        if(!dl1.isEmpty() && !dl2.isEmpty())
        {
                // Upper end at or below the other's lower end means x <= sup <= inf <= y for every
                // pair, whether the ends are open or not.
                if(dl1.bound_Sup <= dl2.bound_Inf  || (dl1.thin() && dl2.thin() && dl1.equals(dl2)))
                {
                    return 0;
                }else {
                        // Here v1 starts at or above v2's end. A strict gap gives 2. At an exact
                        // touch, such as [5,8] against [2,5], closed ends on both sides share 5,
                        // so one pair still fits and the result is 1; an open end on either side
                        // gives 2.
                        if(dl1.bound_Inf >= dl2.bound_Sup )
                        {
                            if(dl1.bound_Inf == dl2.bound_Sup)
                            {
                                if(!dl1.open_Bound_Inf && !dl2.open_Bound_Sup)
                                    return 1;
                                else
                                    return 2;
                            }else
                                return 2;
                        }else{

                                if(dl1.width() <= epsilon && dl2.width() <= epsilon)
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
