/*
 * Holds a message with four optional fields numbered 1 to 4: an int32, two nested RangeMessage
 * values and a bool, where null means absent. Size computation, writing, parsing, equality and
 * hashing all skip absent fields. Unknown fields kept by MessageBase are written after the known
 * ones and take part in equality and hashing.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzacc;
import com.google.android.gms.internal.measurement.zzaci;

public final class OptionalFieldsMessage extends MessageBase {

    public Integer sequenceValue = null;
    public RangeMessage primaryRange = null;
    public RangeMessage secondaryRange = null;
    public Boolean flagValue = null;

    /**
     * Zero-length array built once on first request; volatile plus the second null check under the
     * lock publish a single, fully built instance to every thread.
     */
    public static volatile OptionalFieldsMessage[] cachedEmptyArray;

    public OptionalFieldsMessage() {
        this.unknownFieldData = null;
        // -1 marks that no serialized size has been cached yet.
        this.cachedSize = -1;
    }

    public static OptionalFieldsMessage[] getEmptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (LockHolder.lock) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new OptionalFieldsMessage[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sequenceValue != null) {
            size += OutputWriter.computeInt32Size(1, this.sequenceValue);
        }
        if (this.primaryRange != null) {
            size += OutputWriter.computeMessageSize(2, this.primaryRange);
        }
        if (this.secondaryRange != null) {
            size += OutputWriter.computeMessageSize(3, this.secondaryRange);
        }
        if (this.flagValue != null) {
            // A bool always encodes as its tag plus one byte, so its value never changes the size.
            this.flagValue.booleanValue();
            size += OutputWriter.computeTagSize(4) + 1;
        }
        return size;
    }

    @Override
    public final void writeTo(OutputWriter output) throws zzacc {
        if (this.sequenceValue != null) {
            output.writeInt32(1, this.sequenceValue);
        }
        if (this.primaryRange != null) {
            output.writeMessage(2, this.primaryRange);
        }
        if (this.secondaryRange != null) {
            output.writeMessage(3, this.secondaryRange);
        }
        if (this.flagValue != null) {
            output.writeBool(4, this.flagValue);
        }
        // Unknown fields go last, after every known field that is present.
        super.writeTo(output);
    }

    @Override
    public final ProtoMessage mergeFrom(InputReader input) throws zzaci {
        while (true) {
            // Each tag is the field number shifted left by three and OR-ed with the wire type; 0
            // means the input is exhausted.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 is field 1 with wire type 0, a varint: 1 << 3 | 0.
            if (tag == 8) {
                this.sequenceValue = input.readInt32();
                continue;
            }
            // 18 is field 2 with wire type 2, length-delimited: 2 << 3 | 2; 26 is field 3 the same
            // way, and 32 is field 4 as a varint.
            if (tag == 18) {
                // An existing nested message is reused, so a repeated occurrence merges into it
                // rather than replacing it.
                if (this.primaryRange == null) {
                    this.primaryRange = new RangeMessage();
                }
                input.readMessage(this.primaryRange);
                continue;
            }
            if (tag == 26) {
                if (this.secondaryRange == null) {
                    this.secondaryRange = new RangeMessage();
                }
                input.readMessage(this.secondaryRange);
                continue;
            }
            if (tag == 32) {
                this.flagValue = input.readBool();
                continue;
            }
            // Any other tag goes to the base class to keep as unknown data; when that returns
            // false, parsing stops and returns the message read so far.
            if (!super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OptionalFieldsMessage)) {
            return false;
        }
        OptionalFieldsMessage other = (OptionalFieldsMessage)obj;
        if (this.sequenceValue == null ? other.sequenceValue != null : !this.sequenceValue.equals(other.sequenceValue)) {
            return false;
        }
        if (this.primaryRange == null ? other.primaryRange != null : !this.primaryRange.equals(other.primaryRange)) {
            return false;
        }
        if (this.secondaryRange == null ? other.secondaryRange != null : !this.secondaryRange.equals(other.secondaryRange)) {
            return false;
        }
        if (this.flagValue == null ? other.flagValue != null : !this.flagValue.equals(other.flagValue)) {
            return false;
        }
        // Null and empty unknown data count as equal, so a message with none equals one holding an
        // empty collection.
        if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
            return this.unknownFieldData.equals(other.unknownFieldData);
        }
        return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
    }

    @Override
    public final int hashCode() {
        // Starts from the class name's hash and folds in each field with a factor of 31, using 0
        // for absent fields; empty unknown data hashes as 0 to agree with equals.
        int result = (OptionalFieldsMessage.class.getName().hashCode() + 527) * 31;
        int hash = this.sequenceValue == null ? 0 : this.sequenceValue.hashCode();
        result = ((((result + hash) * 31 + (this.primaryRange == null ? 0 : this.primaryRange.hashCode())) * 31 + (this.secondaryRange == null ? 0 : this.secondaryRange.hashCode())) * 31 + (this.flagValue == null ? 0 : this.flagValue.hashCode())) * 31;
        hash = this.unknownFieldData != null && !this.unknownFieldData.isEmpty() ? this.unknownFieldData.hashCode() : 0;
        return result + hash;
    }
}
