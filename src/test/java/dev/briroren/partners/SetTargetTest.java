/*
 * Tests SetTargetActivity, reached from asha's home screen. Targets typed into the SKU rows are
 * saved through a confirm dialog and then a success dialog. The home screen that follows shows
 * them in the Report tab's SKU table and in the month's revenue target. openSetTarget waits until
 * four SKU rows are laid out, because enter and sold find rows by SKU name through Backend.row.
 * The second test checks that a target typed and then erased counts as no target at all.
 */
package dev.briroren.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetTargetTest {
    /** Opens SetTargetActivity from asha's home screen and waits for its SKU list. */
    private static SetTargetActivity openSetTarget() {
        Summary_tab home = Backend.home("asha", "asha123");
        home.img_target.performClick();
        SetTargetActivity screen = Robolectric.buildActivity(SetTargetActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The SKU list loads asynchronously, and four rows are expected for asha.
        Backend.waitUntil(() -> screen.my_recycler_view.getChildCount() == 4);
        return screen;
    }

    /** The MTD/TGT text of an SKU in the Report tab's SKU table. */
    private static String sold(ReportFragment report, String sku) {
        // The value text is sold-to-date over target, for example 3/10, and the tests check only
        // the part after the slash.
        return ((TextView) Backend.row(report.mRecyclerView2, sku).findViewById(R.id.value)).getText().toString();
    }

    private static void enter(SetTargetActivity screen, String sku, String target) {
        ((EditText) Backend.row(screen.my_recycler_view, sku).findViewById(R.id.quant)).setText(target);
    }

    @Test
    public void savedTargetsReachTheReportAndTheMonthTab() {
        SetTargetActivity first = openSetTarget();
        enter(first, "SolarLamp", "10");
        // The first pass saves SolarLamp alone, confirms both dialogs and waits for the next
        // activity without reading it. A fresh screen is then opened for the second pass.
        Backend.click(first.save);
        Backend.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Backend.click(Backend.alert("Success").getButton(AlertDialog.BUTTON_POSITIVE));
        Backend.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        // A later save of another SKU alone leaves SolarLamp's target as it is.
        SetTargetActivity screen = openSetTarget();
        enter(screen, "HomeKit", "2");
        Backend.click(screen.save);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog's message is checked word for word before OK is clicked.
        assertEquals("Do you want to save all Target?", shadowOf(confirm).getMessage().toString());
        Backend.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        AlertDialog saved = Backend.alert("Success");
        assertEquals("Target saved successfully", shadowOf(saved).getMessage().toString());
        Backend.click(saved.getButton(AlertDialog.BUTTON_POSITIVE));
        Backend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // After the success dialog's OK, the screen starts Summary_tab, which is then built from
        // that same intent.
        assertEquals(Summary_tab.class.getName(), next.getComponent().getClassName());

        Summary_tab home = Robolectric.buildActivity(Summary_tab.class, next).setup().get();
        // The refresh cleared the stored report, so it is fetched anew; asha's sales come from other tests.
        ReportFragment report = Backend.tab(home, 0, ReportFragment.class);
        Backend.waitUntil(() -> report.mRecyclerView2.getChildCount() == 4);
        assertTrue(sold(report, "SolarLamp").endsWith("/10"));
        assertTrue(sold(report, "HomeKit").endsWith("/2"));
        // An SKU with no saved target shows Not set after the slash.
        assertTrue(sold(report, "TorchLite").endsWith("/Not set"));
        // 10 SolarLamps at 1,200 and 2 HomeKits at 8,500.
        OneFragment month = Backend.tab(home, 1, OneFragment.class);
        // 10 × 1,200 + 2 × 8,500 = 12,000 + 17,000 = 29,000. TorchLite has no target and adds
        // nothing.
        assertEquals("Month’s Revenue target: (INR) 29000", month.bb1.getText().toString());
        // Only the shape is matched: an integer amount, then an integer percent in brackets.
        assertTrue(month.bb2.getText().toString().matches("MTD Revenue achievement: \\(INR\\) \\d+ \\(\\d+%\\)"));
    }

    @Test
    public void noTargetInAnyRowIsRefusedAndOneInALaterRowIsEnough() {
        SetTargetActivity screen = openSetTarget();
        enter(screen, "SolarLamp", "5");
        enter(screen, "SolarLamp", "");   // typed, then erased
        enter(screen, "HomeKit", "2");
        enter(screen, "HomeKit", "");      // an erased target in another row counts as none too
        Backend.click(screen.save);
        // Every row is empty again, so save refuses with a toast.
        assertEquals("Please enter target", ShadowToast.getTextOfLatestToast());
        // One filled row is enough, even the last one, and save now asks for confirmation in a
        // dialog titled Save Target.
        enter(screen, "TorchLite", "4");
        Backend.click(screen.save);
        assertEquals("Save Target", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
