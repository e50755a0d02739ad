/*
 * Holds two nullable values with null-aware equality, a hash combined from both, and a string form
 * such as "Pair{a b}" for first a and second b.
 */
package unnamed;

public class Pair
{
    public final Object first;
    public final Object second;

    public Pair(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        final Pair pair = (Pair)o;
        // Both sides go through null-aware equality, so two pairs holding null in the same slot
        // are equal, and a non-Pair argument, including null, returns false first.
        return ObjectsCompat.equals(pair.first, this.first) && ObjectsCompat.equals(pair.second, this.second);
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        int hashCode2;
        if (this.first == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = this.first.hashCode();
        }
        if (this.second != null) {
            hashCode = this.second.hashCode();
        }
        // XOR of the two hashes, with null counting as 0, so (a, b) and (b, a) hash alike, and a
        // pair of two equal non-null values yields 0.
        return hashCode2 ^ hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Pair{");
        sb.append(this.first);
        sb.append(" ");
        sb.append(this.second);
        sb.append("}");
        return sb.toString();
    }
}
