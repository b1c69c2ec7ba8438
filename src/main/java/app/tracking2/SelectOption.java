/*
 * Immutable pair of a CharSequence value and an int id, both fixed at construction and only read
 * through getters.
 */
package app.tracking2;

/**
 * One selected item of a selection event: its text value and its index (the id sent).
 */
public class SelectOption {

    private final CharSequence value;
    private final int id;

    public SelectOption(CharSequence value, int id) {
        this.value = value;
        this.id = id;
    }

    public CharSequence getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
