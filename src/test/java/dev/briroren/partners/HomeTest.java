/*
 * Robolectric tests of the home screen Summary_tab after logging in to the server that Backend
 * starts. They cover which icons each user sees, the report tab and its stored copy, the month and
 * today cards built from john's meetings, the PJP days and logout. The month and today tests first
 * upload two meetings for john through the app's own Retrofit API. Tabs are opened by pager index,
 * 0 to 3, through Backend.tab.
 */
package dev.briroren.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tabs' lists lay out one screenful of rows (a ScrollView passes its height down), so a tall screen shows a month of PJP days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HomeTest {
    /**
     * Set only after the last upload returns, so an IOException from any upload leaves it false
     * and the next call uploads again.
     */
    private static boolean seeded;

    /** Named as CenterMeeting names a photo: date_user_partner_branch_code, spaces included. */
    private static final String HT1_PHOTO = "20261218_John Mwangi_Lakeside Savings Coop_Kisumu Pier_HT-1.jpg";

    /** Once per JVM, uploads for john a visit to Kisumu Pier (Lakeside Savings Coop) with two meetings, and HT-1's photo, which the meeting names with its folder. */
    private static void seedJohnsMeetings() throws IOException {
        // Started before the check, so the server address property is set even when the meetings
        // are already uploaded.
        Backend.start();
        if (seeded) {
            return;
        }
        RetrofitClient.GitApiInterface api = RetrofitClient.getApi();
        // The reply is read as a String, and the visit id is its second colon-separated part, so
        // the reply must contain a colon.
        String visit = api.branch("[{\"id\":\"16\",\"p_id\":\"4\",\"u_id\":\"2\",\"remote\":\"0\"}]").execute().body();
        // The two meetings' counts add up on the month card: members 12+8=20, applications 3+1=4,
        // leads 2+4=6.
        api.meeting(visit.split(":")[1], "[{\"code\":\"HT-1\",\"loan\":\"Otieno\",\"mem\":\"12\",\"appli\":\"3\",\"lead\":\"2\",\"photo\":\"Meeting/" + HT1_PHOTO + "\"},"
                + "{\"code\":\"HT-2\",\"loan\":\"Otieno\",\"mem\":\"8\",\"appli\":\"1\",\"lead\":\"4\",\"photo\":\"ht2.jpg\"}]").execute();
        MediaType text = MediaType.parse("text/plain");
        // Sends the 8x8 JPEG as the file part, with its name and folder text as plain-text parts;
        // the today test waits for this image on HT-1's card.
        api.uploadFile(MultipartBody.Part.createFormData("file", HT1_PHOTO, RequestBody.create(MediaType.parse("image/*"), jpeg())),
                RequestBody.create(text, HT1_PHOTO), RequestBody.create(text, "Meeting//")).execute();
        seeded = true;
    }

    private static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 8x8 RGB image; its width of 8 sets it apart from the 48x48 placeholder.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void iconsFollowTheUsersFlags() {
        // asha sees the PJP and Target icons and john does not; the parent checks show each label
        // hides with its icon while Logout stays.
        Summary_tab asha = Backend.home("asha", "asha123");
        assertEquals(View.VISIBLE, asha.pjp.getVisibility());
        assertEquals(View.VISIBLE, asha.img_target.getVisibility());
        Summary_tab john = Backend.home("john", "john123");
        assertEquals(View.GONE, john.pjp.getVisibility());
        assertEquals(View.GONE, john.img_target.getVisibility());
        assertFalse(Backend.shows((View) john.pjp.getParent(), "PJP"));
        assertFalse(Backend.shows((View) john.img_target.getParent(), "Target"));
        assertTrue(Backend.shows(john, "Logout"));
        assertTrue(Backend.shows((View) asha.pjp.getParent(), "PJP"));
        assertTrue(Backend.shows((View) asha.img_target.getParent(), "Target"));
    }

    @Test
    public void reportTabShowsTheReportAndTheSecondVisitReadsTheStoredOne() {
        Intent intent = Backend.login("john", "john123");
        ReportFragment report = Backend.tab(Robolectric.buildActivity(Summary_tab.class, intent).setup().get(), 0, ReportFragment.class);
        // The report arrives asynchronously, and rows in the second list show it has loaded.
        Backend.waitUntil(() -> report.mRecyclerView2.getChildCount() > 0);
        assertTrue(Backend.shows(Backend.row(report.mRecyclerView, "Revenue Achieved"), "%"));
        assertEquals(View.VISIBLE, report.tl.getVisibility());
        assertEquals("MTD/TGT", report.value1.getText().toString());
        // HomeKit's row shows /Not set.
        assertTrue(Backend.shows(Backend.row(report.mRecyclerView2, "HomeKit"), "/Not set"));

        // The second visit shows the stored report (marked here so that it differs from the server's), not a new one.
        Preference preference = new Preference(RuntimeEnvironment.getApplication());
        preference.putString(Constants.key_report, preference.getString(Constants.key_report).replace("Leads added", "Leads (stored)"));
        ReportFragment again = Backend.tab(Robolectric.buildActivity(Summary_tab.class, intent).setup().get(), 0, ReportFragment.class);
        Backend.waitUntil(() -> again.mRecyclerView2.getChildCount() > 0);
        // row throws AssertionError when no row holds the marked label, so this call is itself the
        // check.
        Backend.row(again.mRecyclerView, "Leads (stored)");
        assertTrue(Backend.shows(Backend.row(again.mRecyclerView2, "FanKit"), "/Not set"));
    }

    @Test
    public void monthTabShowsTargetAchievementAndACardPerPartner() throws IOException {
        seedJohnsMeetings();
        OneFragment month = Backend.tab(Backend.home("john", "john123"), 1, OneFragment.class);
        // The apostrophe is the typographic one, not ASCII; john's target reads 0 and the
        // percentage shows ---%, while any whole amount matches.
        assertEquals("Month’s Revenue target: (KES) 0", month.bb1.getText().toString());
        assertTrue(month.bb2.getText().toString().matches("MTD Revenue achievement: \\(KES\\) \\d+ \\(---%\\)"));
        // The card is found by partner name, and its totals come from the two seeded meetings at
        // one branch.
        View card = Backend.row(month.mRecyclerView, "Partner : Lakeside Savings Coop");
        assertTrue(Backend.shows(card, "Total branches visited : 1"));
        assertTrue(Backend.shows(card, "Total no of center meeting done : 2"));
        assertTrue(Backend.shows(card, "Total no of members spoken to : 20"));
        assertTrue(Backend.shows(card, "Total no of solar applications recorded : 4"));
        assertTrue(Backend.shows(card, "Total no of leads generated : 6"));
    }

    @Test
    public void todayTabShowsACardPerMeetingWithItsPhoto() throws IOException {
        seedJohnsMeetings();
        TwoFragment today = Backend.tab(Backend.home("john", "john123"), 2, TwoFragment.class);
        // Found by HT-1's code; each line shows a value from the seeded JSON.
        View card = Backend.row(today.mRecyclerView, "Meeting : HT-1");
        assertTrue(Backend.shows(card, "Partner : Lakeside Savings Coop"));
        assertTrue(Backend.shows(card, "Branch : Kisumu Pier"));
        assertTrue(Backend.shows(card, "Loan officer name : Otieno"));
        assertTrue(Backend.shows(card, "No of members : 12"));
        assertTrue(Backend.shows(card, "No of solar applicants recorded : 3"));
        assertTrue(Backend.shows(card, "No of leads generated : 2"));
        ImageView photo = card.findViewById(R.id.imageView);
        Backend.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable   // the 8x8 upload, not the 48x48 placeholder
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void pjpTabNamesEachDayAndMarksToday() throws Exception {
        ThreeFragment pjp = Backend.tab(Backend.home("asha", "asha123"), 3, ThreeFragment.class);
        // The row holding the stored login date is expected to be the highlighted one.
        String today = new JSONObject(new Preference(RuntimeEnvironment.getApplication()).getString(Constants.key_resp)).getString("date");
        RecyclerView list = pjp.mRecyclerView;
        View todayRow = Backend.row(list, today).findViewById(R.id.ll);
        assertEquals(Color.parseColor("#baba3b"), ((ColorDrawable) todayRow.getBackground()).getColor());
        for (String fixed : new String[]{"None", "Others", "Leave"}) {
            // Each fixed word must appear in a shown row, with the same word as both partner and
            // branch.
            View day = Backend.row(list, fixed);
            assertEquals(fixed, ((TextView) day.findViewById(R.id.partner)).getText().toString());
            assertEquals(fixed, ((TextView) day.findViewById(R.id.branch)).getText().toString());
            assertEquals(Color.parseColor("#DBDBDB"), ((ColorDrawable) day.findViewById(R.id.ll).getBackground()).getColor());
        }
        // A real day shows its branch and partner in the same row.
        assertTrue(Backend.shows(Backend.row(list, "Nashik Road"), "Sunrise Microfinance"));
    }

    /** Confirms the dialog; checks the stored data is gone and the login screen is next. */
    private static void logsOut(Summary_tab home, AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After logout, the stored login response reads back as an empty string.
        assertEquals("", new Preference(home).getString(Constants.key_resp));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The home screen finishes, so it is not left below the login screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutConfirmsThenClearsTheUser() {
        Summary_tab home = Backend.home("john", "john123");
        home.logout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no stored visit, the plain confirmation with this title appears.
        assertEquals("Confirm Logout?", shadowOf(dialog).getTitle().toString());
        logsOut(home, dialog);
    }

    @Test
    public void logoutWithAStoredVisitWarnsOfTheSavedOrders() {
        Summary_tab home = Backend.home("john", "john123");
        // A stored branch list changes the dialog's message and its positive button's text.
        new Preference(home).putString(Constants.key_list_branch, "[{\"id\":\"14\",\"p_id\":\"3\",\"u_id\":\"2\"}]");
        home.logout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logging Out will delete all saved orders", shadowOf(dialog).getMessage().toString());
        assertEquals("Delete & Log out", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        logsOut(home, dialog);
    }
}
