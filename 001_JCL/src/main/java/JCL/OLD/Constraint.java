package JCL.OLD;

import java.util.Vector;

/**
 * A Network constraint from one variable to another: the allowed pairs of value names. An
 * implicit constraint is one that no constraint of the CSP stated.
 */
public class Constraint {
    Variable first;
    Variable second;
    Vector pairs = new Vector();
    boolean implicit = false;

    public Constraint(Variable first, Variable second) {
        this.first = first;
        this.second = second;
    }

    public void SetConstraint(String value1, String value2) {
        // Pairs are kept in the order added, duplicates included; nothing checks the names against
        // either domain.
        pairs.add(new String[] {value1, value2});
    }

    public void SetImplicitConstraint() {
        implicit = true;
    }
}
