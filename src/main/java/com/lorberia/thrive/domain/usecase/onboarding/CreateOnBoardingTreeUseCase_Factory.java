/*
 * Produces CreateOnBoardingTreeUseCase objects from a Provider of OnBoardingTreeRepository. The
 * factory keeps only that provider, and each get() resolves it and constructs a fresh use case
 * through newInstance.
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
public final class CreateOnBoardingTreeUseCase_Factory implements Factory<CreateOnBoardingTreeUseCase> {
  // Final and set once by the constructor. No null check is made, so a null provider fails with a
  // NullPointerException only when get() is called.
  private final Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider;

  public CreateOnBoardingTreeUseCase_Factory(
      Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider) {
    this.onBoardingTreeRepositoryProvider = onBoardingTreeRepositoryProvider;
  }

  // Two calls return two distinct use case objects, even if the provider hands back the same
  // repository both times.
  @Override
  public CreateOnBoardingTreeUseCase get() {
    return newInstance(onBoardingTreeRepositoryProvider.get());
  }

  public static CreateOnBoardingTreeUseCase_Factory create(
      Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider) {
    return new CreateOnBoardingTreeUseCase_Factory(onBoardingTreeRepositoryProvider);
  }

  public static CreateOnBoardingTreeUseCase newInstance(
      OnBoardingTreeRepository onBoardingTreeRepository) {
    return new CreateOnBoardingTreeUseCase(onBoardingTreeRepository);
  }
}
