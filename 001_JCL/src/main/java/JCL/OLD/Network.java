package JCL.OLD;

import JCL.CSP;

import java.util.Vector;

/**
 * The simple form of a CSP that CSP.buildNetwork builds: named variables with named values, and
 * constraints as lists of allowed value pairs.
 */
public class Network {
    String name;
    String author;
    Variable[] variables;
    Vector constraints = new Vector();

    public Network(String name, String author, int size) {
        this.name = name;
        this.author = author;
        // Slots stay null until SetVariable fills them.
        this.variables = new Variable[size];
    }

    public void SetVariable(int i, Variable v) {
        variables[i] = v;
    }

    public void SetConstraint(Constraint c) {
        constraints.add(c);
    }

    /**
     * True when at least one binary constraint joins variables i and j, in either stored
     * direction, and each of them allows value i1 of i with value i2 of j.
     */
    public static boolean CheckConstraint(CSP csp, int i, int j, int i1, int i2) {
        int n1 = csp.getNumberOfConstraints(i, j);
        int n2 = csp.getNumberOfConstraints(j, i);
        // Constraints stored for (j, i) take the values swapped.
        for (int k = 0; k < n1; k++)
            if (!csp.getConstraint(i, j, k).satisfies(i1, i2, csp.getLabel(i), csp.getLabel(j)))
                return false;
        for (int k = 0; k < n2; k++)
            if (!csp.getConstraint(j, i, k).satisfies(i2, i1, csp.getLabel(j), csp.getLabel(i)))
                return false;
        // Every constraint passed; with none stored between i and j the answer is still false.
        return n1 + n2 > 0;
    }
}
