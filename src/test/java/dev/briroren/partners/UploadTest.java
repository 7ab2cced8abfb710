/*
 * Covers the upload from Summary_Meeting for asha's visit: queued items go up in steps, each
 * accepted step clears its stored queue, a refused step stops the upload and keeps its item, and
 * home then shows the visit. VisitTest.deviceReady prepares each test. review records the meeting
 * and opens the review screen, and upload clicks Upload, waits for the "Confirm ?" dialog, accepts
 * it and returns the progress dialog. Tests that need no recorded visit log in, store a queue
 * directly and build Summary_Meeting with no intent.
 */
package dev.briroren.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Today's visit as asha: review on Summary_Meeting, upload and refresh. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Before
    public void setUp() throws ReflectiveOperationException {
        VisitTest.deviceReady();
    }

    /** Records a branch visit and one meeting, then opens the review screen. */
    static Summary_Meeting review(CenterMeeting meeting) {
        // The meeting screen's summary button starts Summary_Meeting, which VisitTest.next checks
        // and builds from that intent.
        Backend.click(meeting.summary);
        return VisitTest.next(meeting, Summary_Meeting.class);
    }

    /** Upload: the speed test, then OK on "Confirm ?"; returns the progress dialog. */
    static Dialog upload(Summary_Meeting review) {
        Backend.click(review.summary);
        // The confirm dialog appears only after the speed test, so the latest alert's title is
        // polled until it reads "Confirm ?".
        Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Confirm ?".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending work so that the latest dialog is the progress dialog the upload opened.
        VisitTest.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void savedMeetingIsShownWithItsPhoto() throws IOException {
        Summary_Meeting review = review(VisitTest.addMeeting(VisitTest.centerMeeting(), "C-201"));
        assertEquals(View.VISIBLE, review.rl_meeting.getVisibility());
        assertEquals("C-201", review.s_meeting.getSelectedItem());
        assertEquals("Kiran Rao", review.loan.getText().toString());
        assertEquals("24", review.mem.getText().toString());
        // The photo recorded with the meeting is loaded into img1, so it has a drawable.
        assertNotNull(review.img1.getDrawable());
    }

    @Test
    public void uploadSendsEverythingThenHomeShowsTheMeeting() throws IOException {
        CenterMeeting meeting = VisitTest.addMeeting(VisitTest.centerMeeting(), "C-301");
        // The meeting's logo opens AddLead, and the saved lead joins the queue that the upload
        // sends.
        meeting.logo.performClick();
        AddLead lead = VisitTest.next(meeting, AddLead.class);
        lead.name.setText("Sunita Pawar");
        lead.mobile.setText("9800011111");
        lead.comment.setText("Wants a home kit");
        lead.add.performClick();
        // A remote-branch report waiting on the phone; its comment holds characters a URL changes.
        new Preference(RuntimeEnvironment.getApplication()).putString(Constants.key_list_remote_branch,
                "[{\"u_id\":\"1\",\"p_id\":\"2\",\"b_id\":\"12\",\"remote\":\"1\",\"branding\":\"no\",\"leaflets\":\"4\","
                        + "\"sku\":[],\"comment\":\"Tea & snacks #2 + more\"}]");
        Summary_Meeting review = review(meeting);
        Dialog progress = upload(review);
        // The progress dialog shows a row for each of the six queues.
        for (int row : new int[]{R.id.ll_image, R.id.ll_branch, R.id.ll_meeting, R.id.ll_leads, R.id.ll_rm_branch, R.id.ll_noti}) {
            assertEquals(View.VISIBLE, progress.findViewById(row).getVisibility());
        }
        // saved on the review screen becomes visible when the upload finishes, and the test waits
        // for that.
        Backend.waitUntil(() -> review.saved.getVisibility() == View.VISIBLE);
        // Each step clears what it sent once the server took it.
        for (String key : new String[]{Constants.key_images, Constants.key_list_branch, Constants.key_list_meeting,
                Constants.key_list_leads, Constants.key_list_remote_branch, Constants.key_pjp_new}) {
            assertEquals(key, "", VisitTest.pref(key));
        }
        // After the upload, brvid holds only digits.
        assertTrue(VisitTest.pref(Constants.brvid).matches("\\d+"));

        review.saved.performClick();
        // Clicking saved finishes the review screen and starts the home screen, which is then
        // built.
        Backend.waitUntil(review::isFinishing);
        Summary_tab home = VisitTest.next(review, Summary_tab.class);
        ViewPager tabs = home.findViewById(R.id.viewpager);
        // Tab 1 lists the partner and tab 2 the meeting, and each switch needs an idle before its
        // rows are drawn.
        tabs.setCurrentItem(1);
        VisitTest.idle();
        assertTrue(Backend.shows(home, "Partner : Sunrise Microfinance"));
        tabs.setCurrentItem(2);
        VisitTest.idle();
        assertTrue(Backend.shows(home, "Meeting : C-301"));
        assertTrue(Backend.shows(home, "Loan officer name : Kiran Rao"));
    }

    @Test
    public void refusedStepStopsTheUploadAndKeepsItsItem() {
        // No visit is recorded in this test; the PJP change is the only item queued.
        Backend.login("asha", "asha123");
        // A PJP change for a row the server does not know: notif1.php answers 400.
        new Preference(RuntimeEnvironment.getApplication()).putString(Constants.key_pjp_new, "999999_1_10");
        Summary_Meeting review = Robolectric.buildActivity(Summary_Meeting.class).setup().get();
        Dialog progress = upload(review);
        assertEquals(View.VISIBLE, progress.findViewById(R.id.ll_noti).getVisibility());
        // The PJP step's row shows and the branch row does not, so the refused PJP step stopped
        // the upload before the branch step.
        assertEquals(View.GONE, progress.findViewById(R.id.ll_branch).getVisibility());
        Backend.waitUntil(() -> !progress.isShowing());
        assertEquals("Error. Please try Again!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, review.saved.getVisibility());
        // The refused change stays stored as it was, and the saved button stays hidden.
        assertEquals("999999_1_10", VisitTest.pref(Constants.key_pjp_new));
    }

    @Test
    public void aPhotoTheServerRefusesStaysQueued() throws IOException {
        Backend.login("asha", "asha123");
        // The camera left this photo empty: the server answers 400.
        String photos = new Gson().toJson(Collections.singletonList(RemoteBranchTest.photo("C-empty")));
        new Preference(RuntimeEnvironment.getApplication()).putString(Constants.key_images, photos);
        Summary_Meeting review = Robolectric.buildActivity(Summary_Meeting.class).setup().get();
        upload(review);
        // The refusal shows up as a log line starting with Error under the ContentValues tag.
        Backend.waitUntil(() -> ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(log -> log.msg.startsWith("Error")));
        assertEquals(photos, VisitTest.pref(Constants.key_images));
    }

    @Test
    public void aWaitingMeetingGoesUpAfterThePhotosWhenNoBranchVisitWaits() throws IOException {
        CenterMeeting meeting = VisitTest.addMeeting(VisitTest.centerMeeting(), "C-401");
        // As if an earlier upload had sent the branch visit: the photos and the meeting still wait.
        new Preference(RuntimeEnvironment.getApplication()).putString(Constants.key_list_branch, "");
        Summary_Meeting review = review(meeting);
        upload(review);
        Backend.waitUntil(() -> review.saved.getVisibility() == View.VISIBLE);
        // The meeting queue empties even though no branch visit was sent first.
        assertEquals("", VisitTest.pref(Constants.key_list_meeting));
    }
}
