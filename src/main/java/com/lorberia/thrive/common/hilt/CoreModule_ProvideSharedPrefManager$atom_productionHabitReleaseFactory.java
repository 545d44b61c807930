package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.store.SharedPrefManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideSharedPrefManager$atom_productionHabitReleaseFactory implements Factory<SharedPrefManager> {
  @Override
  public SharedPrefManager get() {
    throw null;
  }
}
