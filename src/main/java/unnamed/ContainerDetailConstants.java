package unnamed;

import com.peltezo.barge.R;

/**
 * Lookup tables for the container detail screen: how the server's terminal values are shown, and
 * the hold-condition codes with their texts (HOLD_CONDITION_CODES and HOLD_CONDITION_RES_IDS, and
 * TERMINAL_KEYS and TERMINAL_VALUES, line up by index).
 */
public final class ContainerDetailConstants {

    /** Terminal values that are rewritten: "CT-9" and the like, the Kwai Tsing container terminal numbers. */
    public static final String[] TERMINALS = {"CT-1", "CT-2", "CT-3", "CT-4", "CT-5", "CT-6", "CT-7", "CT-8", "CT-9"};

    /** Splits "CT-9" or "CT 9" into its code and number. */
    public static final String SEPARATOR_REGEX = "[-\\s]+";

    /**
     * Matches the code part of a TERMINALS entry once SEPARATOR_REGEX splits it.
     */
    public static final String TERMINAL_CODE = "CT";

    /**
     * Ends in a space; appending "9" gives "Container Terminal 9".
     */
    public static final String TERMINAL_PREFIX = "Container Terminal ";

    /**
     * Currently identical to TERMINAL_VALUES; both arrays must keep the same length and order.
     */
    public static final String[] TERMINAL_KEYS = {"HIT", "MTL", "CHT", "ACT"};

    public static final String[] TERMINAL_VALUES = {"HIT", "MTL", "CHT", "ACT"};

    /**
     * The code at index i has its text at HOLD_CONDITION_RES_IDS[i]. A new code needs its string
     * added at the same index.
     */
    public static final String[] HOLD_CONDITION_CODES = {"CUS", "MAR", "SHL", "TML"};

    public static final int[] HOLD_CONDITION_RES_IDS = {
            R.string.container_detail__hold_customs,
            R.string.container_detail__hold_marine,
            R.string.container_detail__hold_shipping_line,
            R.string.container_detail__hold_terminal};

    /**
     * Holds constants only; never instantiated.
     */
    private ContainerDetailConstants() {
    }
}
