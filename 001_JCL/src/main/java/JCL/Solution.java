package JCL;

/**
 * One solution: for each variable, the index of its value in the variable's label.
 */
public class Solution {
    private int[] values;
    private SolutionAttributes attributes;

    /**
     * An empty solution with empty attributes; getValue throws for any index.
     */
    public Solution() {
        this.values = new int[0];
        this.attributes = new SolutionAttributes();
    }

    /**
     * Copies the first size indexes, so the solver may go on changing its array.
     */
    public Solution(int size, int[] indexes, SolutionAttributes attributes) {
        // size may be below indexes.length, so a solution holds only as many entries as the
        // problem has variables.
        this.values = new int[size];
        System.arraycopy(indexes, 0, this.values, 0, size);
        this.attributes = attributes;
    }

    public int getValue(int i) {
        return values[i];
    }

    public SolutionAttributes getAttributes() {
        return attributes;
    }

    public String getName() {
        return attributes.getName();
    }

    public String getAuthor() {
        return attributes.getAuthor();
    }

    public String getAlgorithm() {
        return attributes.getAlgorithm();
    }

    public void display() {
        System.out.println(toString());
    }

    /**
     * Prints indexes into the labels, not the values themselves.
     */
    public String toString() {
        return java.util.Arrays.toString(values);
    }
}
