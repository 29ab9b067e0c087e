package JCL.continuous;

import JCL.CSPLabel;

/**
 * The constraint is v1 > v2.
 */
public class BC_DD_GreaterThan extends BinaryContinuousConstraint {

	private String type = "BC_DD_GreaterThan";

	@Override
	public boolean bound(CSPContinuousVariable v1, CSPContinuousVariable v2) {

		DoubleDomain d1 = (DoubleDomain) v1.getDomain();
		DoubleDomain d2 = (DoubleDomain) v2.getDomain();

		DoubleDomainLabel l1 = (DoubleDomainLabel) d1.toLabel();
		DoubleDomainLabel l2 = (DoubleDomainLabel) d2.toLabel();

		// When v1's lower bound is above v2's upper bound, the bound check succeeds at once.
		if (l1.bound_Inf > l2.bound_Sup) {
			return true;
		}
		l1.intersect(l2);

		if (l1.thin()) {
			return false;
		}

		return !l1.isEmpty();

	}

	// 0 = satisfied, 1 = undecided, 2 = infeasible, 3 = indiscernible
	@Override
	public int satisfies1(CSPLabel l1, CSPLabel l2) {

		DoubleDomainLabel dl1 = (DoubleDomainLabel) l1;
		DoubleDomainLabel dl2 = (DoubleDomainLabel) l2;
		if (dl1.isEmpty() || dl2.isEmpty() || dl1.isInconsistent() || dl2.isInconsistent()) {
			return 2;
		}
		// Labels touching at one value, for example [3,5] and [1,3], fail only at that value when
		// both touching ends are closed, so they go on to the checks below. Otherwise the pair is
		// satisfied.
		if (dl1.bound_Inf >= dl2.bound_Sup
				&& !(dl1.bound_Inf == dl2.bound_Sup && !dl1.open_Bound_Inf && !dl2.open_Bound_Sup)) {
			return 0;
		}
		// If v1 lies wholly at or below v2 (touching labels: both are that single value), no pair
		// of values can satisfy v1 > v2.
		if (dl1.bound_Sup <= dl2.bound_Inf) {
			return 2;
		}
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
