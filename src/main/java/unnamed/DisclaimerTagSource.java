package unnamed;

/** Gives DisclaimerFragment its log/fragment tag through its simple name. */
public final class DisclaimerTagSource {
    /**
     * The constructor is private and nothing else is declared, so no instance exists.
     */
    private DisclaimerTagSource() {
    }
}
