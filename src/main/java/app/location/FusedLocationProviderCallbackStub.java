package app.location;

import android.os.Parcel;

import com.google.android.gms.internal.location.zzg;

import stub.BaseStub;

/**
 * Receives callback transactions: code 1 delivers a settings result, code 2 reports removed
 * updates.
 */
public abstract class FusedLocationProviderCallbackStub extends BaseStub implements FusedLocationProviderCallback {
    public FusedLocationProviderCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            zzg zzgVar = (zzg) ParcelHelper.readTypedObject(parcel, zzg.CREATOR);
            // Throws if the parcel has bytes left after the result.
            ParcelHelper.enforceNoDataAvail(parcel);
            onSettingsResult(zzgVar);
            return true;
        } else if (i != 2) {
            // Unknown codes return false so the base class can handle them.
            return false;
        } else {
            onRemoveUpdates();
            return true;
        }
    }
}
