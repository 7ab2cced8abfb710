/*
 * Exercises NewRemoteBranchActivity as john. Picking a partner and a branch in two spinners fills
 * the branch details and an SKU table. Save checks the form and keeps a report in the JSON list
 * stored under key_list_remote_branch, and Upload sends every queued item and returns home. The
 * helpers follow a fixed order: remoteBranch opens the screen, pick selects and lets the spinner
 * listeners run, fill sets branding, leaflets, comments and one SKU quantity, and save clicks and
 * checks the toast. The stock shown for each SKU drops by the quantities in kept reports, so
 * saving, updating and deleting are checked through that number as well. photo writes a real file
 * to external storage and returns the Images record that the upload queue stores, and UploadTest
 * reuses it.
 */
package dev.briroren.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.briroren.partners.model.Branch;
import dev.briroren.partners.model.Images;
import dev.briroren.partners.model.Leads;
import dev.briroren.partners.model.Meeting;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The remote branch report, saved, updated, deleted and uploaded (user john: partner 3 stocks, partner 4 does not). */
@RunWith(RobolectricTestRunner.class)
public class RemoteBranchTest {
    /**
     * A few non-empty bytes, so a file written with them is not empty, unlike the refused-photo
     * case where no bytes are passed.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
    /**
     * Reads and writes the same stored values the screen uses, through the test application's
     * context.
     */
    private final Preference preference = new Preference(RuntimeEnvironment.getApplication());

