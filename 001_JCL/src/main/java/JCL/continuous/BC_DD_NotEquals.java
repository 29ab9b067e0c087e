/*
 * Binary constraint v1 != v2 over DoubleDomainLabel intervals. bound succeeds only when both
 * domain labels are thin and not equal, and reports false for every wider pair, even disjoint
 * ones. satisfies1 returns 2 for equal thin labels or any empty or inconsistent label, and 0 when
 * the labels are thin and different or do not intersect. Other pairs give 1, or 3 when both are no
 * wider than epsilon.
 */
package JCL.continuous;

import JCL.CSPLabel;

public class BC_DD_NotEquals extends BinaryContinuousConstraint
{
    String method;
    double constant;
    String type;


    public BC_DD_NotEquals()
    {

        this.type = "BC_DD_NotEquals";
    }



    public boolean bound(CSPContinuousVariable v1,CSPContinuousVariable v2)
    {
        DoubleDomain d1 = (DoubleDomain)v1.getDomain();
        DoubleDomain d2 = (DoubleDomain)v2.getDomain();
        DoubleDomainLabel l1 = (DoubleDomainLabel)d1.toLabel();
        DoubleDomainLabel l2 = (DoubleDomainLabel)d2.toLabel();
        // A label that is not thin goes straight to false, so only two distinct thin labels settle
        // the constraint here.
        if(l1.thin() && l2.thin() &&  !l1.equals(l2))
        {
            return true;
        }
        else return false;
    }

    public int satisfies1(CSPLabel l1,CSPLabel l2)
    {
        DoubleDomainLabel dl1 = (DoubleDomainLabel)l1;
        DoubleDomainLabel dl2 = (DoubleDomainLabel)l2;
        if(!dl1.isEmpty() && !dl2.isEmpty() && !dl1.isInconsistent() && !dl2.isInconsistent())
                {
                         // The thin tests run before the width tests, so two thin labels always
                         // get 2 or 0.
                         if(dl1.thin() && dl2.thin() && dl1.equals(dl2))
                        {
                            return 2;
                        }else
                             if(dl1.thin() && dl2.thin() && !dl1.equals(dl2))
                             {
                                 return 0;
                             }
                        else
                             if (dl1.width() <= epsilon && dl2.width() <= epsilon)
                             {
                                 // intersect2 returns the overlap as a label. No overlap means no
                                 // value is shared, which gives 0; any overlap among narrow labels
                                 // gives 3.
                                 DoubleDomainLabel newDomain = dl1.intersect2(dl2);
                                 if(newDomain.isEmpty())
                                     return 0;
                                 else
                                     return 3;
                             }
                             else {
                                 // For wider labels an overlap leaves equal values possible,
                                 // giving 1; disjoint labels give 0.
                                 DoubleDomainLabel newDomain = dl1.intersect2(dl2);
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
