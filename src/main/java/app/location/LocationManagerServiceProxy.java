/*
 * Marshals LocationManagerService calls for LocationServiceClient, which returns this proxy when
 * the binder is not a local LocationManagerService; each method builds a data parcel from zza(),
 * adds its arguments in a fixed order and passes it to zzc with its own transaction code.
 */
package app.location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zza;
import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzdf;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

/**
 * Binder proxy for the location manager service; each call is one transaction whose reply carries only its exception.
 */
public final class LocationManagerServiceProxy extends zza implements LocationManagerService {
    @Override
    public final void setLocationRequest(zzdf zzdfVar) throws RemoteException {
        Parcel s = zza();
        zzc.zzd(s, zzdfVar);
        // Transaction 59 is the path RemoveUpdatesCallback takes when the service lacks the
        // zzm.zzj feature.
        zzc(59, s);
    }

    @Override
    public final void removeLocationUpdatesById(zzdb zzdbVar, BooleanResultCallback booleanResultCallback) throws RemoteException {
        Parcel s = zza();
        zzc.zzd(s, zzdbVar);
        // The callback goes in as a strong binder, so the other side can call back into
        // BooleanResultCallback.onResult.
        s.writeStrongBinder(booleanResultCallback);
        zzc(89, s);
    }

    @Override
    public final void requestLocationUpdates(zzdb zzdbVar, LocationRequest locationRequest, BooleanResultCallback booleanResultCallback) throws RemoteException {
        Parcel s = zza();
        zzc.zzd(s, zzdbVar);
        zzc.zzd(s, locationRequest);
        s.writeStrongBinder(booleanResultCallback);
        zzc(88, s);
    }

    public LocationManagerServiceProxy(IBinder iBinder) {
        // The descriptor must match the one LocationServiceClient queries in
        // createServiceInterface and returns from getServiceDescriptor.
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final void checkLocationSettings(LocationSettingsRequest locationSettingsRequest, LocationSettingsCallback locationSettingsCallback) throws RemoteException {
        Parcel s = zza();
        zzc.zzd(s, locationSettingsRequest);
        s.writeStrongBinder(locationSettingsCallback);
        s.writeString(null);
        zzc(63, s);
    }
}
