package apps.weathermon.weatherapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Device;
import stubserver.StubServer;

/**
 * The start (mvn -q test -Dtest=Launch): the app from its launcher intent on a device with the stand-in servers,
 * run until it waits for the user; prints what the screen and an open dialog show and draws target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-rRU-w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Device.setUp(app, server.here[0], server.here[1]);
            Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Dialog dialog = null;
            int requests = -1;
            Instant end = Instant.now().plusSeconds(90), quiet = Instant.now();
            // Runs the main looper (its clock in step with real time) until a dialog asks the user, or until nothing
            // new has happened for 10 s: no screen opened and no request sent.
            while (Instant.now().isBefore(end)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    screen = open(next);
                    quiet = Instant.now();
                }
                dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) break;
                if (server.requests(null) != requests) {
                    requests = server.requests(null);
                    quiet = Instant.now();
                } else if (Duration.between(quiet, Instant.now()).getSeconds() >= 10) {
                    break;
                }
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            boolean asking = dialog != null && dialog.isShowing();

            System.out.println("== " + screen.getClass().getSimpleName());
            texts(screen.getWindow().getDecorView());
            if (asking) {
                System.out.println("== dialog");
                texts(dialog.getWindow().getDecorView());
            }

            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            View top = asking ? dialog.getWindow().getDecorView() : null;
            if (top != null && top.getWidth() > 0) {
                canvas.drawColor(0x99000000);
                canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            File out = new File("target", "launch.png");
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("== picture: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("-> " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Prints the text of every TextView (buttons too) that is shown. */
    private static void texts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
