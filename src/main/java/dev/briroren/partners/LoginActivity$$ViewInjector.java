/*
 * Binds the login screen's views into a LoginActivity by resource id and connects the login
 * button's click to onLoginClicked; reset clears the same five fields.
 */
package dev.briroren.partners;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field being filled, and the finder uses it in its error if
    // the required view is absent.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onLoginClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    // The debouncing listener collapses rapid repeated taps, so one burst of taps runs
    // onLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLoginClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.loc, "field 'loc'");
    target.loc = finder.castView(view, R.id.loc, "field 'loc'");
  }

  /**
   * Nulls every view reference that inject assigned, so the activity stops holding those views
   * once it is unbound.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.login = null;
    target.username = null;
    target.password = null;
    target.loc = null;
  }
}
