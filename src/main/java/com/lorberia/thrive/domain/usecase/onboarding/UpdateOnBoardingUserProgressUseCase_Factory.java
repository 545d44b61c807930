/*
 * Produces UpdateOnBoardingUserProgressUseCase objects whose one dependency, an
 * OnBoardingUserProgressRepository, comes from a stored Provider. get() resolves the provider and
 * hands the repository to newInstance to run the constructor.
 */
package com.lorberia.thrive.domain.usecase.onboarding;

import com.lorberia.thrive.domain.repository.OnBoardingUserProgressRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Factory contract lets the graph call get() whenever the use case is needed; the class keeps
 * no built instance between those calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateOnBoardingUserProgressUseCase_Factory implements Factory<UpdateOnBoardingUserProgressUseCase> {
  private final Provider<OnBoardingUserProgressRepository> onBoardingUserProgressRepositoryProvider;

  public UpdateOnBoardingUserProgressUseCase_Factory(
      Provider<OnBoardingUserProgressRepository> onBoardingUserProgressRepositoryProvider) {
    this.onBoardingUserProgressRepositoryProvider = onBoardingUserProgressRepositoryProvider;
  }

  @Override
  public UpdateOnBoardingUserProgressUseCase get() {
    return newInstance(onBoardingUserProgressRepositoryProvider.get());
  }

  // Static alternative to the constructor; it only wraps the provider, leaving every repository
  // lookup to get().
  public static UpdateOnBoardingUserProgressUseCase_Factory create(
      Provider<OnBoardingUserProgressRepository> onBoardingUserProgressRepositoryProvider) {
    return new UpdateOnBoardingUserProgressUseCase_Factory(onBoardingUserProgressRepositoryProvider);
  }

  public static UpdateOnBoardingUserProgressUseCase newInstance(
      OnBoardingUserProgressRepository onBoardingUserProgressRepository) {
    return new UpdateOnBoardingUserProgressUseCase(onBoardingUserProgressRepository);
  }
}
