/*
 * Binds the activity's view fields to layout views by resource id, and unbinds them again. inject
 * looks up each id, casts the view to the field's type and assigns it to the target. reset sets
 * the same fields back to null.
 */
package dev.briroren.partners;

import android.view.View;

import butterknife.ButterKnife;

public class NewRemoteBranchActivity$$ViewInjector<T extends NewRemoteBranchActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout without one of these ids makes ButterKnife throw at
   * inject time instead of leaving the field null. The quoted field name appears in that error
   * message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView get the same id and description, so a failed lookup or a wrong
    // view type names the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.aa, "field 'card_branch'");
    target.card_branch = finder.castView(view, R.id.aa, "field 'card_branch'");
    view = finder.findRequiredView(source, R.id.bb, "field 'card_sku'");
    target.card_sku = finder.castView(view, R.id.bb, "field 'card_sku'");
    view = finder.findRequiredView(source, R.id.btm, "field 'btm'");
    target.btm = finder.castView(view, R.id.btm, "field 'btm'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.saved, "field 'saved'");
    target.saved = finder.castView(view, R.id.saved, "field 'saved'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.na, "field 'stock_head'");
    target.stock_head = finder.castView(view, R.id.na, "field 'stock_head'");
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = finder.castView(view, R.id.yes, "field 'yes'");
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    view = finder.findRequiredView(source, R.id.quant_leaf, "field 'quant_leaf'");
    target.quant_leaf = finder.castView(view, R.id.quant_leaf, "field 'quant_leaf'");
    view = finder.findRequiredView(source, R.id.comments, "field 'comments'");
    target.comments = finder.castView(view, R.id.comments, "field 'comments'");
    view = finder.findRequiredView(source, R.id.my_recycler_view4, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.my_recycler_view4, "field 'mRecyclerView'");
  }

  /**
   * Nulls exactly the thirteen fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.card_branch = null;
    target.card_sku = null;
    target.btm = null;
    target.save = null;
    target.saved = null;
    target.rg = null;
    target.stock_head = null;
    target.yes = null;
    target.no = null;
    target.quant_leaf = null;
    target.comments = null;
    target.mRecyclerView = null;
  }
}
