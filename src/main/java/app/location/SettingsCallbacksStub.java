package app.location;

import android.os.Parcel;

import com.google.android.gms.location.LocationSettingsResult;

import stub.BaseStub;

/**
 * Handles settings callback transactions; only code 1 is understood.
 */
public abstract class SettingsCallbacksStub extends BaseStub {
    public SettingsCallbacksStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks", 2);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            LocationSettingsResult locationSettingsResult = (LocationSettingsResult) ParcelHelper.readTypedObject(parcel, LocationSettingsResult.CREATOR);
            ParcelHelper.enforceNoDataAvail(parcel);
            // Assumes LocationSettingsCallback is the only subclass; any other one fails here.
            LocationSettingsCallback locationSettingsCallback = (LocationSettingsCallback) this;
            taskutil.TaskResults.setResultOrError(locationSettingsResult.b, new locationapi.SettingsCheckResponse(), locationSettingsCallback.completer);
            return true;
        }
        return false;
    }
}
