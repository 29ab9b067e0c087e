package JCL.OLD;

/**
 * The value names of a Network variable, by the value's index in its label.
 */
public class Domain {
    String name;
    String[] values;

    public Domain(String name, int size) {
        this.name = name;
        // Entries stay null until SetValueName fills them.
        this.values = new String[size];
    }

    public void SetValueName(int i, String value) {
        values[i] = value;
    }
}
