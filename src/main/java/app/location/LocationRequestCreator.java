/*
 * Parcelable creator that rebuilds a zzdd from a SafeParcel-style parcel, reading a nested
 * LocationRequest, a ClientIdentity list, four flags, two strings and a long, then passing them to
 * LocationParcelables.newZzdd.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.internal.location.LocationParcelables;
import com.google.android.gms.internal.location.zzdd;
import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzdd[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LocationRequest locationRequest = null;
        ArrayList arrayList = null;
        String str = null;
        String str2 = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;
        // Defaults when a field is absent: nulls, false flags, and Long.MAX_VALUE for field 14, so
        // a parcel without it yields the largest long rather than 0.
        long j = Long.MAX_VALUE;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header are the field id; ids 2, 3, 4, 6, 7 and any unknown id
            // share the skip branch, so their payloads are stepped over and dropped.
            switch ((char) readInt) {
                case 1:
                    locationRequest = SafeParcelReader.createParcelable(parcel, readInt, LocationRequest.CREATOR);
                    break;
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
                case 5:
                    arrayList = SafeParcelReader.createTypedList(parcel, readInt, ClientIdentity.CREATOR);
                    break;
                case 8:
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    z2 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 10:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 11:
                    z3 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 12:
                    z4 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 13:
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 14:
                    j = SafeParcelReader.readLong(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field order: request, identities, fields 8 and 9, string 10, fields 11
        // and 12, string 13, then the long.
        return LocationParcelables.newZzdd(locationRequest, arrayList, z, z2, str, z3, z4, str2, j);
    }
}
