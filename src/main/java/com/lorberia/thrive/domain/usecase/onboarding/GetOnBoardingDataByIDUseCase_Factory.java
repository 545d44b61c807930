/*
 * Creates GetOnBoardingDataByIDUseCase instances whose single dependency is an
 * OnBoardingConfigRepository. That repository is taken from a stored Provider each time get() runs
 * and is passed on to newInstance.
 */
package com.lorberia.thrive.domain.usecase.onboarding;

import com.lorberia.thrive.domain.repository.OnBoardingConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract so the graph can request the use case; the class holds no
 * state beyond its one provider field.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetOnBoardingDataByIDUseCase_Factory implements Factory<GetOnBoardingDataByIDUseCase> {
  private final Provider<OnBoardingConfigRepository> onBoardingConfigRepositoryProvider;

  public GetOnBoardingDataByIDUseCase_Factory(
      Provider<OnBoardingConfigRepository> onBoardingConfigRepositoryProvider) {
    this.onBoardingConfigRepositoryProvider = onBoardingConfigRepositoryProvider;
  }

  @Override
  public GetOnBoardingDataByIDUseCase get() {
    return newInstance(onBoardingConfigRepositoryProvider.get());
  }

  public static GetOnBoardingDataByIDUseCase_Factory create(
      Provider<OnBoardingConfigRepository> onBoardingConfigRepositoryProvider) {
    return new GetOnBoardingDataByIDUseCase_Factory(onBoardingConfigRepositoryProvider);
  }

  // Static entry point that needs no factory object; it passes the argument to the constructor
  // without any check of its own.
  public static GetOnBoardingDataByIDUseCase newInstance(
      OnBoardingConfigRepository onBoardingConfigRepository) {
    return new GetOnBoardingDataByIDUseCase(onBoardingConfigRepository);
  }
}
