package com.lorberia.thrive.screens.issue;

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
public final class IssueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Renaming or moving IssueViewModel needs this literal updated too.
    return "com.lorberia.thrive.screens.issue.IssueViewModel";
  }

  public static final class InstanceHolder {
  }
}
