package com.lorberia.thrive.engine.presenter.feedback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Must equal FeedbackViewModel's fully qualified name, so moving or renaming that class has to
    // update this string.
    return "com.lorberia.thrive.engine.presenter.feedback.FeedbackViewModel";
  }

  public static final class InstanceHolder {
  }
}
