/*
 * Binds the views of a CenterMeeting screen to its fields and wires three of them to its click
 * methods. inject looks up each required view by id in the source through the Finder, casts it to
 * the field's type and stores it on the target. For img1, save and summary it also installs a
 * click listener that calls gallery, save or summary. reset clears the same fields back to null.
 * inject must run after the layout holding these ids is in place, and reset undoes only the field
 * assignments, not the listeners.
 */
package dev.briroren.partners;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CenterMeeting$$ViewInjector<T extends CenterMeeting> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required: if an id is absent, findRequiredView fails with the quoted
     * description, so a layout change that drops one of these ids stops the whole injection rather
     * than leaving a field null. The description text is used only in that error message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.s_meeting = finder.castView(finder.findRequiredView(source, R.id.meeting, "field 's_meeting'"), R.id.meeting, "field 's_meeting'");
        target.scrl = finder.castView(finder.findRequiredView(source, R.id.scrl, "field 'scrl'"), R.id.scrl, "field 'scrl'");
        target.code = finder.castView(finder.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'");
        target.loan = finder.castView(finder.findRequiredView(source, R.id.loan, "field 'loan'"), R.id.loan, "field 'loan'");
        target.mem = finder.castView(finder.findRequiredView(source, R.id.mem, "field 'mem'"), R.id.mem, "field 'mem'");
        target.appli = finder.castView(finder.findRequiredView(source, R.id.appli, "field 'appli'"), R.id.appli, "field 'appli'");
        target.leads = finder.castView(finder.findRequiredView(source, R.id.leads, "field 'leads'"), R.id.leads, "field 'leads'");
        target.item_check_demon = finder.castView(finder.findRequiredView(source, R.id.item_check_demon, "field 'item_check_demon'"), R.id.item_check_demon, "field 'item_check_demon'");
        // The view is held in a local so it can both be stored in the field and given a listener;
        // the description names both uses for the error message.
        view = finder.findRequiredView(source, R.id.img1, "field 'img1' and method 'gallery'");
        target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap calls gallery only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.gallery();
            }
        });
        target.logo = finder.castView(finder.findRequiredView(source, R.id.logo, "field 'logo'"), R.id.logo, "field 'logo'");
        target.item_check_marketing = finder.castView(finder.findRequiredView(source, R.id.item_check_marketing, "field 'item_check_marketing'"), R.id.item_check_marketing, "field 'item_check_marketing'");
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
        target.save = finder.castView(view, R.id.save, "field 'save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.save();
            }
        });
        target.btm = finder.castView(finder.findRequiredView(source, R.id.btm, "field 'btm'"), R.id.btm, "field 'btm'");
        view = finder.findRequiredView(source, R.id.summary, "field 'summary' and method 'summary'");
        target.summary = finder.castView(view, R.id.summary, "field 'summary'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.summary();
            }
        });
    }

    /**
     * Sets every field that inject assigned back to null. The click listeners stay on the views
     * themselves, so they still call the target for as long as those views live.
     */
    @Override public void reset(T target) {
        target.mToolbar = null;
        target.s_meeting = null;
        target.scrl = null;
        target.code = null;
        target.loan = null;
        target.mem = null;
        target.appli = null;
        target.leads = null;
        target.item_check_demon = null;
        target.img1 = null;
        target.logo = null;
        target.item_check_marketing = null;
        target.save = null;
        target.btm = null;
        target.summary = null;
    }
}
