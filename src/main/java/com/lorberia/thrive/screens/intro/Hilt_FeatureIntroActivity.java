/*
 * Hilt base for FeatureIntroActivity that injects it once, from a context-available listener added
 * in the constructor, using the component returned by generatedComponent() inherited through
 * VMBaseActivity.
 */
package com.lorberia.thrive.screens.intro;

import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.BaseViewModel;
import com.lorberia.thrive.common.VMBaseActivity;

public abstract class Hilt_FeatureIntroActivity<M extends BaseViewModel, B extends ViewBinding> extends VMBaseActivity<M, B> {
  public boolean injected = false;

  public Hilt_FeatureIntroActivity() {
    addOnContextAvailableListener(new Hilt_FeatureIntroActivity$1((FeatureIntroActivity) this));
  }

  @Override
  public final void injectMembers() {
    // The flag keeps repeated calls from injecting the activity twice.
    if (!injected) {
      injected = true;
      ((FeatureIntroActivity_GeneratedInjector) generatedComponent()).injectFeatureIntroActivity((FeatureIntroActivity) this);
    }
  }
}
