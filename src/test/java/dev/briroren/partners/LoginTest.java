/*
 * Checks LoginActivity's login button for five cases: empty fields refused, a wrong password
 * refused, a GPS prompt when location is off, a no-internet dialog when there is no network, and a
 * right password that stores the user id and currency and opens Summary_tab. setUp gives each test
 * a started Backend, location on and a new LoginActivity. tryLogin types both fields and clicks,
 * and each test then reads the toast, dialog or started intent.
 */
package dev.briroren.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        // Runs before the activity is built. Tests that need location off or no network change it
        // afterwards, just before they log in.
        Backend.start();
        Backend.locationOn(true);
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    private void tryLogin(String name, String password) {
        login.username.setText(name);
        login.password.setText(password);
        Backend.click(login.login);
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensHome() {
        // Backend.login hands back the started intent, which must target Summary_tab.
        Intent home = Backend.login("asha", "asha123");
        assertEquals(Summary_tab.class.getName(), home.getComponent().getClassName());
        Preference preference = new Preference(RuntimeEnvironment.getApplication());
        assertEquals("1", preference.getString(Constants.key_user_id));
        assertEquals("INR", preference.getString(Constants.key_currency));
        Summary_tab tab = Robolectric.buildActivity(Summary_tab.class, home).setup().get();
        // The action bar greets the user by the full name the login stored, not by the typed user
        // name.
        assertEquals("Hi, Asha Patil", tab.getSupportActionBar().getTitle());
    }

    @Test
    public void emptyFieldsAreRefused() {
        // The name is checked before the password, so the non-empty password here does not matter.
        tryLogin("", "x");
        assertEquals("Enter User name", ShadowToast.getTextOfLatestToast());
        tryLogin("asha", "");
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefused() {
        tryLogin("asha", "wrong");
        // The refusal comes only after the server answers, so the toast is polled rather than read
        // at once.
        Backend.waitUntil(() -> "Incorrect User Name or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The latest dialog is no longer showing once the refusal arrives, and no activity was
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void locationOffAsksForTheSettings() {
        Backend.locationOn(false);
        tryLogin("asha", "asha123");
        // The alert's message is matched by substring, so any further wording around it does not
        // matter.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("GPS is not enabled"));
    }

    @Test
    public void noNetworkShowsTheNoInternetDialog() {
        // A null active network leaves the device offline before the login click.
        shadowOf(login.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        tryLogin("asha", "asha123");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bttnyes));
    }
}
