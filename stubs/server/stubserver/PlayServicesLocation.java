package stubserver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Play services app's location service on the phone (no Play services app runs under Robolectric):
 * Robolectric shadows of the fused location client and the settings client that {@code LocationServices} hands out,
 * listed in robolectric.properties. Fixes are the device's own, read from its LocationManager (see {@link Device}).
 */
public final class PlayServicesLocation {
    private PlayServicesLocation() {
    }

    private static LocationManager locations() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    /** The fused location client: the device's newest fix, once an interval, up to the request's max updates. */
    @Implements(className = "com.google.android.gms.internal.location.zzbp", isInAndroidSdk = false)
    public static class FusedClient {
        private final Map<LocationCallback, Handler> updates = new HashMap<>();

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            removeLocationUpdates(callback);
            Handler handler = new Handler(looper);
            updates.put(callback, handler);
            // Only the max updates and the interval are read. Priority, minimum distance and wait
            // time are ignored, though the fused client honours them.
            deliver(handler, request, callback, request.getMaxUpdates(), 0);
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            Handler handler = updates.remove(callback);
            if (handler != null) {
                handler.removeCallbacksAndMessages(callback);
            }
            return Tasks.forResult(null);
        }

        private void deliver(Handler handler, LocationRequest request, LocationCallback callback, int left, long delay) {
            handler.postDelayed(() -> {
                Location fix = newestFix();
                if (fix != null) {
                    callback.onLocationResult(LocationResult.create(List.of(fix)));
                }
                int rest = fix != null ? left - 1 : left;
                if (rest > 0) {
                    deliver(handler, request, callback, rest, request.getIntervalMillis());
                } else {
                    updates.remove(callback);
                }
            }, callback, delay);
        }

        /** The newest fix of the device's GPS and network providers; none while location is off or neither has one. */
        private static Location newestFix() {
            LocationManager manager = locations();
            Location newest = null;
            if (manager.isLocationEnabled()) {
                for (String provider : List.of(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                    Location fix = manager.isProviderEnabled(provider) ? manager.getLastKnownLocation(provider) : null;
                    if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                        newest = fix;
                    }
                }
            }
            return newest;
        }
    }

    /** The settings client: satisfied while location is on, else the user must switch it on (resolvable). */
    @Implements(className = "com.google.android.gms.internal.location.zzce", isInAndroidSdk = false)
    public static class LocationSettings {
        @Implementation
        protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            // The request is not read, so only whether location is on decides the result, whereas
            // the settings client checks the accuracy requested.
            if (locations().isLocationEnabled()) {
                return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)));
            }
            Context app = RuntimeEnvironment.getApplication();
            PendingIntent switchOn = PendingIntent.getActivity(app, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location is off", switchOn)));
        }
    }
}
