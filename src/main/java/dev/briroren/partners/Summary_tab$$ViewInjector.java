/*
 * Binds and clears the toolbar of a Summary_tab. inject finds the required toolbar view in the
 * source and casts it into mToolbar, and reset sets that field back to null.
 */
package dev.briroren.partners;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class Summary_tab$$ViewInjector<T extends dev.briroren.partners.Summary_tab> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
  }
}
