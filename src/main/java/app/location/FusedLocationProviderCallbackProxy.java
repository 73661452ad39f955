/*
 * Caller-side binder proxy for FusedLocationProviderCallback; its descriptor string must match the
 * one FusedLocationProviderCallbackStub registers.
 */
package app.location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zza;
import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.internal.location.zzg;

public final class FusedLocationProviderCallbackProxy extends zza implements FusedLocationProviderCallback {
    public FusedLocationProviderCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final void onSettingsResult(zzg zzgVar) throws RemoteException {
        Parcel s = zza();
        zzc.zzd(s, zzgVar);
        // Code 1 is the code the stub's dispatcher reads back as a zzg for onSettingsResult.
        zzc(1, s);
    }

    @Override
    public final void onRemoveUpdates() throws RemoteException {
        // Code 2 carries no arguments; the stub maps it to onRemoveUpdates.
        zzc(2, zza());
    }
}
