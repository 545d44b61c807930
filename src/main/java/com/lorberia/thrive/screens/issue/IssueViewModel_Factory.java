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
public final class IssueViewModel_Factory implements Factory<IssueViewModel> {
  @Override
  public IssueViewModel get() {
    throw null;
  }

}
