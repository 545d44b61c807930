package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.AppDataModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAppDataModelFactory implements Factory<AppDataModel> {
  @Override
  public final AppDataModel get() {
    // Always throws a NullPointerException; no AppDataModel is ever produced here.
    throw null;
  }
}
