/*
 * Makes GetOnBoardingTreeByIdUseCase objects backed by an OnBoardingTreeRepository. The factory
 * stores a Provider for that repository, and get() resolves it and builds the use case via
 * newInstance.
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
public final class GetOnBoardingTreeByIdUseCase_Factory implements Factory<GetOnBoardingTreeByIdUseCase> {
  private final Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider;

  // Called directly or through create; both just keep the given provider, so constructing the
  // factory triggers no repository lookup.
  public GetOnBoardingTreeByIdUseCase_Factory(
      Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider) {
    this.onBoardingTreeRepositoryProvider = onBoardingTreeRepositoryProvider;
  }

  @Override
  public GetOnBoardingTreeByIdUseCase get() {
    // The repository is fetched anew on each call, so the scoping that the provider applies
    // decides whether instances share one repository.
    return newInstance(onBoardingTreeRepositoryProvider.get());
  }

  public static GetOnBoardingTreeByIdUseCase_Factory create(
      Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider) {
    return new GetOnBoardingTreeByIdUseCase_Factory(onBoardingTreeRepositoryProvider);
  }

  public static GetOnBoardingTreeByIdUseCase newInstance(
      OnBoardingTreeRepository onBoardingTreeRepository) {
    return new GetOnBoardingTreeByIdUseCase(onBoardingTreeRepository);
  }
}
