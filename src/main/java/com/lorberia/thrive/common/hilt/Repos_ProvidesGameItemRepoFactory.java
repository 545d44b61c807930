package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.domain.repository.GameItemRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Repos_ProvidesGameItemRepoFactory implements Factory<GameItemRepo> {
  @Override
  public final GameItemRepo get() {
    // Always throws a NullPointerException; no GameItemRepo is ever produced here.
    throw null;
  }
}
