package com.lorberia.thrive.engine.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterBuilder_Factory implements Factory<PresenterBuilder> {
  @Override
  public final PresenterBuilder get() {
    throw null;
  }
}
