/*
 * Drives the lead screens through Robolectric as one user, from the home screen's PJP tab to a
 * branch visit and then to AddLead through the visit's logo. Each test checks what reaches the
 * toast, the lead list stored under Constants.key_list_leads, and the LeadsOffline or LeadsOnline
 * screens. The helpers chain. branchVisit builds each activity from the intent the previous one
 * started, next asserts the started class before building it, and save fills the form and expects
 * LeadsOffline. The stored lead list is the state the screens and the checks share, read through a
 * Preference on the test application.
 */
package dev.briroren.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add a lead from the branch visit, the leads kept on the phone, the branch's leads on the server (user asha). */
@RunWith(RobolectricTestRunner.class)
public class LeadsTest {
    /**
     * Reads the values the screens store, through the test application's context, so the tests can
     * check what a screen wrote.
     */
    private final Preference preference = new Preference(RuntimeEnvironment.getApplication());

    /** Logs in as asha, confirms today's PJP row (partner 1, branch 10) and opens its branch visit. */
    private static BranchActivity branchVisit() throws Exception {
        Summary_tab home = Backend.home("asha", "asha123");
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The stored key_resp JSON, read through the home activity, holds the pjp rows and the
        // current date under the top-level date key.
        JSONObject resp = new JSONObject(new Preference(home).getString(Constants.key_resp));
        int today = 0;
        // Walks the pjp array until a row's date equals the top-level date. It relies on such a
        // row existing; otherwise getJSONObject throws once the index passes the end of the array.
        while (!resp.getJSONArray("pjp").getJSONObject(today).getString("date").equals(resp.getString("date"))) {
            today++;
        }
        RecyclerView rows = home.findViewById(R.id.my_recycler_view3);
        // Scrolls first because findViewHolderForAdapterPosition only returns holders that are
        // laid out, and the idle that follows lets that layout happen.
        rows.scrollToPosition(today);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(today).itemView.findViewById(R.id.ll).performClick();
        // Confirms the dialog that the row click shows; the partner screen is then started from
        // the home activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.bttnyes).performClick();
        // Each screen is built from the intent its predecessor started, so whatever extras that
        // intent carries reach the next activity.
        PartnerActivity partner = Robolectric.buildActivity(PartnerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        partner.btn_partner.performClick();
        return Robolectric.buildActivity(BranchActivity.class, shadowOf(partner).getNextStartedActivity()).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the class before building, so landing on the wrong screen fails here with both
        // names shown. getNextStartedActivity also takes the intent off the queue, so each intent
        // is built once.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The branch visit's logo opens AddLead. */
    private static AddLead addLead(BranchActivity visit) {
        visit.logo.performClick();
        return next(visit, AddLead.class);
    }

    /**
     * All three fields are filled before the click, so the add button passes its checks and the
     * test can expect the "Leads Saved" toast and LeadsOffline.
     */
    private static LeadsOffline save(AddLead form, String name, String mobile, String comment) {
        form.name.setText(name);
        form.mobile.setText(mobile);
        form.comment.setText(comment);
        form.add.performClick();
        assertEquals("Leads Saved", ShadowToast.getTextOfLatestToast());
        return next(form, LeadsOffline.class);
    }

    @Test
    public void addLeadChecksEachFieldThenKeepsTheLeadForTheBranch() throws Exception {
        AddLead form = addLead(branchVisit());
        // Each click fills one more field, so each toast names the first empty field in the order
        // name, mobile, comment.
        form.add.performClick();
        assertEquals("Enter name", ShadowToast.getTextOfLatestToast());
        form.name.setText("Leela Rao");
        form.add.performClick();
        assertEquals("Enter mobile", ShadowToast.getTextOfLatestToast());
        form.mobile.setText("9811100001");
        form.add.performClick();
        assertEquals("Enter comments", ShadowToast.getTextOfLatestToast());

        LeadsOffline list = save(form, "Leela Rao", "9811100001", "Wants a lamp");
        assertTrue(form.isFinishing());
        // The whole stored string is compared, so the key order and values must match exactly: one
        // lead of type b whose t_id is 10, the branch from the visit.
        assertEquals("[{\"type\":\"b\",\"t_id\":\"10\",\"name\":\"Leela Rao\",\"comment\":\"Wants a lamp\",\"mob\":\"9811100001\"}]",
                preference.getString(Constants.key_list_leads));
        assertTrue(Backend.shows(list, "Leela Rao"));
    }

    @Test
    public void leadsOfflineListsTheKeptLeadsDeletesOneAndAddsAnother() throws Exception {
        LeadsOffline list = save(addLead(branchVisit()), "Anil Kale", "9811100002", "Call in May");
        // btn_add on the list opens a fresh AddLead, and the second save appends to the stored
        // list instead of replacing it.
        list.btn_add.performClick();
        list = save(next(list, AddLead.class), "Bina Gore", "9811100003", "Has a shop");
        assertTrue(Backend.shows(list, "Anil Kale") && Backend.shows(list, "Bina Gore"));

        RecyclerView rows = list.findViewById(R.id.list_item);
        // The first child row holds Anil Kale, the lead saved first, and its img_add view acts as
        // that row's delete control.
        rows.getChildAt(0).findViewById(R.id.img_add).performClick();
        // Runs the posted work so the toast and the shortened list are in place before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Leads Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(Backend.shows(list, "Anil Kale"));
        assertTrue(Backend.shows(list, "Bina Gore"));
        String kept = preference.getString(Constants.key_list_leads);
        // The stored text is passed as the failure message, so a failing run shows what was kept.
        assertTrue(kept, kept.contains("Bina Gore") && !kept.contains("Anil Kale"));
    }

    @Test
    public void leadsOnlineListsTheBranchLeadsUploadedWithTheVisit() throws Exception {
        BranchActivity visit = branchVisit();
        // System.nanoTime gives a name that no earlier run used, so finding it in the server list
        // shows that this upload added it.
        String name = "Chetan " + System.nanoTime();
        save(addLead(visit), name, "9811100004", "Uploaded lead");

        // The visit's upload, on the review screen the visit ends on.
        Summary_Meeting review = Robolectric.buildActivity(Summary_Meeting.class).setup().get();
        Backend.click(review.summary);
        // OK on the confirm dialog starts the sends. The wait below ends once the stored lead list
        // reads empty, which is how the sent lead shows up here.
        Backend.alert("Confirm ?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> preference.getString(Constants.key_list_leads).isEmpty());

        AddLead form = addLead(visit);
        // AddLead's own logo opens LeadsOnline, and next checks that this is the screen started.
        form.logo.performClick();
        LeadsOnline online = next(form, LeadsOnline.class);
        // The server list fills asynchronously, so the test polls for the name before checking the
        // comment.
        Backend.waitUntil(() -> Backend.shows(online, name));
        assertTrue(Backend.shows(online, "Uploaded lead"));
    }

    @Test
    public void leadsOnlineWithoutNetworkShowsTheNoInternetDialog() throws Exception {
        AddLead form = addLead(branchVisit());
        // A null active network makes the app see no connection. The logo then shows the
        // no-internet dialog, found by its bttnyes button, and starts no activity.
        shadowOf(form.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        form.logo.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bttnyes));
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
