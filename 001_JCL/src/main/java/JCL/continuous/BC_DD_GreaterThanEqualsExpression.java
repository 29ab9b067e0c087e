package JCL.continuous;

import JCL.CSPLabel;

/**
 * The constraint is (v1 op v2) >= constant, where op is "+", "-" or "*".
 */
public class BC_DD_GreaterThanEqualsExpression extends BinaryContinuousConstraint {

	String method;
	double constant;
	String type = "BC_DD_GreaterThanEqualsExpression";

	public BC_DD_GreaterThanEqualsExpression(String method, double constant) {
		super();
		// Any other operator string is rejected. A null method throws NullPointerException.
		if (!(method.equals("+")) && !(method.equals("*")) && !(method.equals("-"))) {
			throw new IllegalArgumentException("the given method can't be applicable in this case");
		} else {
			this.method = method;
			this.constant = constant;
		}

	}

	private DoubleDomainLabel compute(DoubleDomainLabel l, DoubleDomainLabel l2) {
		DoubleDomainLabel domain = new DoubleDomainLabel();
		if (method.equals("+")) {
			domain = l.sum(l2);

		} else if (method.equals("-")) {
			domain = l.subtracts(l2);
		} else {
			domain = l.multiply(l2);
		}

		return domain;
	}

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

		DoubleDomainLabel tempConst = new DoubleDomainLabel(false, constant, false, constant);

		// The bound compares the label of (v1 method v2) with the constant.
		l1 = compute(l1, l2);
		l2 = tempConst;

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
		// [c,c] has width 0 and closed bounds, so the open_Bound_Inf test below only looks at the
		// computed result, and the epsilon test only looks at its width.
		DoubleDomainLabel tempConst = new DoubleDomainLabel(false, constant, false, constant);// the constant is taken in the form [c,c]
		DoubleDomainLabel computeDomain = compute(dl1, dl2);
		if (computeDomain.isEmpty() || tempConst.isEmpty()) {
			return 2;
		}
		// The constraint is satisfied once the result's lower bound reaches c, or when the result
		// is exactly the point c.
		if (computeDomain.bound_Inf >= tempConst.bound_Sup
				|| (computeDomain.thin() && tempConst.thin() && computeDomain.equals(tempConst))) {
			return 0;
		}
		if (computeDomain.bound_Sup <= tempConst.bound_Inf) {
			// A result whose upper end is closed and equals c can still reach c, so the box stays
			// undecided. An open upper end at c makes it infeasible.
			if (computeDomain.bound_Sup == tempConst.bound_Inf) {
				if (computeDomain.open_Bound_Sup || tempConst.open_Bound_Inf) {
					return 2;
				}
				return 1;
			}
			return 2;
		}
		if (computeDomain.width() <= epsilon && tempConst.width() <= epsilon) {
			return 3;
		}
		return 1;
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
