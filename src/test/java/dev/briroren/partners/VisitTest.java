/*
 * Robolectric tests that walk one field visit through the app's screens and then check what the
 * app stored in its preferences. The helpers are built to chain: tapToday opens the PJP dialog,
 * confirm opens PartnerActivity, branch opens BranchActivity, fillBranch fills that form,
 * centerMeeting saves the branch and opens CenterMeeting, and addMeeting saves a meeting. Each
 * step clicks, then drains the main looper, then takes the next started activity from the shadow
 * and builds it with that same intent. The device state (camera handler, location permission, GPS
 * fix) is set again before every test. The app's Preference store is what each test reads back
 * through pref to see what a screen saved.
 */
package dev.briroren.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import dev.briroren.partners.model.Branch;
import dev.briroren.partners.model.Meeting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Today's visit as asha: PJP row, partner, branch visit and center meetings. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    /**
     * LocalDate.toString gives yyyy-MM-dd, the form compared with each PJP row's date and with the
     * dialog's date field; the value is fixed once, when the class loads.
     */
    static final String TODAY = LocalDate.now().toString();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before every test, since each Robolectric test starts with a new application that
        // has no resolver entries, granted permissions or location fixes.
        deviceReady();
    }

    /** A camera app to take the capture intent, location permission and a last known fix. */
    static void deviceReady() throws ReflectiveOperationException {
        // FileProvider caches its roots statically, and each test has its own external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Lets the reflective read of sCache get past the field's access modifier; get(null) works
        // because the field is static.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // All the shadows below are set on this application, so the app's screens see them through
        // their own package and location managers.
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Capture";
        // Makes ACTION_IMAGE_CAPTURE resolve to one activity, so the screens find an app for the
        // capture intent; the package and class names need not exist because the test plays the
        // camera in takePhoto.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // These coordinates come back in the location dialog, where
        // branchVisitIsSavedAndOpensCenterMeeting expects "latitude   : 18.52\nlongitude : 73.85",
        // so changing them means changing that assertion.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        // The fix is stamped with the current time, so it reads as a recent one.
        fix.setTime(System.currentTimeMillis());
        // From here on, getLastKnownLocation(GPS_PROVIDER) returns this fix;
        // branchVisitRefusesMissingFields sets it back to null to reach the "Please Refresh
        // location" path.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static void idle() {
        // Runs every task queued on the main looper, such as work posted by clicks, dialogs,
        // spinner selections and RecyclerView layout, so the next assertion sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes and removes the oldest recorded start, so two calls in a row return two different
        // intents; if nothing was started the intent is null and the next line throws a
        // NullPointerException instead of failing the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the target from the same intent, so its extras reach the new screen; setup()
        // takes it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String pref(String key) {
        // A new Preference is made on each call, so it reads what the app wrote so far; the tests
        // expect an empty string for a key that was never written.
        return new Preference(RuntimeEnvironment.getApplication()).getString(key);
    }

    /** Logs asha in, opens the PJP tab and taps today's row; returns the home screen. */
    static Summary_tab tapToday() {
        Summary_tab home = Backend.home("asha", "asha123");
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Page 3 of the ViewPager is the fourth tab, the PJP list; idling lets that page lay out
        // its RecyclerView before it is looked up.
        idle();
        RecyclerView rows = home.findViewById(R.id.my_recycler_view3);
        PjpAdapter adapter = (PjpAdapter) rows.getAdapter();
        int today = 0;
        // Linear search for the row dated TODAY; if no row matches, pjpList.get throws
        // IndexOutOfBoundsException once the index passes the end.
        while (!adapter.pjpList.get(today).getDate().equals(TODAY)) {
            today++;
        }
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled to today's row and idled before the holder is asked for.
        rows.scrollToPosition(today);
        idle();
        // The click goes to the row's ll view, not to itemView, and opens the PJP dialog that the
        // callers fetch with ShadowDialog.getLatestDialog.
        rows.findViewHolderForAdapterPosition(today).itemView.findViewById(R.id.ll).performClick();
        idle();
        return home;
    }

    /** Answers the PJP dialog with Yes. */
    static PartnerActivity confirm(Summary_tab home, Dialog pjp) {
        Backend.click(pjp.findViewById(R.id.bttnyes));
        // The Yes answer must start PartnerActivity from the home screen, or next fails its class
        // assertion.
        return next(home, PartnerActivity.class);
    }

    static BranchActivity branch() {
        // getLatestDialog is the PJP dialog that tapToday just opened.
        PartnerActivity partner = confirm(tapToday(), ShadowDialog.getLatestDialog());
        partner.btn_partner.performClick();
        return next(partner, BranchActivity.class);
    }

    /** Takes a photo: the test plays the camera, writing a JPEG where the screen asked for it. */
    static void takePhoto(Activity screen, View image, String folder) throws IOException {
        Backend.click(image);
        // The intent the screen sent for a result carries in EXTRA_OUTPUT the Uri where it expects
        // the photo.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the Uri's last segment is used, with the file placed under
        // Briroren_Partner/<folder>, so folder must name the screen's own photo folder ("Branch"
        // or "Meeting") or the write lands elsewhere or fails.
        File photo = new File(Environment.getExternalStorageDirectory(), "Briroren_Partner/" + folder + "/" + uri.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64x48 bitmap compressed as JPEG at quality 90 makes a non-empty file, which the
            // save tests check with length() > 0.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Sends RESULT_OK with null data back to the screen, as a camera app does when it wrote to
        // EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
    }

    static EditText skuQuantity(BranchActivity branch, int row) {
        // Row is a 0-based adapter position, and the holder is null if that row is not laid out.
        return branch.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.quant);
    }

    static void fillBranch(BranchActivity branch) throws IOException {
        // The fields are filled in the order the branch screen checks them (photo, branding,
        // leaflets, comments, SKU stock), as branchVisitRefusesMissingFields shows; 25, "Shelf
        // restocked" and 3 are the values the save tests look for.
        takePhoto(branch, branch.img1, "Branch");
        branch.yes.performClick();
        branch.quant_leaf.setText("25");
        branch.comments.setText("Shelf restocked");
        skuQuantity(branch, 0).setText("3");
    }

    /** Answers the location dialog with Ok. */
    static android.support.v7.app.AlertDialog confirmLocation() {
        // The location prompt is the support AlertDialog; its positive button is the Ok that lets
        // the save go on.
        android.support.v7.app.AlertDialog gps = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Returned so a caller can read the message text that shows the coordinates.
        return gps;
    }

    static CenterMeeting centerMeeting() throws IOException {
        BranchActivity branch = branch();
        fillBranch(branch);
        // Saving the branch shows the location prompt first; CenterMeeting starts only after Ok.
        Backend.click(branch.btn_meeting);
        confirmLocation();
        return next(branch, CenterMeeting.class);
    }

    static void fillMeeting(CenterMeeting meeting, String code) throws IOException {
        // The code is set before the photo because clicking img1 with no code only shows "Enter
        // Center Meeting Code" and starts no camera; centerMeetingRefusesMissingFields checks
        // this.
        meeting.code.setText(code);
        meeting.loan.setText("Kiran Rao");
        meeting.mem.setText("24");
        meeting.appli.setText("5");
        meeting.leads.setText("7");
        meeting.item_check_demon.setChecked(true);
        meeting.item_check_marketing.setChecked(true);
        takePhoto(meeting, meeting.img1, "Meeting");
    }

    /** Saves a new meeting and returns the screen the app reopens. */
    static CenterMeeting addMeeting(CenterMeeting meeting, String code) throws IOException {
        fillMeeting(meeting, code);
        Backend.click(meeting.save);
        confirmLocation();
        // After a save the app starts CenterMeeting again, and the new instance is returned so
        // later steps act on the reopened screen, not the old one.
        return next(meeting, CenterMeeting.class);
    }

    @Test
    public void todaysRowConfirmedOpensPartner() {
        Summary_tab home = tapToday();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens on today's row, with its partner and branch already selected in the
        // spinners.
        assertEquals(TODAY, ((TextView) dialog.findViewById(R.id.date)).getText().toString());
        assertEquals("Sunrise Microfinance", ((Spinner) dialog.findViewById(R.id.partner)).getSelectedItem());
        assertEquals("Pune Central", ((Spinner) dialog.findViewById(R.id.branch)).getSelectedItem());
        confirm(home, dialog);
        // After Yes the chosen ids are saved: partner 1 and branch 10, and key_pjp_new ends with
        // "_<partner id>_<branch id>", here "_1_10".
        assertEquals("1", pref(Constants.key_partner_id));
        assertEquals("10", pref(Constants.key_branch_id));
        assertTrue(pref(Constants.key_pjp_new).endsWith("_1_10"));
    }

    @Test
    public void changePicksAnotherPartnerAndBranch() {
        Summary_tab home = tapToday();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Change is confirmed through a second alert, and its positive button is pressed before
        // the spinners are changed.
        Backend.click(dialog.findViewById(R.id.bttchange));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Spinner partner = dialog.findViewById(R.id.partner);
        Spinner branch = dialog.findViewById(R.id.branch);
        partner.setSelection(2);
        // Idling after the partner pick lets that selection's work finish before the branch
        // spinner's position 1 is chosen.
        idle();
        branch.setSelection(1);
        idle();
        assertEquals("Greenfield Rural Bank", partner.getSelectedItem());
        assertEquals("Hubli Market", branch.getSelectedItem());
        assertEquals("Partner- Greenfield Rural Bank", confirm(home, dialog).getSupportActionBar().getTitle());
        // Greenfield Rural Bank and Hubli Market give partner 2 and branch 12, so the key ends
        // "_2_12" and the title names the new partner.
        assertEquals("12", pref(Constants.key_branch_id));
        assertTrue(pref(Constants.key_pjp_new).endsWith("_2_12"));
    }

    @Test
    public void partnerListsItsSkusAndOpensTheBranch() {
        PartnerActivity partner = confirm(tapToday(), ShadowDialog.getLatestDialog());
        assertEquals("Partner- Sunrise Microfinance", partner.getSupportActionBar().getTitle());
        ListView skus = partner.list;
        // The list holds the three SKU names of Sunrise Microfinance, SolarLamp at position 0 and
        // TorchLite at position 2.
        assertEquals(3, skus.getAdapter().getCount());
        assertEquals("SolarLamp", skus.getAdapter().getItem(0));
        assertEquals("TorchLite", skus.getAdapter().getItem(2));
        partner.btn_partner.performClick();
        // Only the class of the started screen is checked here; the branch screen itself is tested
        // in the next tests.
        assertEquals(BranchActivity.class.getName(), shadowOf(partner).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void branchVisitIsSavedAndOpensCenterMeeting() throws IOException {
        BranchActivity branch = branch();
        assertEquals("Branch - Pune Central", branch.getSupportActionBar().getTitle());
        assertEquals("Meera Joshi", branch.b_mgr.getText().toString());
        assertEquals("9800000010", branch.b_contact.getText().toString());
        assertEquals("12 Station Road, Pune", branch.b_address.getText().toString());
        // Position 1 is the second SKU, HomeKit, with 12 in its na field;
        // branchVisitRefusesMissingFields finds 13 rejected and 12 accepted for "sku 2".
        View row = branch.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("HomeKit", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.na)).getText().toString());
        branch.logo.performClick();
        Intent lead = shadowOf(branch).getNextStartedActivity();
        assertEquals(AddLead.class.getName(), lead.getComponent().getClassName());
        // The lead screen gets the branch id 10 as t_id.
        assertEquals("10", lead.getStringExtra("t_id"));

        fillBranch(branch);
        Backend.click(branch.btn_meeting);
        TextView where = confirmLocation().findViewById(android.R.id.message);
        // The prompt shows the GPS fix set in deviceReady, with this exact spacing and line break.
        assertEquals("latitude   : 18.52\nlongitude : 73.85", where.getText().toString());
        assertEquals("Branch details saved...", ShadowToast.getTextOfLatestToast());
        next(branch, CenterMeeting.class);
        // key_list_branch holds a JSON array of Branch; element 0 is this visit.
        Branch saved = new Gson().fromJson(pref(Constants.key_list_branch), Branch[].class)[0];
        // The saved photo name is the name of the file the camera wrote, and the first entry of
        // file_list points at that non-empty file.
        assertEquals(branch.file_list.get(0).getName(), saved.getPhoto());
        assertTrue(branch.file_list.get(0).length() > 0);
        assertEquals("yes", saved.getBranding());
        assertEquals("25", saved.getLeaflets());
        assertEquals("3", saved.getSku().get(0).getQuantity());
        // key_images keeps the full path of the branch photo, so the photo can be found later by
        // path.
        assertTrue(pref(Constants.key_images).contains(branch.file_list.get(0).getPath()));
    }

    @Test
    public void branchVisitSkipOpensTheSummary() throws IOException {
        BranchActivity branch = branch();
        // key_images is seeded with one queued meeting photo before the save, to show the branch
        // save adds its entry and keeps this one.
        new Preference(RuntimeEnvironment.getApplication()).putString(Constants.key_images,
                "[{\"name\":\"m.jpg\",\"path\":\"/m.jpg\",\"type\":\"Meeting\",\"upload\":\"No\"}]");   // a meeting photo still queued
        fillBranch(branch);
        Backend.click(branch.btn_skip);
        confirmLocation();
        // Skip saves the branch visit like btn_meeting does, after the same location prompt, but
        // opens Summary_Meeting.
        next(branch, Summary_Meeting.class);
        assertTrue(pref(Constants.key_list_branch).contains("Shelf restocked"));
        assertTrue(pref(Constants.key_images).contains("m.jpg"));
        assertTrue(pref(Constants.key_images).contains(branch.file_list.get(0).getPath()));
    }

    @Test
    public void branchVisitRefusesMissingFields() throws IOException {
        BranchActivity branch = branch();
        // Each click reports only the first missing field, so the fields are filled one at a time
        // in the order the screen checks them: photo, branding, leaflets, comments, SKU stock.
        Backend.click(branch.btn_meeting);
        assertEquals("Click on image to attach photo", ShadowToast.getTextOfLatestToast());
        takePhoto(branch, branch.img1, "Branch");
        Backend.click(branch.btn_meeting);
        assertEquals("Category wise branding done ?", ShadowToast.getTextOfLatestToast());
        // No counts as an answer to the branding question, just as Yes does.
        branch.no.performClick();
        Backend.click(branch.btn_meeting);
        assertEquals("Enter number of Quantity of leaflets left", ShadowToast.getTextOfLatestToast());
        branch.quant_leaf.setText("5");
        Backend.click(branch.btn_meeting);
        assertEquals("Enter Comments if any", ShadowToast.getTextOfLatestToast());
        branch.comments.setText("None");
        // Row 1 shows a stock of 12, so 13 is refused with "sku 2" (the row number, 1-based) and
        // 12 then passes.
        skuQuantity(branch, 1).setText("13");
        Backend.click(branch.btn_meeting);
        assertEquals("Please enter valid stock for sku 2", ShadowToast.getTextOfLatestToast());
        skuQuantity(branch, 1).setText("12");
        // With no last known fix the location prompt still shows, but Ok only brings up "Please
        // Refresh location" and nothing is written to key_list_branch.
        shadowOf(branch.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Backend.click(branch.btn_meeting);
        confirmLocation();
        assertEquals("Please Refresh location", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref(Constants.key_list_branch));
    }

    @Test
    public void centerMeetingsAreAddedAndEdited() throws IOException {
        // The first meeting of the day is saved with code C-101 and the screen is reopened.
        CenterMeeting meeting = addMeeting(centerMeeting(), "C-101");
        assertEquals("Center Meeting Saved..", ShadowToast.getTextOfLatestToast());
        // The spinner holds three entries and the saved meeting is at position 2; position 1 is
        // "Add New Center Meeting".
        assertEquals(3, meeting.s_meeting.getCount());
        assertEquals("C-101", meeting.s_meeting.getItemAtPosition(2));
        // Choosing the saved meeting fills the form from it, so loan shows its officer.
        meeting.s_meeting.setSelection(2);
        idle();
        assertEquals("Kiran Rao", meeting.loan.getText().toString());
        meeting.loan.setText("Kiran S. Rao");
        meeting.code.setText("C-102");
        // A fresh photo is taken after the code changes because the photo is named from the code.
        takePhoto(meeting, meeting.img1, "Meeting");   // a new code names a new photo
        Backend.click(meeting.save);
        confirmLocation();
        // Saving while a saved meeting is selected updates it, so key_list_meeting still holds one
        // meeting, now with the new loan officer.
        assertEquals("Center Meeting Updated..", ShadowToast.getTextOfLatestToast());
        meeting = next(meeting, CenterMeeting.class);
        Meeting[] saved = new Gson().fromJson(pref(Constants.key_list_meeting), Meeting[].class);
        assertEquals(1, saved.length);
        assertEquals("Kiran S. Rao", saved[0].getLoan());
        // The new photo file exists and is non-empty, and key_images lists its name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Briroren_Partner/Meeting/" + saved[0].getPhoto()).length() > 0);
        assertTrue(pref(Constants.key_images).contains(saved[0].getPhoto()));
        // No key_images entry contains "C-101" any more, so the queued entry for the old photo was
        // replaced rather than kept alongside the new one.
        assertFalse(pref(Constants.key_images).contains("C-101"));
        Backend.click(meeting.summary);
        next(meeting, Summary_Meeting.class);
    }

    @Test
    public void centerMeetingRefusesMissingFields() throws IOException {
        CenterMeeting meeting = centerMeeting();
        // Clicking the photo before a code is entered only gives the code message, with no camera
        // started.
        Backend.click(meeting.img1);
        assertEquals("Enter Center Meeting Code", ShadowToast.getTextOfLatestToast());
        String[] messages = {"Enter Center Meeting Code", "Enter Loan Officer Name", "Enter number of members",
                "Enter number of solar applicants recorded", "Enter number of leads generated", "Product demonstrated ?",
                "Marketing leaflets distributed ?", "Click on image to attach photo"};
        EditText[] fields = {meeting.code, meeting.loan, meeting.mem, meeting.appli, meeting.leads};
        // Pass i expects messages[i] and then fills that field: passes 0 to 4 set the five text
        // fields to "1", pass 5 ticks demonstration and pass 6 ticks marketing. Pass 7 expects the
        // photo message and falls into the else branch, which only ticks marketing again, so no
        // photo is ever taken and nothing is saved.
        for (int i = 0; i < messages.length; i++) {
            Backend.click(meeting.save);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                fields[i].setText("1");
            } else if (i == 5) {
                meeting.item_check_demon.setChecked(true);
            } else {
                meeting.item_check_marketing.setChecked(true);
            }
        }
        assertEquals("", pref(Constants.key_list_meeting));
        meeting = addMeeting(meeting, "C-101");
        // Selecting the saved meeting loads its photo into the form.
        meeting.s_meeting.setSelection(2);   // the saved meeting's photo fills the form
        idle();
        // Switching to a new meeting must drop that photo, so the save below, with every other
        // field filled, still asks for one.
        meeting.s_meeting.setSelection(1);   // "Add New Center Meeting"
        idle();
        for (EditText field : new EditText[]{meeting.code, meeting.loan, meeting.mem, meeting.appli, meeting.leads}) {
            field.setText("2");
        }
        meeting.item_check_demon.setChecked(true);
        meeting.item_check_marketing.setChecked(true);
        Backend.click(meeting.save);
        assertEquals("Click on image to attach photo", ShadowToast.getTextOfLatestToast());
    }
}
