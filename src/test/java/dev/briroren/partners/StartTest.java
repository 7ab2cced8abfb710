/*
 * Tests where SplashActivity sends the user: with all its permissions granted it starts
 * LoginActivity when no user id is stored and Summary_tab when one is, and it finishes when a
 * permission is refused. startSplash grants six permissions, builds the activity, and runs 1.1
 * seconds of main-looper time before reading the started intent.
 */
package dev.briroren.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Intent startSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the splash can go on to start the next screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advances the looper by 1100 ms so the splash's delayed work can run and start the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginWhenNoUserIsStored() {
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void splashOpensHomeWhenAUserIsStored() {
        // Any stored user id counts; 1 is the id a login as asha stores.
        new Preference(RuntimeEnvironment.getApplication()).putString(Constants.key_user_id, "1");
        assertEquals(Summary_tab.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void splashClosesWhenAPermissionIsRefused() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Reads back the permissions the splash asked for, so the answers array lines up with
        // them.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] answers = new int[asked.length];
        // Only the first answer is denied. The rest stay 0, which is PERMISSION_GRANTED, so a
        // single refusal is enough to close the splash.
        answers[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(SplashActivity.MULTIPLE_PERMISSIONS, asked, answers);
        assertTrue(splash.isFinishing());
    }
}
