package com.lorberia.thrive.screens.survey;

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
public final class SurveyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public final String get() {
    // The key must equal SurveyViewModel's fully qualified class name.
    return "com.lorberia.thrive.screens.survey.SurveyViewModel";
  }

  public static final class InstanceHolder {}
}
