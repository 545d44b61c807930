/*
 * Builds UIDService objects for Dagger, giving each one the KeyValueRepository that the held
 * provider returns when get() is called. The repository type is the one KeyValueRepository_Factory
 * builds from a Context.
 */
package com.lorberia.thrive.engine.domain.usecase;

import com.lorberia.thrive.engine.data.repository.KeyValueRepository;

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
public final class UIDService_Factory implements Factory<UIDService> {
  private final Provider<KeyValueRepository> keyValueRepositoryProvider;

  public UIDService_Factory(Provider<KeyValueRepository> keyValueRepositoryProvider) {
    this.keyValueRepositoryProvider = keyValueRepositoryProvider;
  }

  @Override
  public UIDService get() {
    return newInstance(keyValueRepositoryProvider.get());
  }

  public static UIDService_Factory create(Provider<KeyValueRepository> keyValueRepositoryProvider) {
    // Each call returns a separate factory; the static newInstance() below skips providers
    // entirely for callers that already hold a repository.
    return new UIDService_Factory(keyValueRepositoryProvider);
  }

  public static UIDService newInstance(KeyValueRepository keyValueRepository) {
    return new UIDService(keyValueRepository);
  }
}
