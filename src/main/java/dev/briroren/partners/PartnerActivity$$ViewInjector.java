/*
 * Binds the toolbar view into PartnerActivity.mToolbar by resource id; reset clears that reference
 * again.
 */
package dev.briroren.partners;

import android.view.View;

import butterknife.ButterKnife;

public class PartnerActivity$$ViewInjector<T extends PartnerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
  }
}
