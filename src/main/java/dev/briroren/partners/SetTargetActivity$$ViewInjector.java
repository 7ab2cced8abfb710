/*
 * Binds SetTargetActivity's toolbar, recycler view and save button from the given source by
 * resource id, and sends clicks on the save button to the activity's onViewClicked. reset clears
 * the same three fields so the views are no longer held.
 */
package dev.briroren.partners;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SetTargetActivity$$ViewInjector<T extends SetTargetActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'my_recycler_view'");
    target.my_recycler_view = finder.castView(view, R.id.my_recycler_view, "field 'my_recycler_view'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // The listener goes on the found view itself. target is final so the anonymous class can call
    // back into the activity, and the debouncing base class passes accepted clicks to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.my_recycler_view = null;
    target.save = null;
  }
}
