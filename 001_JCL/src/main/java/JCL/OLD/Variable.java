package JCL.OLD;

/**
 * A Network variable: its name and its domain.
 */
public class Variable {
    String name;
    Domain domain;

    public Variable(String name, Domain domain) {
        this.name = name;
        // Keeps the given Domain itself, not a copy.
        this.domain = domain;
    }
}
