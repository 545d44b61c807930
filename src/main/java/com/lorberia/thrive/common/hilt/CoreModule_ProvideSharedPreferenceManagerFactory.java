/*
 * Declares a Dagger Factory for SharedPrefManager, the preferences type the BaseFragment and
 * BaseDialogFragment injectors write into their targets; no scope or qualifier is recorded.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.store.SharedPrefManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSharedPreferenceManagerFactory implements Factory<SharedPrefManager> {
  @Override
  public final SharedPrefManager get() {
    throw null;
  }
}
