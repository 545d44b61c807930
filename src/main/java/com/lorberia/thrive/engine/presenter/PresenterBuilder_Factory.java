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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PresenterBuilder_Factory implements Factory<PresenterBuilder> {
  @Override
  public PresenterBuilder get() {
    return newInstance();
  }

  public static PresenterBuilder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PresenterBuilder newInstance() {
    return new PresenterBuilder();
  }

  private static final class InstanceHolder {
    private static final PresenterBuilder_Factory INSTANCE = new PresenterBuilder_Factory();
  }
}
