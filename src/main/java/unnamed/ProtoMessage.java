/*
 * Base for messages with a serialized size; parseFrom wraps a byte range in a ProtoReader limited
 * to len bytes and returns that reader.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzzy;

public abstract class ProtoMessage {
    public int recursionLimit;

    public int sizeLimit;

    public boolean finished;

    public ProtoMessage() {
        this.recursionLimit = 100;
        this.sizeLimit = Integer.MAX_VALUE;
        this.finished = false;
    }

    public abstract int getSerializedSize();

    public static ProtoMessage parseFrom(byte[] data, int off, int len, boolean allowPartial) {
        ProtoReader input = new ProtoReader(data, off, len, false, null);
        try {
            // restrict the reader to the given length
            input.pushLimit(len);
            return input;
        } catch (zzzy e) {
            throw new IllegalArgumentException(e);
        }
    }
}
