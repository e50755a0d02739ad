/*
 * Parcelable creator that rebuilds a zaa from a parcel. It reads headers until the parcel position
 * reaches end, stores field id 1 as version, 2 as resultCode and 3 as an Intent read with
 * Intent.CREATOR, passes any other id to H, and builds zaa from the three values.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zaa;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.I(parcel);
        // A field missing from the parcel keeps these defaults; e.g. a parcel holding only id 2
        // yields version 0 and null resultData.
        int version = 0;
        Intent resultData = null;
        int resultCode = 0;
        while (parcel.dataPosition() < end) {
            // The field id is taken from each header, and the same header goes to the reader call
            // for that field.
            int header = SafeParcelReader.A(parcel);
            int fieldId = SafeParcelReader.u(header);
            if (fieldId == 1) {
                version = SafeParcelReader.C(parcel, header);
            } else if (fieldId == 2) {
                resultCode = SafeParcelReader.C(parcel, header);
            } else if (fieldId == 3) {
                resultData = (Intent) SafeParcelReader.n(parcel, header, Intent.CREATOR);
            } else {
                SafeParcelReader.H(parcel, header);
            }
        }
        SafeParcelReader.t(parcel, end);
        return new zaa(version, resultCode, resultData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zaa[size];
    }
}
