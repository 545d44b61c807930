package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.domain.repository.ContentRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Repos_ProvidesContentRepoFactory implements Factory<ContentRepo> {
  @Override
  public final ContentRepo get() {
    // Always throws a NullPointerException; no ContentRepo is ever produced here.
    throw null;
  }
}
