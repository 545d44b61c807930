package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.engine.data.repository.InteractionResponseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Repos_ProvidesInteractionResponseRepoFactory implements Factory<InteractionResponseRepository> {
  @Override
  public final InteractionResponseRepository get() {
    // A new InteractionResponseRepository on each call; this class caches nothing.
    return new InteractionResponseRepository();
  }

  public static final class InstanceHolder {
  }
}
