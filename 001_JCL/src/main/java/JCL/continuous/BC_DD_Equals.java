package JCL.continuous;

import JCL.CSPLabel;

/**
 * Equality between two continuous variables. The return codes of satisfies1 follow the legend
 * above it.
 */
public class BC_DD_Equals extends BinaryContinuousConstraint {

	private String type = "BC_DD_Equals";

	public BC_DD_Equals() {
		super();
	} // end constructor

	/**
	 * checks the bound of variables
	 * 
	 * @param v1
	 *            the first variable
	 * @param v2
	 *            the second variable
	 * @return true if the constraint is consistent, false if not
	 */
	public boolean bound(CSPContinuousVariable v1, CSPContinuousVariable v2) {

		DoubleDomain d1 = (DoubleDomain) v1.getDomain();
		DoubleDomain d2 = (DoubleDomain) v2.getDomain();

		DoubleDomainLabel l1 = (DoubleDomainLabel) d1.toLabel();
		DoubleDomainLabel l2 = (DoubleDomainLabel) d2.toLabel();

		l1.intersect(l2);

		return !l1.isEmpty();

	}

	// 0 = satisfied, 1 = undecided, 2 = infeasible, 3 = indiscernible
	@Override
	public int satisfies1(CSPLabel l1, CSPLabel l2) {

		DoubleDomainLabel dl1 = (DoubleDomainLabel) l1;
		DoubleDomainLabel dl2 = (DoubleDomainLabel) l2;
		// An empty or inconsistent label on either side makes the pair infeasible before any
		// comparison.
		if (dl1.isEmpty() || dl2.isEmpty() || dl1.isInconsistent() || dl2.isInconsistent()) {
			return 2;
		}
		// The same single value on both sides is satisfied.
		if (dl1.thin() && dl1.equals(dl2)) {
			return 0;
		}
		if (dl1.thin() && dl2.thin() && !dl1.equals(dl2)) {
			return 2;
		}
		// When both widths are at most epsilon, any overlap gives 3 rather than 1, and the solver
		// then records the box as indiscernible.
		if (dl1.width() <= epsilon && dl2.width() <= epsilon) {
			DoubleDomainLabel newDomain = dl1.intersect2(dl2);
			if (!newDomain.isEmpty()) {
				return 3;
			}
			return 2;
		}

		DoubleDomainLabel newDomain = dl1.intersect2(dl2);
		if (!newDomain.isEmpty()) {
			return 1;
		}
		return 2;
	}

	/**
	 * get the type of the constraint
	 * 
	 * @return the name of the constraint
	 */
	public String getType() {
		return type;
	}

}
