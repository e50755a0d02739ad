package unnamed;

/**
 * ISO 6346 container number check: four letters (owner code and category), six digits and a
 * check digit, e.g. CSQU3054383.
 */
public class ContainerNoValidator {

    public static boolean isValid(String containerNo) {
        // The regex also rejects lowercase letters and any length other than 11, so every charAt
        // below stays in range.
        if (containerNo == null || !containerNo.matches("[A-Z]{4}[0-9]{7}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            // Position i weighs 2^i. For CSQU3054383 the weighted sum is 6185, and 6185 % 11 = 3,
            // its last digit.
            sum += valueOf(containerNo.charAt(i)) << i;
        }
        // The % 10 maps a remainder of 10 to check digit 0.
        return sum % 11 % 10 == containerNo.charAt(10) - '0';
    }

    /** Digits count as themselves; letters run from A = 10 upwards, skipping 11, 22 and 33. */
    private static int valueOf(char c) {
        if (c <= '9') {
            return c - '0';
        }
        int value = c - 'A' + 10;
        return value + (value - 1) / 10;
    }
}
