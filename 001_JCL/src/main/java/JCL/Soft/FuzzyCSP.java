package JCL.Soft;

/**
 * Class for Fuzzy Constraint Satisfation Problems. It contains methods to
 * evaluate fuzzy solutions, as well as the global minimum and maximum fuzzy
 * bounds associated with the problem.
 * 
 * 
 * @see Tuple
 * @see Solver
 */
public class FuzzyCSP extends SoftCSP {

    /**
     * Constructor of Fuzzy CSP problems, specifying the number of variables.
     * 
     * @param size the number of variables of the Fuzzy Problem 
     */
    public FuzzyCSP(int size) {
        super(size);
        // Fuzzy costs lie in [0,1] with larger meaning better (see isBetter), so the worst degree a
        // solution can have is 0. The -1 that evaluate returns for a missing pair stays below it.
        maxBound = 0.0f;
    }

    /**
     * Constructor of Fuzzy CSP problems, specifying name, author and number of
     * variables.
     * 
     */
    public FuzzyCSP(String name, String author, int size) {
        super(name, author, size, 0.0f);
    }

    /**
     * Sets the worst global fuzzy bound (minimum) associated with the problem
     * 
     * @param maxBound The new max bound that can be error 
     */
    public void setMaxBound(float maxBound) {
        this.maxBound = maxBound;
    }

    /**
     * Returns the worst global fuzzy bound (min) associated with the Fuzzy CSP
     * 
     * @see setMaxBound(float maxBound)
     * @return the worst bound
     */
    public float getMaxBound() {
        return maxBound;
    }

    /**
     * Function to compare two fuzzy values
     * 
     * @param fuzzyValue1
     *            fuzzy value to compare
     * @param fuzzyValue2
     *            fuzzy value to compare
     * @return true if fuzzyValue1 > fuzzyValue2
     */
    public boolean isBetter(float fuzzyValue1, float fuzzyValue2) {
        // Strict comparison, so equal fuzzy values are never "better".
        return (fuzzyValue1 > fuzzyValue2);
    }

    /**
     * Returns the fuzzy bound associated with a partial value instantiation
     * 
     * @param indexes the index values for the valuations assigned so far
     * @param assigned
     *            number of variables with valuations assigned so far
     * @return the fuzzy bound associated with the partial instantiation
     */
    public float evaluate(int[] indexes, int assigned) {

        // Starts at the top fuzzy value and takes the least unary and binary degree.
        float cost = 1, penalty = 0;
        Object o1, o2;

        // Visit every pair (i,j) with i < j <= assigned

        for (int i = 0; i <= assigned; i++) {
            o1 = getVariable(i).getDomain().getElement(indexes[i]);
            float p1;

            // Constraint 0 of a variable is taken to be its SoftUnaryConstraint. Without one, the
            // unary degree defaults to 1.
            if (getVariable(i).getNumberOfConstraints() > 0) {
                SoftUnaryConstraint uc1 = (SoftUnaryConstraint) getVariable(i)
                        .getConstraint(0);
                p1 = ((Float) uc1.getPenalty(indexes[i])).floatValue();
            }
            else {
                p1 = (float) 1.0;
            }
            cost = java.lang.Math.min(cost, p1);

            for (int j = i + 1; j <= assigned; j++) {
                o2 = getVariable(j).getDomain().getElement(indexes[j]);
                float p2;

                if (getVariable(j).getNumberOfConstraints() > 0) {
                    SoftUnaryConstraint uc2 = (SoftUnaryConstraint) getVariable(j)
                            .getConstraint(0);
                    p2 = ((Float) uc2.getPenalty(indexes[j])).floatValue();
                }
                else {
                    p2 = (float) 1.0;
                }

                // p2 now holds min(unary of i, unary of j) and caps every binary penalty for this
                // pair.
                p2 = java.lang.Math.min(p1, p2);
                int num_cons = getNumberOfConstraints(i, j)
                        + getNumberOfConstraints(j, i);

                for (int k = 0; k < num_cons; k++) {
                    SoftBinaryConstraint s;
                    // The (i,j) constraints come first, then the (j,i) ones.
                    if (k < getNumberOfConstraints(i, j)) {
                        s = (SoftBinaryConstraint) getConstraint(i, j, k);
                        penalty = ((Float) s.getPenalty(o1, o2)).floatValue();
                    }
                    else {
                        s = (SoftBinaryConstraint) getConstraint(j, i, k - getNumberOfConstraints(i, j));
                        penalty = ((Float) s.getPenalty(o2, o1)).floatValue();
                    }

                    // Example: unary 0.8 and 0.5, binary 0.7 gives min 0.5. A missing pair (-1)
                    // stays -1 because unary values are not negative.
                    penalty = java.lang.Math.min(p2, penalty);

                    // A single missing pair invalidates the whole partial assignment.
                    if (penalty == -1) {
                        return -1;
                    }
                    else if (penalty < cost) {
                        cost = penalty;
                    }
                }
            }

        }

        return cost;

    }

}
