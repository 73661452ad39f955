package apps.weathermon.weatherapp;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubserver.Device;
import stubserver.StubServer;

/** Each test's surroundings: the stand-in server for the app's hosts and, given a place, the device set up there. */
final class Phone extends ExternalResource {
    private final double[] place;
    StubServer server;
    FakeAppUpdateManager updates;

    /** The server alone; the test sets the device up itself, if at all. */
    Phone() {
        // Without a place, before() starts only the server and updates stays null.
        place = null;
    }

    Phone(double lat, double lng) {
        place = new double[] {lat, lng};
    }

    @Override
    protected void before() throws Exception {
        // A fresh server for each test. ExternalResource runs after() even when the test fails, so
        // it is always stopped.
        server = StubServer.start();
        if (place != null) {
            // Returns the fake update manager that tests drive.
            updates = Device.setUp(RuntimeEnvironment.getApplication(), place[0], place[1]);
        }
    }

    @Override
    protected void after() {
        server.stop();
    }
}
