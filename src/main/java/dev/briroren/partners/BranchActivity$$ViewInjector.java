/*
 * Connects a BranchActivity's view fields and click handlers to the views of a layout through
 * ButterKnife's Finder. inject looks up each view by resource id in source, casts it to the
 * field's declared type and stores it on target. reset later clears the same thirteen fields. The
 * click listeners capture target, so they call meeting, skip and gallery on whichever instance was
 * injected.
 */
package dev.briroren.partners;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BranchActivity$$ViewInjector<T extends BranchActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes injection fail
   * rather than leave a null field. The quoted text names the field and, for clickable views, the
   * bound method, for that failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.my_recycler_view3, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.my_recycler_view3, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_meeting, "field 'btn_meeting' and method 'meeting'");
    target.btn_meeting = finder.castView(view, R.id.btn_meeting, "field 'btn_meeting'");
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // on the meeting button does not run meeting twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.meeting();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'btn_skip' and method 'skip'");
    target.btn_skip = finder.castView(view, R.id.btn_skip, "field 'btn_skip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.skip();
        }
      });
    view = finder.findRequiredView(source, R.id.img1, "field 'img1' and method 'gallery'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gallery();
        }
      });
    view = finder.findRequiredView(source, R.id.scrl, "field 'scrl'");
    target.scrl = finder.castView(view, R.id.scrl, "field 'scrl'");
    view = finder.findRequiredView(source, R.id.quant_leaf, "field 'quant_leaf'");
    target.quant_leaf = finder.castView(view, R.id.quant_leaf, "field 'quant_leaf'");
    view = finder.findRequiredView(source, R.id.comments, "field 'comments'");
    target.comments = finder.castView(view, R.id.comments, "field 'comments'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    // The view with id na is stored in stock_head, so the field name and the id differ here.
    view = finder.findRequiredView(source, R.id.na, "field 'stock_head'");
    target.stock_head = finder.castView(view, R.id.na, "field 'stock_head'");
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = finder.castView(view, R.id.yes, "field 'yes'");
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
  }

  /**
   * Nulls every field that inject set, so the activity keeps no view references after unbinding.
   * The click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.btn_meeting = null;
    target.btn_skip = null;
    target.img1 = null;
    target.scrl = null;
    target.quant_leaf = null;
    target.comments = null;
    target.rg = null;
    target.stock_head = null;
    target.yes = null;
    target.no = null;
    target.logo = null;
  }
}
