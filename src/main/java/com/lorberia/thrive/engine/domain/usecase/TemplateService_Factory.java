/*
 * Builds TemplateService objects for Dagger from an InteractionTemplateRepository. create() wraps
 * the supplied provider in a new factory, get() resolves the repository through that provider, and
 * newInstance() makes the plain constructor call. The dependency is therefore fixed when the
 * service is constructed, and this code never changes it afterwards.
 */
package com.lorberia.thrive.engine.domain.usecase;

import com.lorberia.thrive.engine.data.repository.InteractionTemplateRepository;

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
public final class TemplateService_Factory implements Factory<TemplateService> {
  private final Provider<InteractionTemplateRepository> interactionTemplateRepositoryProvider;

  public TemplateService_Factory(
      Provider<InteractionTemplateRepository> interactionTemplateRepositoryProvider) {
    this.interactionTemplateRepositoryProvider = interactionTemplateRepositoryProvider;
  }

  @Override
  public TemplateService get() {
    // Resolving the provider here, and not when the factory is built, defers getting the
    // repository until a service is actually requested.
    return newInstance(interactionTemplateRepositoryProvider.get());
  }

  public static TemplateService_Factory create(
      Provider<InteractionTemplateRepository> interactionTemplateRepositoryProvider) {
    return new TemplateService_Factory(interactionTemplateRepositoryProvider);
  }

  public static TemplateService newInstance(
      InteractionTemplateRepository interactionTemplateRepository) {
    return new TemplateService(interactionTemplateRepository);
  }
}
