/*
 * Holds a protobuf-style message with a repeated nested entry field (1), a string (2), two 64-bit
 * integers (3, 4) and a 32-bit integer (5); a null scalar means the field is absent. computeSize
 * and writeTo visit the fields in the same order and skip nulls, then add the superclass's
 * contribution, so the computed size matches what is written. mergeFrom reads tagged records until
 * the end, appending entries and overwriting scalars. equals and hashCode cover the same fields
 * and treat null and empty unknown-field stores as equal.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzacc;
import com.google.android.gms.internal.measurement.zzaci;

public final class MeasurementMessage extends ExtendableMessage {

    /**
     * Zero-length array shared by all callers and created once on first request. volatile plus the
     * second null check inside the lock ensure that only one array is ever published and that
     * other threads see it fully built.
     */
    public static volatile MeasurementMessage[] _emptyArray;

    /**
     * Starts as the shared empty array, and null elements are skipped when sizing and writing.
     */
    public MeasurementEntry[] entries;

    public String stringValue;

    public Long longValue;

    public Long longValue2;

    public Integer intValue;

    public MeasurementMessage() {
        this.entries = MeasurementEntry.emptyArray();
        this.stringValue = null;
        this.longValue = null;
        this.longValue2 = null;
        this.intValue = null;
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    public static MeasurementMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalUtil.LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MeasurementMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public final int computeSize() {
        // The size starts from the superclass's contribution, and each present field then adds its
        // tag and payload.
        int size = super.computeSize();
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                MeasurementEntry element = this.entries[i];
                if (element != null) {
                    // Each element counts as a separate tagged record under field number 1.
                    size += OutputWriter.computeMessageSize(1, element);
                }
            }
        }
        if (this.stringValue != null) {
            size += OutputWriter.computeStringSize(2, this.stringValue);
        }
        if (this.longValue != null) {
            size += OutputWriter.computeInt64Size(3, this.longValue.longValue());
        }
        if (this.longValue2 != null) {
            size += OutputWriter.computeInt64Size(4, this.longValue2.longValue());
        }
        if (this.intValue != null) {
            size += OutputWriter.computeInt32Size(5, this.intValue.intValue());
        }
        return size;
    }

    @Override
    public final void writeTo(OutputWriter output) throws zzacc {
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                MeasurementEntry element = this.entries[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.stringValue != null) {
            output.writeString(2, this.stringValue);
        }
        if (this.longValue != null) {
            output.writeInt64(3, this.longValue.longValue());
        }
        if (this.longValue2 != null) {
            output.writeInt64(4, this.longValue2.longValue());
        }
        if (this.intValue != null) {
            output.writeInt32(5, this.intValue.intValue());
        }
        // Superclass data is written after all known fields, matching the order computeSize does
        // not depend on but the output does.
        super.writeTo(output);
    }

    @Override
    public final ProtoMessage mergeFrom(InputReader input) throws zzaci {
        while (true) {
            // A tag of 0 ends the loop. Each tag is field number times 8 plus wire type, so 10 is
            // field 1 length-delimited, 18 is field 2 length-delimited, and 24, 32 and 40 are
            // fields 3, 4 and 5 as varints.
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
			switch (tag) {
                case 10:
                    // New entries are appended after existing ones. For example, with 2 existing
                    // entries and arrayLength 3, the new array has 5 slots: slots 0–1 are copied,
                    // slots 2 and 3 are read inside the loop, and slot 4 is read after it.
                    int arrayLength = ReaderUtil.getRepeatedFieldCount(input, 10);
                    int i = this.entries == null ? 0 : this.entries.length;
                    MeasurementEntry[] newArray = new MeasurementEntry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, i);
                    }
                    // The loop reads the next tag after each message except the last, which stays
                    // consumed for the outer readTag to pick up.
                    while (i < newArray.length - 1) {
                        newArray[i] = new MeasurementEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new MeasurementEntry();
                    input.readMessage(newArray[i]);
                    this.entries = newArray;
                    break;
                case 18:
                    // For scalar fields, a later occurrence overwrites an earlier one.
                    this.stringValue = input.readString();
                    break;
                case 24:
                    this.longValue = input.readInt64();
                    break;
                case 32:
                    this.longValue2 = input.readInt64();
                    break;
                case 40:
                    this.intValue = input.readInt32();
                    break;
                default:
                    // Unrecognised tags go to the superclass. When it returns false, parsing stops
                    // and the message is returned as read so far.
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MeasurementMessage)) {
            return false;
        }
        MeasurementMessage other = (MeasurementMessage) o;
        if (!InternalUtil.arraysEquals(this.entries, other.entries)) {
            return false;
        }
        if (this.stringValue == null) {
            if (other.stringValue != null) {
                return false;
            }
        } else if (!this.stringValue.equals(other.stringValue)) {
            return false;
        }
        if (this.longValue == null) {
            if (other.longValue != null) {
                return false;
            }
        } else if (!this.longValue.equals(other.longValue)) {
            return false;
        }
        if (this.longValue2 == null) {
            if (other.longValue2 != null) {
                return false;
            }
        } else if (!this.longValue2.equals(other.longValue2)) {
            return false;
        }
        if (this.intValue == null) {
            if (other.intValue != null) {
                return false;
            }
        } else if (!this.intValue.equals(other.intValue)) {
            return false;
        }
        // A null store and an empty store count as equal on both sides.
        if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
            return this.unknownFields.equals(other.unknownFields);
        }
        if (other.unknownFields == null || other.unknownFields.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier chain seeded with 17 and the class name. Unknown fields add 0
        // when null or empty, which agrees with equals.
        int result = (31 * ((31 * 17) + getClass().getName().hashCode())) + InternalUtil.arraysHashCode(this.entries);
        int i = 0;
        int hashCode = ((result * 31) + (this.stringValue == null ? 0 : this.stringValue.hashCode())) * 31;
        int hashCode2 = (hashCode + (this.longValue == null ? 0 : this.longValue.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.longValue2 == null ? 0 : this.longValue2.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (this.intValue == null ? 0 : this.intValue.hashCode())) * 31;
        if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
            i = this.unknownFields.hashCode();
        }
        return hashCode4 + i;
    }
}
