package JCL;

/**
 * What a solution belongs to: the problem's name and author and the algorithm that found it.
 */
public class SolutionAttributes {
    private String name;
    private String author;
    private String algorithm;

    /**
     * Empty strings rather than null, so the getters of a default instance never return null.
     */
    public SolutionAttributes() {
        this("", "", "");
    }

    public SolutionAttributes(String name, String author, String algorithm) {
        this.name = name;
        this.author = author;
        this.algorithm = algorithm;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
