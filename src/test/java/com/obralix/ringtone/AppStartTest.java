/*
 * Robolectric smoke test of app start-up. It finds the launcher activity through the package's
 * launch intent and runs it through setup. After one second of main-looper time, it checks that
 * the four home buttons are shown and that the bottom ad container holds exactly one view. It then
 * draws the decor view into a bitmap and writes it as a PNG. NATIVE graphics mode is what makes
 * the drawing produce real pixels.
 */
package com.obralix.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obralix.ringtone.maker.R;

import device.DeviceStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: launches it from its launcher intent and draws the home screen to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launchesFromTheLauncherIntentAndDrawsHome() throws Exception {
        // DeviceStandIn.install runs before the application and activity are touched, so all
        // start-up code runs with it in place.
        DeviceStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent's component rather than a fixed class,
        // so the test follows whichever activity the manifest marks as launcher.
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // A second of idle time lets work posted to the main thread during start-up finish before
        // the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int id : new int[]{R.id.ringtone, R.id.contact, R.id.more, R.id.developer}) {
            assertTrue(home.findViewById(id).isShown());
        }
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.view_ads_bottom)).getChildCount());

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup has already given it.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
