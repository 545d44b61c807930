package com.lorberia.thrive.engine.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterBuilder_MembersInjector implements MembersInjector<PresenterBuilder> {
  @Override
  public void injectMembers(PresenterBuilder instance) {
  }
}
