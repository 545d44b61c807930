/*
 * Supplies a FragmentManager by passing the BaseActivity from its provider to
 * ActivityModule.provideFragmentManager. Each get() repeats that lookup because no value is kept
 * here. A null return from the module method becomes a NullPointerException through
 * Preconditions.checkNotNull.
 */
package com.lorberia.thrive.common.dagger;

import androidx.fragment.app.FragmentManager;

import com.lorberia.thrive.common.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final Provider<BaseActivity> activityProvider;

  public ActivityModule_ProvideFragmentManagerFactory(Provider<BaseActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentManager get() {
    return proxyProvideFragmentManager(activityProvider.get());
  }

  public static ActivityModule_ProvideFragmentManagerFactory create(
      Provider<BaseActivity> activityProvider) {
    return new ActivityModule_ProvideFragmentManagerFactory(activityProvider);
  }

  /**
   * Usable directly when a BaseActivity is already at hand, with the same null rejection as get().
   */
  public static FragmentManager proxyProvideFragmentManager(BaseActivity activity) {
    return Preconditions.checkNotNull(
        ActivityModule.provideFragmentManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
