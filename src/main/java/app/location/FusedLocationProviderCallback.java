/*
 * Binder interface with two callbacks, a zzg result and a removal signal, implemented locally by
 * FusedLocationProviderCallbackStub and remotely by its proxy.
 */
package app.location;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzg;

public interface FusedLocationProviderCallback extends IInterface {
    void onSettingsResult(zzg zzgVar) throws RemoteException;

    void onRemoveUpdates() throws RemoteException;
}
