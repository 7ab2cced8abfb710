/*
 * Binds the views of a ChangePJP screen to its fields, wires its save button, and later clears
 * those bindings again. inject looks up each view by resource id in the given source through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the target. The
 * lookups run in a fixed order: the toolbar, then thirty-one groups of four views, then the save
 * view. The save view also gets a debounced click listener that calls the target's save method.
 * reset nulls each field that inject assigned, so inject must run before the target reads any of
 * these fields.
 */
package dev.briroren.partners;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Implements ButterKnife.Injector for ChangePJP or any subclass of it, since every field it
 * touches is reached through a ChangePJP reference. Those fields must be visible from this
 * package, because they are assigned directly rather than through setters. The class keeps no
 * state of its own, so one instance can serve any number of targets. All it knows about the layout
 * is the fixed list of ids written out below; nothing loops over them or reads them from
 * elsewhere.
 */
public class ChangePJP$$ViewInjector<T extends ChangePJP> implements ButterKnife.Injector<T> {
  /**
   * Fills the target's view fields from source; the Finder decides how source is searched, for
   * example as an Activity, a View or a Dialog. Each assignment calls findRequiredView, which
   * throws an IllegalStateException quoting the description string if the id is not found. It then
   * calls castView, which throws the same way if the view is not of the field's type. So one
   * missing or mistyped view stops injection partway, with earlier fields set and later ones
   * untouched.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted description is used only in error messages, so it should name the same field as
    // the left-hand side for a failure to point at the right member. castView receives the id
    // again purely so it can report it if the cast fails.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    // First of thirty-one groups that repeat the same four bindings with suffixes 1 to 31: ll_n,
    // date_n, s_partner_n and s_branch_n, each read from the id of the same name. With the toolbar
    // and the save view this makes 126 lookups in all. Adding or removing a group needs the
    // matching id in the layout, the matching field on ChangePJP and the matching line in reset.
    target.ll_1 = finder.castView(finder.findRequiredView(source, R.id.ll_1, "field 'll_1'"), R.id.ll_1, "field 'll_1'");
    target.date_1 = finder.castView(finder.findRequiredView(source, R.id.date_1, "field 'date_1'"), R.id.date_1, "field 'date_1'");
    target.s_partner_1 = finder.castView(finder.findRequiredView(source, R.id.s_partner_1, "field 's_partner_1'"), R.id.s_partner_1, "field 's_partner_1'");
    target.s_branch_1 = finder.castView(finder.findRequiredView(source, R.id.s_branch_1, "field 's_branch_1'"), R.id.s_branch_1, "field 's_branch_1'");
    // Every group follows the same pattern with only the suffix changed. For n = 7, the lookups
    // use R.id.ll_7, R.id.date_7, R.id.s_partner_7 and R.id.s_branch_7 and store into ll_7,
    // date_7, s_partner_7 and s_branch_7.
    target.ll_2 = finder.castView(finder.findRequiredView(source, R.id.ll_2, "field 'll_2'"), R.id.ll_2, "field 'll_2'");
    target.date_2 = finder.castView(finder.findRequiredView(source, R.id.date_2, "field 'date_2'"), R.id.date_2, "field 'date_2'");
    target.s_partner_2 = finder.castView(finder.findRequiredView(source, R.id.s_partner_2, "field 's_partner_2'"), R.id.s_partner_2, "field 's_partner_2'");
    target.s_branch_2 = finder.castView(finder.findRequiredView(source, R.id.s_branch_2, "field 's_branch_2'"), R.id.s_branch_2, "field 's_branch_2'");
    target.ll_3 = finder.castView(finder.findRequiredView(source, R.id.ll_3, "field 'll_3'"), R.id.ll_3, "field 'll_3'");
    target.date_3 = finder.castView(finder.findRequiredView(source, R.id.date_3, "field 'date_3'"), R.id.date_3, "field 'date_3'");
    target.s_partner_3 = finder.castView(finder.findRequiredView(source, R.id.s_partner_3, "field 's_partner_3'"), R.id.s_partner_3, "field 's_partner_3'");
    target.s_branch_3 = finder.castView(finder.findRequiredView(source, R.id.s_branch_3, "field 's_branch_3'"), R.id.s_branch_3, "field 's_branch_3'");
    target.ll_4 = finder.castView(finder.findRequiredView(source, R.id.ll_4, "field 'll_4'"), R.id.ll_4, "field 'll_4'");
    target.date_4 = finder.castView(finder.findRequiredView(source, R.id.date_4, "field 'date_4'"), R.id.date_4, "field 'date_4'");
    target.s_partner_4 = finder.castView(finder.findRequiredView(source, R.id.s_partner_4, "field 's_partner_4'"), R.id.s_partner_4, "field 's_partner_4'");
    target.s_branch_4 = finder.castView(finder.findRequiredView(source, R.id.s_branch_4, "field 's_branch_4'"), R.id.s_branch_4, "field 's_branch_4'");
    target.ll_5 = finder.castView(finder.findRequiredView(source, R.id.ll_5, "field 'll_5'"), R.id.ll_5, "field 'll_5'");
    target.date_5 = finder.castView(finder.findRequiredView(source, R.id.date_5, "field 'date_5'"), R.id.date_5, "field 'date_5'");
    target.s_partner_5 = finder.castView(finder.findRequiredView(source, R.id.s_partner_5, "field 's_partner_5'"), R.id.s_partner_5, "field 's_partner_5'");
    target.s_branch_5 = finder.castView(finder.findRequiredView(source, R.id.s_branch_5, "field 's_branch_5'"), R.id.s_branch_5, "field 's_branch_5'");
    target.ll_6 = finder.castView(finder.findRequiredView(source, R.id.ll_6, "field 'll_6'"), R.id.ll_6, "field 'll_6'");
    target.date_6 = finder.castView(finder.findRequiredView(source, R.id.date_6, "field 'date_6'"), R.id.date_6, "field 'date_6'");
    target.s_partner_6 = finder.castView(finder.findRequiredView(source, R.id.s_partner_6, "field 's_partner_6'"), R.id.s_partner_6, "field 's_partner_6'");
    target.s_branch_6 = finder.castView(finder.findRequiredView(source, R.id.s_branch_6, "field 's_branch_6'"), R.id.s_branch_6, "field 's_branch_6'");
    target.ll_7 = finder.castView(finder.findRequiredView(source, R.id.ll_7, "field 'll_7'"), R.id.ll_7, "field 'll_7'");
    target.date_7 = finder.castView(finder.findRequiredView(source, R.id.date_7, "field 'date_7'"), R.id.date_7, "field 'date_7'");
    target.s_partner_7 = finder.castView(finder.findRequiredView(source, R.id.s_partner_7, "field 's_partner_7'"), R.id.s_partner_7, "field 's_partner_7'");
    target.s_branch_7 = finder.castView(finder.findRequiredView(source, R.id.s_branch_7, "field 's_branch_7'"), R.id.s_branch_7, "field 's_branch_7'");
    target.ll_8 = finder.castView(finder.findRequiredView(source, R.id.ll_8, "field 'll_8'"), R.id.ll_8, "field 'll_8'");
    target.date_8 = finder.castView(finder.findRequiredView(source, R.id.date_8, "field 'date_8'"), R.id.date_8, "field 'date_8'");
    target.s_partner_8 = finder.castView(finder.findRequiredView(source, R.id.s_partner_8, "field 's_partner_8'"), R.id.s_partner_8, "field 's_partner_8'");
    target.s_branch_8 = finder.castView(finder.findRequiredView(source, R.id.s_branch_8, "field 's_branch_8'"), R.id.s_branch_8, "field 's_branch_8'");
    target.ll_9 = finder.castView(finder.findRequiredView(source, R.id.ll_9, "field 'll_9'"), R.id.ll_9, "field 'll_9'");
    target.date_9 = finder.castView(finder.findRequiredView(source, R.id.date_9, "field 'date_9'"), R.id.date_9, "field 'date_9'");
    target.s_partner_9 = finder.castView(finder.findRequiredView(source, R.id.s_partner_9, "field 's_partner_9'"), R.id.s_partner_9, "field 's_partner_9'");
    target.s_branch_9 = finder.castView(finder.findRequiredView(source, R.id.s_branch_9, "field 's_branch_9'"), R.id.s_branch_9, "field 's_branch_9'");
    target.ll_10 = finder.castView(finder.findRequiredView(source, R.id.ll_10, "field 'll_10'"), R.id.ll_10, "field 'll_10'");
    target.date_10 = finder.castView(finder.findRequiredView(source, R.id.date_10, "field 'date_10'"), R.id.date_10, "field 'date_10'");
    target.s_partner_10 = finder.castView(finder.findRequiredView(source, R.id.s_partner_10, "field 's_partner_10'"), R.id.s_partner_10, "field 's_partner_10'");
    target.s_branch_10 = finder.castView(finder.findRequiredView(source, R.id.s_branch_10, "field 's_branch_10'"), R.id.s_branch_10, "field 's_branch_10'");
    target.ll_11 = finder.castView(finder.findRequiredView(source, R.id.ll_11, "field 'll_11'"), R.id.ll_11, "field 'll_11'");
    target.date_11 = finder.castView(finder.findRequiredView(source, R.id.date_11, "field 'date_11'"), R.id.date_11, "field 'date_11'");
    target.s_partner_11 = finder.castView(finder.findRequiredView(source, R.id.s_partner_11, "field 's_partner_11'"), R.id.s_partner_11, "field 's_partner_11'");
    target.s_branch_11 = finder.castView(finder.findRequiredView(source, R.id.s_branch_11, "field 's_branch_11'"), R.id.s_branch_11, "field 's_branch_11'");
    // The order of the groups matters only for which fields are already set when a lookup throws.
    // For example, if R.id.ll_12 is missing from the layout, the toolbar and groups 1 to 11 are
    // assigned. Nothing from this line onward is applied, and that includes the click listener on
    // the save view.
    target.ll_12 = finder.castView(finder.findRequiredView(source, R.id.ll_12, "field 'll_12'"), R.id.ll_12, "field 'll_12'");
    target.date_12 = finder.castView(finder.findRequiredView(source, R.id.date_12, "field 'date_12'"), R.id.date_12, "field 'date_12'");
    target.s_partner_12 = finder.castView(finder.findRequiredView(source, R.id.s_partner_12, "field 's_partner_12'"), R.id.s_partner_12, "field 's_partner_12'");
    target.s_branch_12 = finder.castView(finder.findRequiredView(source, R.id.s_branch_12, "field 's_branch_12'"), R.id.s_branch_12, "field 's_branch_12'");
    target.ll_13 = finder.castView(finder.findRequiredView(source, R.id.ll_13, "field 'll_13'"), R.id.ll_13, "field 'll_13'");
    target.date_13 = finder.castView(finder.findRequiredView(source, R.id.date_13, "field 'date_13'"), R.id.date_13, "field 'date_13'");
    target.s_partner_13 = finder.castView(finder.findRequiredView(source, R.id.s_partner_13, "field 's_partner_13'"), R.id.s_partner_13, "field 's_partner_13'");
    target.s_branch_13 = finder.castView(finder.findRequiredView(source, R.id.s_branch_13, "field 's_branch_13'"), R.id.s_branch_13, "field 's_branch_13'");
    target.ll_14 = finder.castView(finder.findRequiredView(source, R.id.ll_14, "field 'll_14'"), R.id.ll_14, "field 'll_14'");
    target.date_14 = finder.castView(finder.findRequiredView(source, R.id.date_14, "field 'date_14'"), R.id.date_14, "field 'date_14'");
    target.s_partner_14 = finder.castView(finder.findRequiredView(source, R.id.s_partner_14, "field 's_partner_14'"), R.id.s_partner_14, "field 's_partner_14'");
    target.s_branch_14 = finder.castView(finder.findRequiredView(source, R.id.s_branch_14, "field 's_branch_14'"), R.id.s_branch_14, "field 's_branch_14'");
    target.ll_15 = finder.castView(finder.findRequiredView(source, R.id.ll_15, "field 'll_15'"), R.id.ll_15, "field 'll_15'");
    target.date_15 = finder.castView(finder.findRequiredView(source, R.id.date_15, "field 'date_15'"), R.id.date_15, "field 'date_15'");
    target.s_partner_15 = finder.castView(finder.findRequiredView(source, R.id.s_partner_15, "field 's_partner_15'"), R.id.s_partner_15, "field 's_partner_15'");
    target.s_branch_15 = finder.castView(finder.findRequiredView(source, R.id.s_branch_15, "field 's_branch_15'"), R.id.s_branch_15, "field 's_branch_15'");
    target.ll_16 = finder.castView(finder.findRequiredView(source, R.id.ll_16, "field 'll_16'"), R.id.ll_16, "field 'll_16'");
    target.date_16 = finder.castView(finder.findRequiredView(source, R.id.date_16, "field 'date_16'"), R.id.date_16, "field 'date_16'");
    target.s_partner_16 = finder.castView(finder.findRequiredView(source, R.id.s_partner_16, "field 's_partner_16'"), R.id.s_partner_16, "field 's_partner_16'");
    target.s_branch_16 = finder.castView(finder.findRequiredView(source, R.id.s_branch_16, "field 's_branch_16'"), R.id.s_branch_16, "field 's_branch_16'");
    target.ll_17 = finder.castView(finder.findRequiredView(source, R.id.ll_17, "field 'll_17'"), R.id.ll_17, "field 'll_17'");
    target.date_17 = finder.castView(finder.findRequiredView(source, R.id.date_17, "field 'date_17'"), R.id.date_17, "field 'date_17'");
    target.s_partner_17 = finder.castView(finder.findRequiredView(source, R.id.s_partner_17, "field 's_partner_17'"), R.id.s_partner_17, "field 's_partner_17'");
    target.s_branch_17 = finder.castView(finder.findRequiredView(source, R.id.s_branch_17, "field 's_branch_17'"), R.id.s_branch_17, "field 's_branch_17'");
    target.ll_18 = finder.castView(finder.findRequiredView(source, R.id.ll_18, "field 'll_18'"), R.id.ll_18, "field 'll_18'");
    target.date_18 = finder.castView(finder.findRequiredView(source, R.id.date_18, "field 'date_18'"), R.id.date_18, "field 'date_18'");
    target.s_partner_18 = finder.castView(finder.findRequiredView(source, R.id.s_partner_18, "field 's_partner_18'"), R.id.s_partner_18, "field 's_partner_18'");
    target.s_branch_18 = finder.castView(finder.findRequiredView(source, R.id.s_branch_18, "field 's_branch_18'"), R.id.s_branch_18, "field 's_branch_18'");
    target.ll_19 = finder.castView(finder.findRequiredView(source, R.id.ll_19, "field 'll_19'"), R.id.ll_19, "field 'll_19'");
    target.date_19 = finder.castView(finder.findRequiredView(source, R.id.date_19, "field 'date_19'"), R.id.date_19, "field 'date_19'");
    target.s_partner_19 = finder.castView(finder.findRequiredView(source, R.id.s_partner_19, "field 's_partner_19'"), R.id.s_partner_19, "field 's_partner_19'");
    target.s_branch_19 = finder.castView(finder.findRequiredView(source, R.id.s_branch_19, "field 's_branch_19'"), R.id.s_branch_19, "field 's_branch_19'");
    target.ll_20 = finder.castView(finder.findRequiredView(source, R.id.ll_20, "field 'll_20'"), R.id.ll_20, "field 'll_20'");
    target.date_20 = finder.castView(finder.findRequiredView(source, R.id.date_20, "field 'date_20'"), R.id.date_20, "field 'date_20'");
    target.s_partner_20 = finder.castView(finder.findRequiredView(source, R.id.s_partner_20, "field 's_partner_20'"), R.id.s_partner_20, "field 's_partner_20'");
    target.s_branch_20 = finder.castView(finder.findRequiredView(source, R.id.s_branch_20, "field 's_branch_20'"), R.id.s_branch_20, "field 's_branch_20'");
    target.ll_21 = finder.castView(finder.findRequiredView(source, R.id.ll_21, "field 'll_21'"), R.id.ll_21, "field 'll_21'");
    target.date_21 = finder.castView(finder.findRequiredView(source, R.id.date_21, "field 'date_21'"), R.id.date_21, "field 'date_21'");
    target.s_partner_21 = finder.castView(finder.findRequiredView(source, R.id.s_partner_21, "field 's_partner_21'"), R.id.s_partner_21, "field 's_partner_21'");
    target.s_branch_21 = finder.castView(finder.findRequiredView(source, R.id.s_branch_21, "field 's_branch_21'"), R.id.s_branch_21, "field 's_branch_21'");
    target.ll_22 = finder.castView(finder.findRequiredView(source, R.id.ll_22, "field 'll_22'"), R.id.ll_22, "field 'll_22'");
    target.date_22 = finder.castView(finder.findRequiredView(source, R.id.date_22, "field 'date_22'"), R.id.date_22, "field 'date_22'");
    target.s_partner_22 = finder.castView(finder.findRequiredView(source, R.id.s_partner_22, "field 's_partner_22'"), R.id.s_partner_22, "field 's_partner_22'");
    target.s_branch_22 = finder.castView(finder.findRequiredView(source, R.id.s_branch_22, "field 's_branch_22'"), R.id.s_branch_22, "field 's_branch_22'");
    // A typo in one suffix, such as pairing field date_23 with R.id.date_24, would not throw here
    // as long as both ids exist and the cast succeeds. Two fields would then silently share one
    // view, so each line's field, id and description must carry the same number.
    target.ll_23 = finder.castView(finder.findRequiredView(source, R.id.ll_23, "field 'll_23'"), R.id.ll_23, "field 'll_23'");
    target.date_23 = finder.castView(finder.findRequiredView(source, R.id.date_23, "field 'date_23'"), R.id.date_23, "field 'date_23'");
    target.s_partner_23 = finder.castView(finder.findRequiredView(source, R.id.s_partner_23, "field 's_partner_23'"), R.id.s_partner_23, "field 's_partner_23'");
    target.s_branch_23 = finder.castView(finder.findRequiredView(source, R.id.s_branch_23, "field 's_branch_23'"), R.id.s_branch_23, "field 's_branch_23'");
    target.ll_24 = finder.castView(finder.findRequiredView(source, R.id.ll_24, "field 'll_24'"), R.id.ll_24, "field 'll_24'");
    target.date_24 = finder.castView(finder.findRequiredView(source, R.id.date_24, "field 'date_24'"), R.id.date_24, "field 'date_24'");
    target.s_partner_24 = finder.castView(finder.findRequiredView(source, R.id.s_partner_24, "field 's_partner_24'"), R.id.s_partner_24, "field 's_partner_24'");
    target.s_branch_24 = finder.castView(finder.findRequiredView(source, R.id.s_branch_24, "field 's_branch_24'"), R.id.s_branch_24, "field 's_branch_24'");
    target.ll_25 = finder.castView(finder.findRequiredView(source, R.id.ll_25, "field 'll_25'"), R.id.ll_25, "field 'll_25'");
    target.date_25 = finder.castView(finder.findRequiredView(source, R.id.date_25, "field 'date_25'"), R.id.date_25, "field 'date_25'");
    target.s_partner_25 = finder.castView(finder.findRequiredView(source, R.id.s_partner_25, "field 's_partner_25'"), R.id.s_partner_25, "field 's_partner_25'");
    target.s_branch_25 = finder.castView(finder.findRequiredView(source, R.id.s_branch_25, "field 's_branch_25'"), R.id.s_branch_25, "field 's_branch_25'");
    target.ll_26 = finder.castView(finder.findRequiredView(source, R.id.ll_26, "field 'll_26'"), R.id.ll_26, "field 'll_26'");
    target.date_26 = finder.castView(finder.findRequiredView(source, R.id.date_26, "field 'date_26'"), R.id.date_26, "field 'date_26'");
    target.s_partner_26 = finder.castView(finder.findRequiredView(source, R.id.s_partner_26, "field 's_partner_26'"), R.id.s_partner_26, "field 's_partner_26'");
    target.s_branch_26 = finder.castView(finder.findRequiredView(source, R.id.s_branch_26, "field 's_branch_26'"), R.id.s_branch_26, "field 's_branch_26'");
    target.ll_27 = finder.castView(finder.findRequiredView(source, R.id.ll_27, "field 'll_27'"), R.id.ll_27, "field 'll_27'");
    target.date_27 = finder.castView(finder.findRequiredView(source, R.id.date_27, "field 'date_27'"), R.id.date_27, "field 'date_27'");
    target.s_partner_27 = finder.castView(finder.findRequiredView(source, R.id.s_partner_27, "field 's_partner_27'"), R.id.s_partner_27, "field 's_partner_27'");
    target.s_branch_27 = finder.castView(finder.findRequiredView(source, R.id.s_branch_27, "field 's_branch_27'"), R.id.s_branch_27, "field 's_branch_27'");
    target.ll_28 = finder.castView(finder.findRequiredView(source, R.id.ll_28, "field 'll_28'"), R.id.ll_28, "field 'll_28'");
    target.date_28 = finder.castView(finder.findRequiredView(source, R.id.date_28, "field 'date_28'"), R.id.date_28, "field 'date_28'");
    target.s_partner_28 = finder.castView(finder.findRequiredView(source, R.id.s_partner_28, "field 's_partner_28'"), R.id.s_partner_28, "field 's_partner_28'");
    target.s_branch_28 = finder.castView(finder.findRequiredView(source, R.id.s_branch_28, "field 's_branch_28'"), R.id.s_branch_28, "field 's_branch_28'");
    target.ll_29 = finder.castView(finder.findRequiredView(source, R.id.ll_29, "field 'll_29'"), R.id.ll_29, "field 'll_29'");
    target.date_29 = finder.castView(finder.findRequiredView(source, R.id.date_29, "field 'date_29'"), R.id.date_29, "field 'date_29'");
    target.s_partner_29 = finder.castView(finder.findRequiredView(source, R.id.s_partner_29, "field 's_partner_29'"), R.id.s_partner_29, "field 's_partner_29'");
    target.s_branch_29 = finder.castView(finder.findRequiredView(source, R.id.s_branch_29, "field 's_branch_29'"), R.id.s_branch_29, "field 's_branch_29'");
    target.ll_30 = finder.castView(finder.findRequiredView(source, R.id.ll_30, "field 'll_30'"), R.id.ll_30, "field 'll_30'");
    target.date_30 = finder.castView(finder.findRequiredView(source, R.id.date_30, "field 'date_30'"), R.id.date_30, "field 'date_30'");
    target.s_partner_30 = finder.castView(finder.findRequiredView(source, R.id.s_partner_30, "field 's_partner_30'"), R.id.s_partner_30, "field 's_partner_30'");
    target.s_branch_30 = finder.castView(finder.findRequiredView(source, R.id.s_branch_30, "field 's_branch_30'"), R.id.s_branch_30, "field 's_branch_30'");
    // Last group. The suffix stops at 31, so a layout with more rows needs new fields and new
    // lines both here and in reset.
    target.ll_31 = finder.castView(finder.findRequiredView(source, R.id.ll_31, "field 'll_31'"), R.id.ll_31, "field 'll_31'");
    target.date_31 = finder.castView(finder.findRequiredView(source, R.id.date_31, "field 'date_31'"), R.id.date_31, "field 'date_31'");
    target.s_partner_31 = finder.castView(finder.findRequiredView(source, R.id.s_partner_31, "field 's_partner_31'"), R.id.s_partner_31, "field 's_partner_31'");
    target.s_branch_31 = finder.castView(finder.findRequiredView(source, R.id.s_branch_31, "field 's_branch_31'"), R.id.s_branch_31, "field 's_branch_31'");
    // The save view is held in a local because it is used twice: once for the field and once to
    // attach the listener. This avoids a second lookup for the same id.
    View view;
    // This description names both the field and the method, so the error for a missing save view
    // reports that both bindings depend on it. The lookup throws before any listener is set, so a
    // target without a save view never gets a half-wired button.
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    // The cast is applied only to the value stored in the field; the local view keeps its plain
    // View type for the listener call that follows.
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // The listener goes on the uncast view returned by the lookup. setOnClickListener is a View
    // method, so this works whatever type the save field is declared with.
    // DebouncingOnClickListener passes a click on to doClick only while its shared enabled flag is
    // set. It clears the flag on each click and posts a task that sets it again, so rapid repeated
    // taps reach save at most once before that task runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view passed in is ignored; each click goes to the same target instance that
        // was injected, whichever view raised it.
        @Override public void doClick(View clicked) {
          // The target parameter is declared final so this anonymous class may capture it. As a
          // result, the listener keeps a reference to the target for as long as the save view
          // keeps the listener.
          target.save();
        }
      });
  }

  /**
   * Undoes inject by setting each field it assigned back to null, in the same order, so the target
   * stops holding the views once the views are discarded. Only the fields change: no view is
   * touched, and the listener set on the save view in inject is not removed here and still points
   * at the target. reset can be called on a target that was never injected; it simply writes null
   * over whatever those fields held.
   */
  @Override public void reset(T target) {
    // Clearing starts with the toolbar, matching the first assignment in inject. Nothing here
    // depends on that order, because each line is a plain field write that cannot throw.
    target.mToolbar = null;
    // Each group's four fields are cleared together. Keep this list in step with inject: a field
    // assigned there but missing here keeps a reference to its view after reset.
    target.ll_1 = null;
    target.date_1 = null;
    target.s_partner_1 = null;
    target.s_branch_1 = null;
    target.ll_2 = null;
    target.date_2 = null;
    target.s_partner_2 = null;
    target.s_branch_2 = null;
    target.ll_3 = null;
    target.date_3 = null;
    target.s_partner_3 = null;
    target.s_branch_3 = null;
    target.ll_4 = null;
    target.date_4 = null;
    target.s_partner_4 = null;
    target.s_branch_4 = null;
    target.ll_5 = null;
    target.date_5 = null;
    target.s_partner_5 = null;
    target.s_branch_5 = null;
    target.ll_6 = null;
    target.date_6 = null;
    target.s_partner_6 = null;
    target.s_branch_6 = null;
    target.ll_7 = null;
    target.date_7 = null;
    target.s_partner_7 = null;
    target.s_branch_7 = null;
    target.ll_8 = null;
    target.date_8 = null;
    target.s_partner_8 = null;
    target.s_branch_8 = null;
    target.ll_9 = null;
    target.date_9 = null;
    target.s_partner_9 = null;
    target.s_branch_9 = null;
    target.ll_10 = null;
    target.date_10 = null;
    target.s_partner_10 = null;
    target.s_branch_10 = null;
    target.ll_11 = null;
    target.date_11 = null;
    target.s_partner_11 = null;
    target.s_branch_11 = null;
    target.ll_12 = null;
    target.date_12 = null;
    target.s_partner_12 = null;
    target.s_branch_12 = null;
    target.ll_13 = null;
    target.date_13 = null;
    target.s_partner_13 = null;
    target.s_branch_13 = null;
    target.ll_14 = null;
    target.date_14 = null;
    target.s_partner_14 = null;
    target.s_branch_14 = null;
    target.ll_15 = null;
    target.date_15 = null;
    target.s_partner_15 = null;
    target.s_branch_15 = null;
    // The groups continue with the same four nulls per suffix. As in inject, there is no loop, so
    // every suffix from 1 to 31 is written out.
    target.ll_16 = null;
    target.date_16 = null;
    target.s_partner_16 = null;
    target.s_branch_16 = null;
    target.ll_17 = null;
    target.date_17 = null;
    target.s_partner_17 = null;
    target.s_branch_17 = null;
    target.ll_18 = null;
    target.date_18 = null;
    target.s_partner_18 = null;
    target.s_branch_18 = null;
    target.ll_19 = null;
    target.date_19 = null;
    target.s_partner_19 = null;
    target.s_branch_19 = null;
    target.ll_20 = null;
    target.date_20 = null;
    target.s_partner_20 = null;
    target.s_branch_20 = null;
    target.ll_21 = null;
    target.date_21 = null;
    target.s_partner_21 = null;
    target.s_branch_21 = null;
    target.ll_22 = null;
    target.date_22 = null;
    target.s_partner_22 = null;
    target.s_branch_22 = null;
    target.ll_23 = null;
    target.date_23 = null;
    target.s_partner_23 = null;
    target.s_branch_23 = null;
    target.ll_24 = null;
    target.date_24 = null;
    target.s_partner_24 = null;
    target.s_branch_24 = null;
    target.ll_25 = null;
    target.date_25 = null;
    target.s_partner_25 = null;
    target.s_branch_25 = null;
    target.ll_26 = null;
    target.date_26 = null;
    target.s_partner_26 = null;
    target.s_branch_26 = null;
    target.ll_27 = null;
    target.date_27 = null;
    target.s_partner_27 = null;
    target.s_branch_27 = null;
    target.ll_28 = null;
    target.date_28 = null;
    target.s_partner_28 = null;
    target.s_branch_28 = null;
    target.ll_29 = null;
    target.date_29 = null;
    target.s_partner_29 = null;
    target.s_branch_29 = null;
    target.ll_30 = null;
    target.date_30 = null;
    target.s_partner_30 = null;
    target.s_branch_30 = null;
    // Last group cleared; after this line every ll_n, date_n, s_partner_n and s_branch_n field for
    // n from 1 to 31 is null, and any code that reads them must check for that or run only between
    // inject and reset.
    target.ll_31 = null;
    target.date_31 = null;
    target.s_partner_31 = null;
    target.s_branch_31 = null;
    // The save field is cleared last, matching its place in inject. The field is emptied, but the
    // click listener attached in inject remains on the view itself and still calls save on this
    // target.
    target.save = null;
  }
}