    /** Logs in as john and opens the remote branch screen from the PJP tab's remote button. */
    private static NewRemoteBranchActivity remoteBranch() {
        Summary_tab home = Backend.home("john", "john123");
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Lets the switch to tab 3 lay out its views before btn_remote is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btn_remote).performClick();
        return Robolectric.buildActivity(NewRemoteBranchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Picks a partner, then one of its branches, by spinner position (0 is the prompt). */
    private static void pick(NewRemoteBranchActivity screen, int partner, int branch) {
        // The partner is picked and given 100 ms of looper time before the branch is picked,
        // because the branch choices depend on the selected partner.
        screen.spartner.setSelection(partner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.sbranch.setSelection(branch);
        // A second 100 ms lets the branch selection fill the details and the SKU table.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View sku(NewRemoteBranchActivity screen, int row) {
        // Returns null, and the caller fails, if that row has not been laid out.
        return screen.mRecyclerView.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int stock(NewRemoteBranchActivity screen, int row) {
        // The na column shows the stock as a whole number, and parseInt throws if it holds
        // anything else.
        return Integer.parseInt(text(sku(screen, row), R.id.na));
    }

    private static void fill(NewRemoteBranchActivity screen, boolean branding, String leaflets, String comments, int row, String quantity) {
        (branding ? screen.yes : screen.no).performClick();
        screen.quant_leaf.setText(leaflets);
        screen.comments.setText(comments);
        ((TextView) sku(screen, row).findViewById(R.id.quant)).setText(quantity);
    }

    private static void save(NewRemoteBranchActivity screen, String toast) {
        screen.save.performClick();
        // Lets posted work finish before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A photo waiting in the upload queue, as the visit screens queue it. */
    static Images photo(String name, byte... jpeg) throws IOException {
        // The file goes under Briroren_Partner/Branch on external storage, and the record points
        // at it by path. mkdirs creates the folders on first use, and with no bytes the file is
        // written empty.
        File file = new File(Environment.getExternalStorageDirectory(), "Briroren_Partner/Branch/" + name + ".jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), jpeg);
        Images image = new Images();
        image.setPath(file.getPath());
        image.setName(file.getName());
        // Type Branch with upload No is the state of a photo still waiting in the queue.
        image.setType("Branch");
        image.setUpload("No");
        return image;
    }

    /** Opens the screen and saves a report for a branch of partner 4, so that Upload shows. */
    private static NewRemoteBranchActivity reported() {
        NewRemoteBranchActivity screen = remoteBranch();
        // Partner position 2 and its first branch, saved with branding yes, 3 leaflets and one
        // unit of the first SKU. The save makes the Upload button show.
        pick(screen, 2, 1);
        fill(screen, true, "3", "Remote check", 0, "1");
        save(screen, "Branch details saved...");
        return screen;
    }

    /** Upload on the screen, then OK on "Confirm ?". */
    private static void upload(NewRemoteBranchActivity screen) {
        // saved is the Upload button, visible once a report is kept.
        screen.saved.performClick();
        Backend.alert("Confirm ?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private JsonArray kept() {
        // Parses the whole stored list. An empty stored string would not parse into an array, so
        // tests that expect nothing kept compare the raw string instead.
        return JsonParser.parseString(preference.getString(Constants.key_list_remote_branch)).getAsJsonArray();
    }

    @Test
    public void pickingABranchFillsItsDetailsAndSkuRows() throws Exception {
        NewRemoteBranchActivity screen = remoteBranch();
        // Partner position 1 is Savanna Credit Union and its branch position 1 is Nakuru Town. The
        // report saved in the next test shows these as p_id 3 and b_id 14.
        pick(screen, 1, 1);
        assertEquals("Savanna Credit Union", screen.spartner.getSelectedItem());
        assertEquals("Nakuru Town", screen.sbranch.getSelectedItem());
        assertEquals("Grace Wanjiku", screen.b_mgr.getText().toString());
        assertEquals("0700000014", screen.b_contact.getText().toString());
        assertEquals("Kenyatta Avenue, Nakuru", screen.b_address.getText().toString());
        // Once a branch is picked the SKU card shows, and the button reads Save because no report
        // exists yet.
        assertEquals(View.VISIBLE, screen.card_sku.getVisibility());
        assertEquals("Save", screen.save.getText().toString());
        JSONObject resp = new JSONObject(preference.getString(Constants.key_resp));
        String[] names = {"HomeKit", "PhoneCharger", "FanKit"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(sku(screen, i), R.id.name));
            // Each row's shown stock must equal the stored sku_stock of the stock entry with b_id
            // 14 and the same sku_name. A row with no matching entry goes unchecked.
            for (int j = 0; j < resp.getJSONArray("stock").length(); j++) {
                JSONObject s = resp.getJSONArray("stock").getJSONObject(j);
                if (s.getString("b_id").equals("14") && s.getString("sku_name").equals(names[i])) {
                    assertEquals(s.getString("sku_stock"), text(sku(screen, i), R.id.na));
                }
            }
        }
    }

    @Test
    public void savingKeepsTheReportAndTakesItsUnitsOffTheStockShown() {
        NewRemoteBranchActivity screen = remoteBranch();
        pick(screen, 1, 1);
        // The stock is read before saving, so the drop is checked relative to it rather than
        // against a fixed number.
        int before = stock(screen, 0);
        fill(screen, true, "20", "Shelf well stocked", 0, "2");
        save(screen, "Branch details saved...");

        // The first kept report holds the partner and branch ids, branding as lower-case yes, and
        // the quantity as a string inside its sku array.
        JsonObject report = kept().get(0).getAsJsonObject();
        assertEquals("3", report.get("p_id").getAsString());
        assertEquals("14", report.get("b_id").getAsString());
        assertEquals("yes", report.get("branding").getAsString());
        assertEquals("20", report.get("leaflets").getAsString());
        assertEquals("Shelf well stocked", report.get("comment").getAsString());
        assertEquals("2", report.getAsJsonArray("sku").get(0).getAsJsonObject().get("quantity").getAsString());
        assertEquals(View.VISIBLE, screen.saved.getVisibility());
        // Re-picking the branch redraws the table. For example, a shown stock of 10 reads 8 after
        // saving 2.
        pick(screen, 1, 1);
        assertEquals(before - 2, stock(screen, 0));
    }

    @Test
    public void reopeningShowsTheReportToUpdateAndEmptyingItsQuantitiesRemovesIt() {
        NewRemoteBranchActivity screen = remoteBranch();
        pick(screen, 1, 2);
        int before = stock(screen, 1);
        // Saves the whole shown stock of row 1 with branding no, which the stock check accepts.
        fill(screen, false, "5", "First look", 1, String.valueOf(before));
        save(screen, "Branch details saved...");

        // Picking a branch that already has a report refills the form from that report and renames
        // the button to Update.
        pick(screen, 1, 2);
        assertEquals("Update", screen.save.getText().toString());
        assertTrue(screen.no.isChecked());
        assertEquals("5", screen.quant_leaf.getText().toString());
        assertEquals("First look", screen.comments.getText().toString());
        assertEquals(String.valueOf(before), text(sku(screen, 1), R.id.quant));
        screen.comments.setText("Second look");
        save(screen, "Branch details saved...");
        // The update replaces the kept report instead of adding a second one.
        assertEquals(1, kept().size());
        assertEquals("Second look", kept().get(0).getAsJsonObject().get("comment").getAsString());

        // Emptying the only filled quantity makes save delete the report, with its own toast,
        // rather than refuse it.
        pick(screen, 1, 2);
        ((TextView) sku(screen, 1).findViewById(R.id.quant)).setText("");
        save(screen, "Branch Deleted...");
        assertEquals(0, kept().size());
        pick(screen, 1, 2);
        assertEquals("Save", screen.save.getText().toString());
        // With the report gone, row 1 shows the stock it had before the first save.
        assertEquals(before, stock(screen, 1));
    }

    @Test
    public void aMissingFieldIsRefused() {
        NewRemoteBranchActivity screen = remoteBranch();
        pick(screen, 2, 1);
        // Each save stops at the first missing field in the order branding, leaflets, comments,
        // SKU quantity, and the line after it fills that field.
        save(screen, "Category wise branding done ?");
        screen.yes.performClick();
        save(screen, "Enter number of Quantity of leaflets left");
        screen.quant_leaf.setText("4");
        save(screen, "Enter Comments if any");
        screen.comments.setText("Closed early");
        save(screen, "Enter sku quantity");
        // Nothing was kept, so the stored value is still the empty string.
        assertEquals("", preference.getString(Constants.key_list_remote_branch));
    }

    @Test
    public void aQuantityOverTheStockIsRefused() {
        NewRemoteBranchActivity screen = remoteBranch();
        pick(screen, 1, 1);
        // Asks for one unit more than row 2 shows. The toast counts SKUs from 1, so row 2 is named
        // sku 3.
        fill(screen, true, "1", "Too many", 2, String.valueOf(stock(screen, 2) + 1));
        save(screen, "Please enter valid stock for sku 3");
        assertEquals("", preference.getString(Constants.key_list_remote_branch));
    }

    @Test
    public void uploadSendsAPendingVisitThenTheReportsAndReturnsHome() throws Exception {
        NewRemoteBranchActivity screen = reported();

        // A branch visit, its meeting, a lead, the photo and the PJP change, kept as the visit screens keep them.
        Gson gson = new Gson();
        // A code unique to this run ties the photo, the meeting and the lead together, and lets
        // the refreshed response be searched for the meeting.
        String code = "RB" + System.nanoTime();
        Images image = photo(code, JPEG);
        Branch visit = new Branch();
        visit.setId("14");
        visit.setP_id("3");
        visit.setU_id("2");
        visit.setRemote("0");
        // The visit refers to its photo by file name, the same name the queued Images record
        // holds.
        visit.setPhoto(image.getName());
        visit.setBranding("no");
        visit.setLeaflets("1");
        visit.setSku(Collections.emptyList());
        visit.setComment("Visited");
        Meeting meeting = new Meeting();
        meeting.setBranch("14");
        meeting.setPartner("3");
        meeting.setUser("2");
        meeting.setCode(code);
        meeting.setMem("12");
        Leads lead = new Leads();
        lead.setType("b");
        lead.setT_id("14");
        lead.setName("Wairimu " + code);
        JSONObject resp = new JSONObject(preference.getString(Constants.key_resp));
        // Builds the PJP change as id_p_id_b_id from today's row, so the change leaves the row as
        // it is. If no row has today's date, pjp stays empty.
        String pjp = "";
        for (int i = 0; i < resp.getJSONArray("pjp").length(); i++) {
            JSONObject row = resp.getJSONArray("pjp").getJSONObject(i);
            if (row.getString("date").equals(resp.getString("date"))) {
                pjp = row.getString("id") + "_" + row.getString("p_id") + "_" + row.getString("b_id");   // today's row, unchanged
            }
        }
        // Each queue is stored as JSON through Gson in the shape the screens store it, one item
        // per queue.
        preference.putString(Constants.key_images, gson.toJson(Collections.singletonList(image)));
        preference.putString(Constants.key_list_branch, gson.toJson(Collections.singletonList(visit)));
        preference.putString(Constants.key_list_meeting, gson.toJson(Collections.singletonList(meeting)));
        preference.putString(Constants.key_list_leads, gson.toJson(Collections.singletonList(lead)));
        preference.putString(Constants.key_pjp_new, pjp);

        upload(screen);
        // screen.dialog stays null until the upload opens the progress dialog, so the null check
        // comes before the lookup of its saved button.
        Backend.waitUntil(() -> screen.dialog != null && screen.dialog.findViewById(R.id.saved).getVisibility() == View.VISIBLE);
        // Each queue has its own row in the progress dialog, and every row is shown for this
        // upload.
        for (int row : new int[]{R.id.ll_image, R.id.ll_branch, R.id.ll_meeting, R.id.ll_leads, R.id.ll_rm_branch, R.id.ll_noti}) {
            assertEquals(View.VISIBLE, screen.dialog.findViewById(row).getVisibility());
        }
        // The key is passed as the message, so a failing check names the queue that was not
        // cleared.
        for (String key : new String[]{Constants.key_images, Constants.key_list_branch, Constants.key_list_meeting,
                Constants.key_list_leads, Constants.key_list_remote_branch, Constants.key_pjp_new}) {
            assertEquals(key, "", preference.getString(key));
        }

        screen.dialog.findViewById(R.id.saved).performClick();
        // The start of the home screen is polled with peek, which leaves the intent queued for the
        // next line to read.
        Backend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Summary_tab.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The refreshed stored response contains this run's meeting code, so the meeting reached
        // the server.
        assertTrue(preference.getString(Constants.key_resp).contains("\"code\":\"" + code + "\""));
    }

    @Test
    public void aPhotoTheServerRefusesStaysQueued() throws Exception {
        NewRemoteBranchActivity screen = reported();
        // The camera left this photo empty: the server answers 400.
        String photos = new Gson().toJson(Collections.singletonList(photo("RB-empty")));
        preference.putString(Constants.key_images, photos);
        upload(screen);
        // The refusal shows up as a log line starting with Error under the ContentValues tag, and
        // the test waits for it.
        Backend.waitUntil(() -> ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(log -> log.msg.startsWith("Error")));
        // The queue still holds exactly the JSON that was stored, so the refused photo was not
        // removed.
        assertEquals(photos, preference.getString(Constants.key_images));
    }

    @Test
    public void aWaitingMeetingGoesUpAfterThePhotosWhenNoBranchVisitWaits() throws Exception {
        NewRemoteBranchActivity screen = reported();
        // As if an earlier upload had sent the branch visit: a photo and its meeting still wait.
        Meeting meeting = new Meeting();
        meeting.setBranch("14");
        meeting.setPartner("3");
        meeting.setUser("2");
        // Only the photo queue and the meeting queue are set here; the meeting carries no code or
        // member count.
        preference.putString(Constants.key_images, new Gson().toJson(Collections.singletonList(photo("RB-later", JPEG))));
        preference.putString(Constants.key_list_meeting, new Gson().toJson(Collections.singletonList(meeting)));
        upload(screen);
        Backend.waitUntil(() -> screen.dialog != null && screen.dialog.findViewById(R.id.saved).getVisibility() == View.VISIBLE);
        // The meeting queue still empties with no branch visit queued in this upload.
        assertEquals("", preference.getString(Constants.key_list_meeting));
    }
}
