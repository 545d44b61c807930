/*
 * Base class for ContentFlowActivity that runs Hilt field injection once, when the activity's
 * context becomes available. The constructor registers a listener, and that listener calls
 * injectMembers.
 */
package com.lorberia.thrive.screens.content;

import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.BaseViewModel;
import com.lorberia.thrive.common.VMBaseActivity;

public abstract class Hilt_ContentFlowActivity<M extends BaseViewModel, B extends ViewBinding> extends VMBaseActivity<M, B> {
  /**
   * Set to true before injecting, so any later injectMembers call, whether from the listener or
   * from elsewhere, does nothing.
   */
  public boolean injected = false;

  public Hilt_ContentFlowActivity() {
    // The cast requires every instance to be a ContentFlowActivity; any other subclass would throw
    // ClassCastException while it is being constructed.
    addOnContextAvailableListener(new Hilt_ContentFlowActivity$1((ContentFlowActivity) this));
  }

  @Override
  public final void injectMembers() {
    // Guard against double injection: only the first call reaches the component.
    if (!injected) {
      injected = true;
      ((ContentFlowActivity_GeneratedInjector) generatedComponent()).injectContentFlowActivity((ContentFlowActivity) this);
    }
  }
}
