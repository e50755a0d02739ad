/*
 * Rebuilds a zaj from a Parcel by reading field headers while the parcel position stays below end.
 * Field 1 gives an int, field 2 a ConnectionResult and field 3 a ResolveAccountResponse.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zaj;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.I(parcel);
        int i = 0;
        ConnectionResult connectionResult = null;
        ResolveAccountResponse resolveAccountResponse = null;
        // Fields may come in any order; each header's field id picks the branch.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.A(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = SafeParcelReader.C(parcel, header);
            } else if (fieldId == 2) {
                connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.H(parcel, header);
            } else {
                resolveAccountResponse = (ResolveAccountResponse) SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
            }
        }
        SafeParcelReader.t(parcel, end);
        // A field absent from the parcel leaves its default, 0 or null, in the result.
        return new zaj(i, connectionResult, resolveAccountResponse);
    }

    @Override
    public final Object[] newArray(int i) {
        // Gives a typed zaj array of the requested length for Parcelable array reads.
        return new zaj[i];
    }
}
