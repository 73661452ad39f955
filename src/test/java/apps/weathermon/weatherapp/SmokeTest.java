package apps.weathermon.weatherapp;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splashStarts() {
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "apps.weathermon.weatherapp.firebaseinitprovider");
        assertNotNull(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }
}
