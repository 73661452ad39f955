package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.Arrays;
import java.util.Comparator;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

/**
 * Stand-in for the phone around the app, for the start and the tests (under Robolectric): the app's process start
 * (its name and the manifest's providers), permissions granted, location switched on with a fix, and the Play Store's
 * answers: the install referrer service (an organic install, no referrer) and in-app update ("no update available"
 * until a test says otherwise).
 */
public final class Device {
    private static final String STORE = "com.android.vending";
    private static final String BIND_REFERRER = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";

    /** Sets the device up at lat,lng; returns the in-app update service so that a test can offer an update. */
    public static FakeAppUpdateManager setUp(Application app, double lat, double lng) throws Exception {
        startProcess(app);
        ShadowApplication device = shadowOf(app);
        device.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS);

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(Instant.now().toEpochMilli());
        shadowOf(locations).simulateLocation(fix);

        // The Play Store, new enough for the install referrer API (8.3.73), and its referrer service.
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 83_73_00_00;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = STORE;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName referrer = new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(referrer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(referrer, new IntentFilter(BIND_REFERRER));
        Intent bind = new Intent(BIND_REFERRER).setComponent(referrer);
        device.setComponentNameAndServiceForBindServiceForIntent(bind, referrer, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle reply = new Bundle();
                // This is a fixed organic referrer with zero timestamps, where the Play Store
                // reports the install itself.
                reply.putString("install_referrer", "utm_source=google-play&utm_medium=organic");
                reply.putLong("referrer_click_timestamp_seconds", 0);
                reply.putLong("install_begin_timestamp_seconds", 0);
                reply.putBoolean("google_play_instant", false);
                return reply;
            }
        });

        // In-app update: the real client only talks to a Play Store signed with Google's key, which no test device
        // has; AppUpdateManagerFactory is pointed at the library's own FakeAppUpdateManager, which answers as the
        // store does for an app with no update.
        FakeAppUpdateManager updates = new FakeAppUpdateManager(app);
        // Every AppUpdateManagerFactory call gets this one fake, which answers with no update
        // until a test offers one.
        Field factory = Class.forName("com.google.android.play.core.appupdate.zzb").getDeclaredField("zza");
        factory.setAccessible(true);
        factory.set(null, (com.google.android.play.core.appupdate.zza) () -> updates);
        return updates;
    }

    /**
     * The phone's part of the app's process start: the process is named after the package, and each provider that
     * the manifest declares is created, highest init order first (Firebase's, androidx.startup's for WorkManager).
     * A new process has none of the libraries' process-wide instances that outlive a test here.
     */
    private static void startProcess(Application app) throws Exception {
        app.getApplicationInfo().processName = app.getPackageName();
        clear("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", "sDefaultInstance");
        clear("androidx.startup.AppInitializer", "sInstance");
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo provider) -> provider.initOrder).reversed());
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    private static void clear(String className, String... fields) throws ReflectiveOperationException {
        for (String name : fields) {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
