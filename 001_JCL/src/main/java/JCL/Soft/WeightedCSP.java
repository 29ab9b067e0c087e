package JCL.Soft;

/**
 * Class for Weighted Constraint Satisfaction Problems: the penalties of the values and of the
 * pairs add up, and a lower cost is better. An infinite penalty, or a pair that a constraint gives
 * no penalty, is forbidden: it costs Float.POSITIVE_INFINITY, which no solution may reach.
 */
public class WeightedCSP extends SoftCSP {

    public WeightedCSP(String name, String author, int size) {
        // Float.MAX_VALUE admits every finite cost; infinity exceeds it.
        super(name, author, size, Float.MAX_VALUE);
    }

    public boolean isBetter(float weight1, float weight2) {
        return (weight1 < weight2);
    }

    public float evaluate(int[] indexes, int assigned) {
        float cost = 0;
        // assigned is inclusive: 2 covers variables 0, 1 and 2.
        for (int i = 0; i <= assigned; i++) {
            Object o1 = getVariable(i).getDomain().getElement(indexes[i]);
            // Constraint 0 of a variable is its SoftUnaryConstraint, if it has any.
            if (getVariable(i).getNumberOfConstraints() > 0)
                cost += ((Float) ((SoftUnaryConstraint) getVariable(i).getConstraint(0)).getPenalty(indexes[i])).floatValue();
            for (int j = i + 1; j <= assigned; j++) {
                Object o2 = getVariable(j).getDomain().getElement(indexes[j]);
                // Both stored directions count, each with its own value order.
                for (int k = 0; k < getNumberOfConstraints(i, j); k++)
                    cost += weight(((SoftBinaryConstraint) getConstraint(i, j, k)).getPenalty(o1, o2));
                for (int k = 0; k < getNumberOfConstraints(j, i); k++)
                    cost += weight(((SoftBinaryConstraint) getConstraint(j, i, k)).getPenalty(o2, o1));
            }
        }
        // Example: value penalties 1 and 2 and a pair penalty 0.5 cost 3.5.
        return cost;
    }

    private float weight(Object penalty) {
        float w = ((Float) penalty).floatValue();
        // Any negative penalty, -1 for a pair without one included, is forbidden.
        return (w < 0) ? Float.POSITIVE_INFINITY : w;
    }
}
