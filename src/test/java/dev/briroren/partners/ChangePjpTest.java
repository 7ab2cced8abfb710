/*
 * Robolectric tests of ChangePJP, opened from user ravi's home screen after logging in to the
 * server that Backend starts. One test checks there is a row for each day of the current month,
 * fills every day, saves, and reads the plan back on the PJP tab. The other saves an incomplete
 * plan and checks it names the first date that is missing a choice.
 */
package dev.briroren.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.YearMonth;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePjpTest {
    private ChangePJP screen;
    private String month;

    /** Opens ChangePJP from ravi's home screen. */
    private void open() throws Exception {
        Summary_tab home = Backend.home("ravi", "ravi123");
        // The stored login date begins yyyy-MM-, and those first 8 characters are the prefix for
        // each day, so day 1 reads as the prefix followed by 01.
        month = new JSONObject(new Preference(home).getString(Constants.key_resp)).getString("date").substring(0, 8);
        Backend.click(home.pjp);
        screen = Robolectric.buildActivity(ChangePJP.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(String name, int day) {
        // Day views are found by resource name, e.g. s_partner_5 for day 5, so the layout must
        // declare each name with suffixes 1 to 31.
        return screen.findViewById(screen.getResources().getIdentifier(name + "_" + day, "id", screen.getPackageName()));
    }

    /** Picks the item with this text in a day's spinner (s_partner or s_branch). */
    private void pick(String spinner, int day, String item) {
        Spinner s = view(spinner, day);
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(s.getItemAtPosition(i))) {
                // Idling after the selection delivers the spinner's listener; for s_partner, that
                // fills the same day's branch spinner, as the checks below rely on.
                s.setSelection(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(spinner + "_" + day + " has no " + item);
    }

    @Test
    public void newPlanIsSentAndShownOnThePjpTab() throws Exception {
        open();
        // lengthOfMonth is 28 to 31, and later rows must be GONE; in a 30-day month, only ll_31 is
        // hidden.
        int days = YearMonth.parse(month.substring(0, 7)).lengthOfMonth();
        for (int d = 1; d <= 31; d++) {
            assertEquals(d <= days ? View.VISIBLE : View.GONE, view("ll", d).getVisibility());
        }
        assertEquals(month + "01", ((TextView) view("date", 1)).getText().toString());
        pick("s_partner", 1, "Greenfield Rural Bank");
        Spinner branches = view("s_branch", 1);
        // After the partner is picked, the branch list holds three items, with a branch name at
        // index 1.
        assertEquals(3, branches.getCount());
        assertEquals("Hubli Market", branches.getItemAtPosition(1));
        pick("s_branch", 1, "Belgaum East");
        pick("s_partner", 2, "Lakeside Savings Coop");
        pick("s_branch", 2, "Kericho Hills");
        for (int d = 3; d <= days; d++) {
            pick("s_partner", d, "Leave");
        }
        Backend.click(screen.save);
        // Saving uploads asynchronously, so the looper runs until the screen starts its next
        // activity.
        Backend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("Pjp Data Uploaded Successfully...", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Summary_tab.class.getName(), next.getComponent().getClassName());

        // Index 3 of the view pager is the PJP tab, built from the intent that ChangePJP started.
        ThreeFragment pjp = Backend.tab(Robolectric.buildActivity(Summary_tab.class, next).setup().get(), 3, ThreeFragment.class);
        assertTrue(Backend.shows(Backend.row(pjp.mRecyclerView, month + "01"), "Belgaum East"));
        assertTrue(Backend.shows(Backend.row(pjp.mRecyclerView, month + "02"), "Kericho Hills"));
        assertTrue(Backend.shows(Backend.row(pjp.mRecyclerView, month + "03"), "Leave"));
    }

    @Test
    public void anUnpickedDayIsNamed() throws Exception {
        open();
        pick("s_partner", 1, "Greenfield Rural Bank");
        Backend.click(screen.save);
        // Checks go day by day: day 1 first lacks a branch, and once it is picked, day 2 lacks a
        // partner.
        assertEquals("Please select branch for date " + month + "01", ShadowToast.getTextOfLatestToast());
        pick("s_branch", 1, "Hubli Market");
        Backend.click(screen.save);
        assertEquals("Please select partner for date " + month + "02", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
