package JCL.continuous;

import JCL.CSPLabel;

/**
 * The constraint is (v1 op v2) = constant, where op is "+", "-" or "*".
 */
public class BC_DD_EqualsExpression extends BinaryContinuousConstraint {

	String method;
	double constant;
	String type = "BC_DD_EqualsExpression";

	public BC_DD_EqualsExpression(String method, double constant) {
		super();
		// Any other operator string is rejected here. A null method throws NullPointerException.
		if (!(method.equals("+")) && !(method.equals("*")) && !(method.equals("-"))) {
			throw new IllegalArgumentException("the given method can't be applicable in this case");
		} else {
			this.method = method;
			this.constant = constant;
		}

	}

	/**
	 * Every method other than "+" and "-" falls through to multiply. The constructor guarantees
	 * that this means "*".
	 */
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

		l1.intersect(l2);

		return !l1.isEmpty();

	}

	// 0 = satisfied, 1 = undecided, 2 = infeasible, 3 = indiscernible
	@Override
	public int satisfies1(CSPLabel l1, CSPLabel l2) {

		DoubleDomainLabel dl1 = (DoubleDomainLabel) l1;
		DoubleDomainLabel dl2 = (DoubleDomainLabel) l2;
		// The constant is the closed interval [c,c] of width 0, so tempConst.width() <= epsilon
		// holds for any epsilon >= 0. Whether the box is indiscernible then depends only on
		// computeDomain.
		DoubleDomainLabel tempConst = new DoubleDomainLabel(false, constant, false, constant);// the constant is taken in the form [c,c]
		DoubleDomainLabel computeDomain = compute(dl1, dl2);
		if (computeDomain.isEmpty() || tempConst.isEmpty()) {
			return 2;
		}
		if (computeDomain.equals(tempConst)) {
			return 0;
		}
		// A computed result that has shrunk to a single point other than c cannot meet the
		// constant.
		if (computeDomain.thin() && tempConst.thin() && !computeDomain.equals(tempConst)) {
			return 2;
		}
		if (computeDomain.width() <= epsilon && tempConst.width() <= epsilon) {
			DoubleDomainLabel newDomain = computeDomain.intersect2(tempConst);
			if (!newDomain.isEmpty()) {
				return 3;
			}
			return 2;
		}

		DoubleDomainLabel newDomain = computeDomain.intersect2(tempConst);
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
