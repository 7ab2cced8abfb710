/*
 * Binds AddLead's mToolbar field to the toolbar view of the given source when ButterKnife.inject
 * runs, and sets it back to null on reset.
 */
package dev.briroren.partners;

import butterknife.ButterKnife;

public class AddLead$$ViewInjector<T extends dev.briroren.partners.AddLead>  implements ButterKnife.Injector<T>
{

    @Override public void inject(final ButterKnife.Finder  finder, final T target, Object source) {
        
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        
        
    
    }

    @Override public void reset(T target) {
        
        target.mToolbar = null;
        
        
    
    }
}
