/*
 * Builds GetMascotDataUseCase objects for Dagger. The factory holds a Provider of
 * MascotConfigRepository, and each get() pulls a repository from it and passes it to newInstance,
 * which calls the use case constructor.
 */
package com.lorberia.thrive.domain.usecase.mascot;

import com.lorberia.thrive.domain.repository.MascotConfigRepository;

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
public final class GetMascotDataUseCase_Factory implements Factory<GetMascotDataUseCase> {
  private final Provider<MascotConfigRepository> mascotConfigRepositoryProvider;

  public GetMascotDataUseCase_Factory(
      Provider<MascotConfigRepository> mascotConfigRepositoryProvider) {
    this.mascotConfigRepositoryProvider = mascotConfigRepositoryProvider;
  }

  @Override
  public GetMascotDataUseCase get() {
    // Asks the provider for a repository on every call and constructs a new use case each time,
    // because nothing is cached in this class.
    return newInstance(mascotConfigRepositoryProvider.get());
  }

  public static GetMascotDataUseCase_Factory create(
      Provider<MascotConfigRepository> mascotConfigRepositoryProvider) {
    return new GetMascotDataUseCase_Factory(mascotConfigRepositoryProvider);
  }

  public static GetMascotDataUseCase newInstance(
      MascotConfigRepository mascotConfigRepository) {
    return new GetMascotDataUseCase(mascotConfigRepository);
  }
}
