/*
 * GmsClient for the location manager service: it names the service descriptor and start action,
 * turns the connected binder into a LocationManagerService, and lets callers check which features
 * the service offers. It also owns three listener maps; RemoveUpdatesCallback takes
 * RemoveUpdatesTask entries out of pendingListeners under that map's lock, and disconnect empties
 * all three before the connection closes.
 */
package app.location;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.location.zzm;

public final class LocationServiceClient extends GmsClient {
    public final ArrayMap clientListeners = new ArrayMap();
    /**
     * Maps listener keys to RemoveUpdatesTask objects; RemoveUpdatesCallback removes an entry when
     * updates are cancelled, and every access shown holds this map's lock.
     */
    public final ArrayMap pendingListeners = new ArrayMap();
    public final ArrayMap pendingResults = new ArrayMap();

    public LocationServiceClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 23, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    // True when the connected service offers the feature at the same or a newer version
    public final boolean hasRequiredFeature(Feature feature) {
        Feature[] i = getAvailableFeatures();
        // Without a feature list nothing can be confirmed, so any feature counts as missing.
        if (i == null) {
            return false;
        }
        Feature feature2 = null;
        Feature[] featureArr = i;
        int length = featureArr.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                break;
            }
            Feature feature3 = featureArr[i2];
            // Matching is by name and stops at the first hit; versions are then compared, e.g.
            // asking for version 1 passes when the service offers 2 and fails when it offers 0.
            if (feature.getName().equals(feature3.getName())) {
                feature2 = feature3;
                break;
            }
            i2++;
        }
        if (feature2 == null) {
            return false;
        }
        return feature2.getVersion() >= feature.getVersion();
    }

    @Override
    public final int getMinApkVersion() {
        return 11717000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        LocationManagerService locationManagerServiceProxy;
        // A null binder yields null; an in-process LocationManagerService is used directly, and
        // only a remote binder is wrapped in LocationManagerServiceProxy.
        if (iBinder == null) {
            locationManagerServiceProxy = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
            locationManagerServiceProxy = queryLocalInterface instanceof LocationManagerService ? (LocationManagerService) queryLocalInterface : new LocationManagerServiceProxy(iBinder);
        }
        return locationManagerServiceProxy;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zzm.zzl;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    /**
     * Listener maps are cleared under their own locks, matching how RemoveUpdatesCallback uses
     * pendingListeners; the base client then closes the service connection.
     */
    @Override
    public final void disconnect() {
        System.currentTimeMillis();
        synchronized (this.clientListeners) {
            this.clientListeners.clear();
        }
        synchronized (this.pendingListeners) {
            this.pendingListeners.clear();
        }
        synchronized (this.pendingResults) {
            this.pendingResults.clear();
        }
        super.disconnect();
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
