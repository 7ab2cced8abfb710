/*
 * Binds the views of a Summary_Meeting screen to its fields and connects two of them to its click
 * methods. inject finds each view by resource id through the Finder, casts it to the field's type
 * and assigns it. The save and summary views also get click listeners that call target.save() and
 * target.summary(). reset sets every field that inject filled back to null, so it belongs after
 * inject, once the views are no longer needed.
 */
package dev.briroren.partners;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Summary_Meeting$$ViewInjector<T extends Summary_Meeting> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes injection
   * throw, with a message naming the field. The local view is reused for each id in turn.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.meeting, "field 's_meeting'");
    target.s_meeting = finder.castView(view, R.id.meeting, "field 's_meeting'");
    view = finder.findRequiredView(source, R.id.rrr, "field 'rl_meeting'");
    target.rl_meeting = finder.castView(view, R.id.rrr, "field 'rl_meeting'");
    view = finder.findRequiredView(source, R.id.scrl, "field 'scrl'");
    target.scrl = finder.castView(view, R.id.scrl, "field 'scrl'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.loan, "field 'loan'");
    target.loan = finder.castView(view, R.id.loan, "field 'loan'");
    view = finder.findRequiredView(source, R.id.mem, "field 'mem'");
    target.mem = finder.castView(view, R.id.mem, "field 'mem'");
    view = finder.findRequiredView(source, R.id.appli, "field 'appli'");
    target.appli = finder.castView(view, R.id.appli, "field 'appli'");
    view = finder.findRequiredView(source, R.id.leads, "field 'leads'");
    target.leads = finder.castView(view, R.id.leads, "field 'leads'");
    view = finder.findRequiredView(source, R.id.item_check_demon, "field 'item_check_demon'");
    target.item_check_demon = finder.castView(view, R.id.item_check_demon, "field 'item_check_demon'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.item_check_marketing, "field 'item_check_marketing'");
    target.item_check_marketing = finder.castView(view, R.id.item_check_marketing, "field 'item_check_marketing'");
    // The message names both the field and the method because this one view backs the save field
    // and the save click handler.
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap runs save() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.summary, "field 'summary' and method 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    // Same pattern as save: the view is stored in the summary field and its clicks call summary(),
    // which starts the connection test.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.summary();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.s_meeting = null;
    target.rl_meeting = null;
    target.scrl = null;
    target.code = null;
    target.loan = null;
    target.mem = null;
    target.appli = null;
    target.leads = null;
    target.item_check_demon = null;
    target.img1 = null;
    target.item_check_marketing = null;
    target.save = null;
    target.summary = null;
  }
}
