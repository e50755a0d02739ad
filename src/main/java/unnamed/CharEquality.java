package unnamed;

public abstract class CharEquality extends StringCompareBase {

    public static final boolean charsEqual(char a, char b, boolean caseInsensitive) {
        if (a == b) return true;
        if (!caseInsensitive) return false;

        // Compare the upper-case forms, then the lower-case forms of those
        char upperA = Character.toUpperCase(a);
        char upperB = Character.toUpperCase(b);
        if (upperA == upperB) return true;
        return Character.toLowerCase(upperA) == Character.toLowerCase(upperB);
    }

}
