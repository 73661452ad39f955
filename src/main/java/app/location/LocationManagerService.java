/*
 * Binder interface for the location manager service: a settings check, a request for updates,
 * removal by id, and the deprecated setLocationRequest that RemoveUpdatesCallback uses when
 * removal by id is not offered.
 */
package app.location;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzdf;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

public interface LocationManagerService extends IInterface {
    @Deprecated
    void setLocationRequest(zzdf zzdfVar) throws RemoteException;

    /**
     * Each callback argument is a binder object through which a task is later settled.
     */
    void checkLocationSettings(LocationSettingsRequest locationSettingsRequest, LocationSettingsCallback locationSettingsCallback) throws RemoteException;

    void removeLocationUpdatesById(zzdb zzdbVar, BooleanResultCallback booleanResultCallback) throws RemoteException;

    void requestLocationUpdates(zzdb zzdbVar, LocationRequest locationRequest, BooleanResultCallback booleanResultCallback) throws RemoteException;
}
