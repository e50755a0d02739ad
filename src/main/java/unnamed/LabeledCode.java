/*
 * Pairs a fixed code with a label, and exposes the label through the Labeled interface.
 */
package unnamed;

public final class LabeledCode implements Labeled {
    public final String code;
    public final String label;

    public LabeledCode(String code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final String getLabel() {
        return this.label;
    }
}
