/*
 * Binder receiver for settings callbacks: code 1 carries a LocationSettingsResult, which completes
 * the LocationSettingsCallback's task with a LocationSettingsResponse or with an ApiException from
 * its status.
 */
package app.location;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzb;
import com.google.android.gms.internal.location.zzc;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsCallbacksStub extends zzb {
    public SettingsCallbacksStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            LocationSettingsResult locationSettingsResult = (LocationSettingsResult) zzc.zza(parcel, LocationSettingsResult.CREATOR);
            zzc.zzb(parcel);
            // The cast requires LocationSettingsCallback as the concrete class; any other subclass
            // would get ClassCastException here.
            LocationSettingsCallback locationSettingsCallback = (LocationSettingsCallback) this;
            TaskUtil.setResultOrApiException(locationSettingsResult.getStatus(), new LocationSettingsResponse(locationSettingsResult), locationSettingsCallback.completer);
            return true;
        }
        // Other codes return false, reporting them as unhandled.
        return false;
    }
}
