/*
 * Parcelable creator that rebuilds a zzdb from a SafeParcel-style parcel: an int, two binders, a
 * PendingIntent and two strings, read in any order and passed to LocationParcelables.newZzdb in
 * field order.
 */
package app.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.location.LocationParcelables;
import com.google.android.gms.internal.location.zzdb;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LocationUpdatesRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzdb[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults when absent: 0 for field 1 and null for the rest.
        int i = 0;
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        PendingIntent pendingIntent = null;
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    iBinder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 3:
                    // The field 3 binder lands in the third newZzdb argument, the slot
                    // RemoveUpdatesCallback fills with its RemoveUpdatesTask when it calls
                    // newZzdb(2, null, task, ...).
                    iBinder2 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 5:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped so extra fields do not break the read; ensureAtEnd
                    // then checks the cursor stopped at end.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return LocationParcelables.newZzdb(i, iBinder, iBinder2, pendingIntent, str, str2);
    }
}
