/*
 * Checks the binary constraint v1 >= v2 on interval labels. bound tests the variables' domains,
 * and satisfies1 grades the current labels with the codes that BB_DDSolver.checkFeasibility
 * counts.
 */
package JCL.continuous;

import JCL.CSPLabel;

public class BC_DD_GreaterThanEquals extends BinaryContinuousConstraint {

	private String type = "BC_DD_GreaterThanEquals";

	@Override
	public boolean bound(CSPContinuousVariable v1, CSPContinuousVariable v2) {

		DoubleDomain d1 = (DoubleDomain) v1.getDomain();
		DoubleDomain d2 = (DoubleDomain) v2.getDomain();

		DoubleDomainLabel l1 = (DoubleDomainLabel) d1.toLabel();
		DoubleDomainLabel l2 = (DoubleDomainLabel) d2.toLabel();

		// When v1's lowest value is at least v2's highest, every pair of values already meets v1
		// >= v2.
		if (l1.bound_Inf >= l2.bound_Sup) {
			return true;
		}
		l1.intersect(l2);

		return !l1.isEmpty();

	}

	// 0 = satisfied, 1 = undecided, 2 = infeasible, 3 = indiscernible
	@Override
	public int satisfies1(CSPLabel l1, CSPLabel l2) {

		DoubleDomainLabel dl1 = (DoubleDomainLabel) l1;
		DoubleDomainLabel dl2 = (DoubleDomainLabel) l2;
		if (dl1.isEmpty() || dl2.isEmpty()) {
			return 2;
		}
		if (dl1.bound_Inf >= dl2.bound_Sup || (dl1.thin() && dl2.thin() && dl1.equals(dl2))) {
			return 0;
		}
		if (dl1.bound_Sup <= dl2.bound_Inf) {
			// Labels touching at one value, such as [1,3] and [3,5], can meet the constraint only
			// at 3. An open end there leaves no such pair; closed ends stay undecided.
			if (dl1.bound_Sup == dl2.bound_Inf) {
				if (dl1.open_Bound_Sup || dl2.open_Bound_Inf) {
					return 2;
				}
				return 1;
			}
			return 2;
		}
		// Both labels overlap here, so once both are at most epsilon wide the box is graded
		// indiscernible instead of being split further.
		if (dl1.width() <= epsilon && dl2.width() <= epsilon) {
			return 3;
		}
		return 1;
	}

	@Override
	public String getType() {
		return type;
	}

}
