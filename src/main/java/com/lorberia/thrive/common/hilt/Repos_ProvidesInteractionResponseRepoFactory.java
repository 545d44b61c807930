/*
 * Input-free Dagger factory for the engine's InteractionResponseRepository: get delegates to
 * Repos.INSTANCE.providesInteractionResponseRepo, a null result throws, and one shared factory
 * object serves all create calls.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.engine.data.repository.InteractionResponseRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class Repos_ProvidesInteractionResponseRepoFactory implements Factory<InteractionResponseRepository> {
  @Override
  public InteractionResponseRepository get() {
    return providesInteractionResponseRepo();
  }

  public static Repos_ProvidesInteractionResponseRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InteractionResponseRepository providesInteractionResponseRepo() {
    // Sits in the common hilt package but supplies a type from the engine data package, so this
    // repository is bound through the same Repos module as the app repositories.
    return Preconditions.checkNotNullFromProvides(Repos.INSTANCE.providesInteractionResponseRepo());
  }

  private static final class InstanceHolder {
    private static final Repos_ProvidesInteractionResponseRepoFactory INSTANCE = new Repos_ProvidesInteractionResponseRepoFactory();
  }
}
