/*
 * Builds GetOnBoardingUserProgressUseCase objects for injection by holding a Provider of
 * OnBoardingUserProgressRepository. get() asks that provider for a repository and passes it to
 * newInstance, which invokes the use case constructor.
 */
package com.lorberia.thrive.domain.usecase.onboarding;

import com.lorberia.thrive.domain.repository.OnBoardingUserProgressRepository;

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
public final class GetOnBoardingUserProgressUseCase_Factory implements Factory<GetOnBoardingUserProgressUseCase> {
  // The factory's only state, and it is final after construction, so one factory can serve
  // repeated get() calls.
  private final Provider<OnBoardingUserProgressRepository> onBoardingUserProgressRepositoryProvider;

  public GetOnBoardingUserProgressUseCase_Factory(
      Provider<OnBoardingUserProgressRepository> onBoardingUserProgressRepositoryProvider) {
    this.onBoardingUserProgressRepositoryProvider = onBoardingUserProgressRepositoryProvider;
  }

  @Override
  public GetOnBoardingUserProgressUseCase get() {
    return newInstance(onBoardingUserProgressRepositoryProvider.get());
  }

  public static GetOnBoardingUserProgressUseCase_Factory create(
      Provider<OnBoardingUserProgressRepository> onBoardingUserProgressRepositoryProvider) {
    return new GetOnBoardingUserProgressUseCase_Factory(onBoardingUserProgressRepositoryProvider);
  }

  // Usable without any factory or provider when a repository object is already at hand; get()
  // delegates here, so both paths construct the use case the same way.
  public static GetOnBoardingUserProgressUseCase newInstance(
      OnBoardingUserProgressRepository onBoardingUserProgressRepository) {
    return new GetOnBoardingUserProgressUseCase(onBoardingUserProgressRepository);
  }
}
