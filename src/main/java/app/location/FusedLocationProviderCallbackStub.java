/*
 * Receiving side of FusedLocationProviderCallback: incoming transactions are decoded by code and
 * forwarded to the abstract callbacks that SettingsResultCallback and RemoveUpdatesResultCallback
 * implement.
 */
package app.location;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.internal.location.zzg;

public abstract class FusedLocationProviderCallbackStub extends zzb implements FusedLocationProviderCallback {
    public FusedLocationProviderCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            zzg zzgVar = (zzg) zzc.zza(parcel, zzg.CREATOR);
            zzc.zzb(parcel);
            onSettingsResult(zzgVar);
            return true;
        } else if (i != 2) {
            // Any code other than 1 or 2 returns false, reporting the transaction as unhandled;
            // handled codes return true.
            return false;
        } else {
            onRemoveUpdates();
            return true;
        }
    }
}
