package JCL.continuous;

import JCL.CSPLabel;

/**
 * The constraint is (v1 op v2) > constant, where op is "+", "-" or "*".
 */
public class BC_DD_GreaterThanExpression extends BinaryContinuousConstraint {

	String method;
	double constant;
	String type = "BC_DD_GreaterThanExpression";

	public BC_DD_GreaterThanExpression(String method, double constant) {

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

		if (l1.bound_Inf > tempConst.bound_Sup) {
			return true;
		}
		// Some value lies above the constant only when the upper end does.
		return !l1.isEmpty() && l1.bound_Sup > tempConst.bound_Sup;

	}

	// 0 = satisfied, 1 = undecided, 2 = infeasible, 3 = indiscernible
	@Override
	public int satisfies1(CSPLabel l1, CSPLabel l2) {

		DoubleDomainLabel dl1 = (DoubleDomainLabel) l1;
		DoubleDomainLabel dl2 = (DoubleDomainLabel) l2;
		DoubleDomainLabel tempConst = new DoubleDomainLabel(false, constant, false, constant);// the constant is taken in the form [c,c]
		DoubleDomainLabel newDomain = compute(dl1, dl2);
		if (newDomain.isEmpty() || tempConst.isEmpty()) {
			return 2;
		}
		// tempConst.open_Bound_Inf is always false. A result whose lower bound equals c fails only
		// at c when that bound is closed, so it goes on to the checks below; when it is open, the
		// result is satisfied.
		if (newDomain.bound_Inf >= tempConst.bound_Sup && !(newDomain.bound_Inf == tempConst.bound_Sup
				&& !newDomain.open_Bound_Inf && !tempConst.open_Bound_Inf)) {
			return 0;
		}
		// A result that lies wholly at or below c (or is [c,c]) cannot exceed c.
		if (newDomain.bound_Sup <= tempConst.bound_Inf) {
			return 2;
		}
		// [c,c] has width 0, so only the result's width decides whether the box is indiscernible.
		if (newDomain.width() <= epsilon && tempConst.width() <= epsilon) {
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
