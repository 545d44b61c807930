/*
 * Base for HomeActivity that delays dependency injection until the activity has a context. The
 * constructor registers a listener, and the listener calls injectMembers. injectMembers runs the
 * generated injector at most once, because of the injected flag.
 */
package com.lorberia.thrive.screens.home;

import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.BaseViewModel;
import com.lorberia.thrive.common.VMBaseActivity;

public abstract class Hilt_HomeActivity<M extends BaseViewModel, B extends ViewBinding> extends VMBaseActivity<M,B> {
    public boolean injected = false;

    public Hilt_HomeActivity() {
        super();
        // The cast makes this constructor work only for HomeActivity instances; any other subclass
        // fails here with ClassCastException.
        addOnContextAvailableListener(new Hilt_HomeActivity$1((HomeActivity) this));
    }

    @Override
    public final void injectMembers() {
        if (!injected) {
            // The flag is set before injecting, so a repeated context callback does not inject
            // twice.
            injected = true;
            HomeActivity_GeneratedInjector generatedInjector = (HomeActivity_GeneratedInjector) generatedComponent();
            HomeActivity uncasted = (HomeActivity) (Object) this;
            generatedInjector.injectHomeActivity(uncasted);
        }
    }
}
