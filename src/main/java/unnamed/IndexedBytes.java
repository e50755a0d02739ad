/*
 * Pairs an int tag with a byte array and compares by value: two instances are equal when their
 * tags match and their arrays hold the same bytes, and the hash mixes both.
 */
package unnamed;

import java.util.Arrays;

public final class IndexedBytes {
    public final int tag;
    public final byte[] data;

    public IndexedBytes(int tag, byte[] data) {
        this.tag = tag;
        // The array reference is kept as given, so later writes to it by the caller change equals
        // and hashCode results.
        this.data = data;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IndexedBytes)) {
            return false;
        }
        IndexedBytes indexedBytes = (IndexedBytes) obj;
        return this.tag == indexedBytes.tag && Arrays.equals(this.data, indexedBytes.data);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.data) + ((this.tag + 527) * 31);
    }
}
