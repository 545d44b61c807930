/*
 * Yields GetOnBoardingTreeUseCase objects. It wraps a Provider of OnBoardingTreeRepository, and on
 * each get() it obtains a repository and constructs the use case with it through newInstance.
 */
package com.lorberia.thrive.domain.usecase.onboarding;

import com.lorberia.thrive.domain.repository.OnBoardingTreeRepository;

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
public final class GetOnBoardingTreeUseCase_Factory implements Factory<GetOnBoardingTreeUseCase> {
  private final Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider;

  public GetOnBoardingTreeUseCase_Factory(
      Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider) {
    this.onBoardingTreeRepositoryProvider = onBoardingTreeRepositoryProvider;
  }

  @Override
  public GetOnBoardingTreeUseCase get() {
    // A caller that keeps the returned object can reuse it; calling get() again runs the
    // constructor and gives a different object.
    return newInstance(onBoardingTreeRepositoryProvider.get());
  }

  // Static shortcut equivalent to the public constructor; it stores the provider without resolving
  // it.
  public static GetOnBoardingTreeUseCase_Factory create(
      Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider) {
    return new GetOnBoardingTreeUseCase_Factory(onBoardingTreeRepositoryProvider);
  }

  public static GetOnBoardingTreeUseCase newInstance(
      OnBoardingTreeRepository onBoardingTreeRepository) {
    return new GetOnBoardingTreeUseCase(onBoardingTreeRepository);
  }
}
