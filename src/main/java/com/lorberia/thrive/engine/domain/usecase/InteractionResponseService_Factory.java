/*
 * Builds InteractionResponseService objects for Dagger, each receiving an
 * InteractionResponseRepository through its constructor. The factory keeps only a provider and not
 * a repository, so get() asks that provider anew every time and then calls newInstance().
 * newInstance() can also be used on its own when a repository is already at hand.
 */
package com.lorberia.thrive.engine.domain.usecase;

import com.lorberia.thrive.engine.data.repository.InteractionResponseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InteractionResponseService_Factory implements Factory<InteractionResponseService> {
  private final Provider<InteractionResponseRepository> interactionResponseRepositoryProvider;

  public InteractionResponseService_Factory(
      Provider<InteractionResponseRepository> interactionResponseRepositoryProvider) {
    this.interactionResponseRepositoryProvider = interactionResponseRepositoryProvider;
  }

  @Override
  public InteractionResponseService get() {
    // Each call yields a distinct service; whatever the provider returns, null included, is passed
    // straight to the constructor, because nothing here checks it.
    return newInstance(interactionResponseRepositoryProvider.get());
  }

  public static InteractionResponseService_Factory create(
      Provider<InteractionResponseRepository> interactionResponseRepositoryProvider) {
    return new InteractionResponseService_Factory(interactionResponseRepositoryProvider);
  }

  public static InteractionResponseService newInstance(
      InteractionResponseRepository interactionResponseRepository) {
    return new InteractionResponseService(interactionResponseRepository);
  }
}
