/*
 * A Parcelable.Creator that rebuilds a zzk from a Parcel. It reads headers until the data position
 * reaches the bound returned by SafeParcelReader.I. Field number 1 fills a String, 2 fills an
 * IBinder and 3 fills a boolean. Fields that never appear keep null, null and false; a repeated
 * field keeps its later value.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzk;

public final class TokenInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.I(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.A(parcel);
            int u = SafeParcelReader.u(header);
            if (u == 1) {
                str = SafeParcelReader.o(parcel, header);
            } else if (u == 2) {
                iBinder = SafeParcelReader.B(parcel, header);
            } else if (u != 3) {
                // Headers with any number other than 1, 2 or 3 are handed to SafeParcelReader.H,
                // and the loop carries on.
                SafeParcelReader.H(parcel, header);
            } else {
                flag = SafeParcelReader.v(parcel, header);
            }
        }
        SafeParcelReader.t(parcel, end);
        return new zzk(str, iBinder, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the requested length with every element null, as the
        // Parcelable.Creator contract expects.
        return new zzk[i];
    }
}
