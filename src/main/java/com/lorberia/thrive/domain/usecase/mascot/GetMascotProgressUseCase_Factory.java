/*
 * Supplies GetMascotProgressUseCase instances. create or the constructor stores a Provider of
 * MascotProgressRepository, and get() resolves it and hands the result to newInstance.
 */
package com.lorberia.thrive.domain.usecase.mascot;

import com.lorberia.thrive.domain.repository.MascotProgressRepository;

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
public final class GetMascotProgressUseCase_Factory implements Factory<GetMascotProgressUseCase> {
  private final Provider<MascotProgressRepository> mascotProgressRepoImplProvider;

  public GetMascotProgressUseCase_Factory(
      Provider<MascotProgressRepository> mascotProgressRepoImplProvider) {
    this.mascotProgressRepoImplProvider = mascotProgressRepoImplProvider;
  }

  @Override
  public GetMascotProgressUseCase get() {
    return newInstance(mascotProgressRepoImplProvider.get());
  }

  // Stores the provider without calling it, so the repository is only looked up later, when get()
  // runs.
  public static GetMascotProgressUseCase_Factory create(
      Provider<MascotProgressRepository> mascotProgressRepoImplProvider) {
    return new GetMascotProgressUseCase_Factory(mascotProgressRepoImplProvider);
  }

  // Builds the use case straight from a repository the caller already has, skipping the provider;
  // get() goes through here too, so both paths construct it the same way.
  public static GetMascotProgressUseCase newInstance(
      MascotProgressRepository mascotProgressRepoImpl) {
    return new GetMascotProgressUseCase(mascotProgressRepoImpl);
  }
}
