package app.location;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzdf;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import proxy.BaseProxy;

/**
 * Binder proxy for the location manager service; each call is one-way and sends no reply.
 */
public final class LocationManagerServiceProxy extends BaseProxy implements LocationManagerService {
    @Override
    public final void setLocationRequest(zzdf zzdfVar) {
        Parcel s = obtainData();
        ParcelHelper.writeTypedObject(s, zzdfVar);
        // Transaction code 59 is deprecated; it is used for removal when id-based removal is
        // missing.
        transactOneway(s, 59);
    }

    @Override
    public final void removeLocationUpdatesById(zzdb zzdbVar, BooleanResultCallback booleanResultCallback) {
        Parcel s = obtainData();
        ParcelHelper.writeTypedObject(s, zzdbVar);
        // Sent as a binder so the service can call back with the result.
        s.writeStrongBinder(booleanResultCallback);
        // Code 89 removes updates by registration id.
        transactOneway(s, 89);
    }

    @Override
    public final void requestLocationUpdates(zzdb zzdbVar, LocationRequest locationRequest, BooleanResultCallback booleanResultCallback) {
        Parcel s = obtainData();
        ParcelHelper.writeTypedObject(s, zzdbVar);
        ParcelHelper.writeTypedObject(s, locationRequest);
        s.writeStrongBinder(booleanResultCallback);
        // Code 88 registers location updates.
        transactOneway(s, 88);
    }

    public LocationManagerServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 2);
    }

    @Override
    public final void checkLocationSettings(LocationSettingsRequest locationSettingsRequest, LocationSettingsCallback locationSettingsCallback) {
        Parcel s = obtainData();
        ParcelHelper.writeTypedObject(s, locationSettingsRequest);
        s.writeStrongBinder(locationSettingsCallback);
        // An explicit null string fills the slot the interface expects after the callback.
        s.writeString(null);
        transactOneway(s, 63);
    }
}
