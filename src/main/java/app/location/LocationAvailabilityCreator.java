/*
 * Parcelable creator that rebuilds a zzd from a SafeParcel-style parcel: it reads the object
 * header, walks tagged fields until the end position, keeps the ones it knows and passes the
 * collected values to LocationParcelables.newZzd.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.location.LocationParcelables;
import com.google.android.gms.internal.location.zzd;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzd[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        AbstractIndexedListIterator abstractIndexedListIterator = ImmutableList.emptyIterator;
        // Defaults when a field is absent: ints 0, strings and the nested zzd null, and the
        // feature list RegularImmutableList.EMPTY.
        List regularImmutableList = RegularImmutableList.EMPTY;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        zzd zzdVar = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, the field id; ids outside 1 to 8
            // are skipped, so a parcel with extra fields still reads.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    i3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    str3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    zzdVar = SafeParcelReader.createParcelable(parcel, readInt, zzd.CREATOR);
                    break;
                case 8:
                    regularImmutableList = SafeParcelReader.createTypedList(parcel, readInt, Feature.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Fails the read if the cursor did not stop exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from field order: the field 6 string comes before the field 5
        // int.
        return LocationParcelables.newZzd(i, i2, str, str2, str3, i3, regularImmutableList, zzdVar);
    }
}
