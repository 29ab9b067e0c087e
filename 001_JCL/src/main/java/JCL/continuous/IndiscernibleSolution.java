package JCL.continuous;

import JCL.SolutionAttributes;

import java.util.ArrayList;

/**
 * A box that BB_DDSolver could not decide: every label is no wider than epsilon, but not every
 * constraint is known to hold in it.
 */
public class IndiscernibleSolution extends ContinuousSolution
{
    public IndiscernibleSolution(int size, ArrayList values, SolutionAttributes attributes)
    {
        // Adds no state; its type alone sets it apart from other continuous solutions.
        super(size, values, attributes);
    }
}
