/*
 * Binary constraint v1 < v2 over interval labels of type DoubleDomainLabel. bound reads both
 * variables' domains as labels and reports whether the pair can still meet the constraint.
 * satisfies1 sorts two given labels into codes: 0 when every pair of values is strictly less, 2
 * when none is or a label is empty or inconsistent, and otherwise 1, or 3 when both labels are no
 * wider than epsilon.
 */
package JCL.continuous;

import JCL.CSPLabel;

public class BC_DD_LessThan extends BinaryContinuousConstraint
{
    /**
     * Fixed name returned by getType.
     */
    private String type;

    public BC_DD_LessThan()
    {
        this.type = "BC_DD_LessThan";
    }

    public boolean bound(CSPContinuousVariable v1, CSPContinuousVariable v2)
    {
        DoubleDomain d1 = (DoubleDomain)v1.getDomain();
        DoubleDomain d2 = (DoubleDomain)v2.getDomain();
        DoubleDomainLabel l1 = (DoubleDomainLabel)d1.toLabel();
        DoubleDomainLabel l2 = (DoubleDomainLabel)d2.toLabel();
        // v1's whole interval lies below v2's lower end, so any choice of values satisfies.
        if(l1.bound_Sup < l2.bound_Inf)
            return true;
        else
        {
            // Otherwise intersect narrows l1 to the part shared with l2. A thin result gives
            // false, and a wider one gives true unless it is empty.
            l1.intersect(l2);
            if(l1.thin())
                return false;
            else
                return !l1.isEmpty();
        }
    }

    public int satisfies1(CSPLabel l1,CSPLabel l2)
    {
        DoubleDomainLabel dl1 = (DoubleDomainLabel)l1;
        DoubleDomainLabel dl2 = (DoubleDomainLabel)l2;
        if(!dl1.isEmpty() && !dl2.isEmpty() && !dl1.isInconsistent() && !dl2.isInconsistent())
        {
            // Touching closed bounds, e.g. [1,3] and [3,5], share the value 3, so strict
            // less-than fails only there: they go on to the checks below, which give 2 only
            // when both labels are that value.
            if(dl1.bound_Sup <= dl2.bound_Inf && !(dl1.bound_Sup == dl2.bound_Inf && dl1.open_Bound_Sup == false && dl2.open_Bound_Inf == false))
            {
                return 0;
            }else {
                    if(dl1.bound_Inf >= dl2.bound_Sup )
                    {
                        return 2;
                    }else {
                            // Overlapping labels: both at most epsilon wide (the shared static
                            // threshold) gives 3, anything else gives 1.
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
