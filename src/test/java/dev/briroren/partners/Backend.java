package dev.briroren.partners;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.PartnerServer;

/** Test support: the stand-in server, started once per JVM, logging in, and waiting on the main looper. */
final class Backend {
    private static PartnerServer server;

    private Backend() {
    }

    static synchronized void start() {
        if (server == null) {
            try {
                server = PartnerServer.start(0, "stubs/server/seed.json");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("partners.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** Runs the main looper, while the server answers, until the condition holds (fails after 10 s). */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Waits for the framework AlertDialog with this title (a ProgressDialog is one too) and returns it. */
    static AlertDialog alert(String title) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a view; ButterKnife's click listeners take no second click until the main looper has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void locationOn(boolean on) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** Logs in through LoginActivity and returns the intent it started (Summary_tab). */
    static Intent login(String name, String password) {
        start();
        locationOn(true);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.username.setText(name);
        login.password.setText(password);
        click(login.login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in and opens the home screen. */
    static Summary_tab home(String name, String password) {
        return Robolectric.buildActivity(Summary_tab.class, login(name, password)).setup().get();
    }

    /** Whether a shown TextView under the view holds the text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The shown row of a list that holds the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Opens a tab of the home screen and returns its fragment. */
    static <T extends Fragment> T tab(Summary_tab home, int index, Class<T> type) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
