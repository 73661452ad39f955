/*
 * Parcelable creator that rebuilds a zzg from a SafeParcel-style parcel holding only a Status in
 * field 1.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzg;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationSettingsResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzg[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header are the field id; every other id is skipped, and a
            // parcel without field 1 gives a zzg built with a null status.
            if ((65535 & readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                status = SafeParcelReader.createParcelable(parcel, readInt, Status.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzg(status);
    }
}
