/*
 * Supplies UpdateOnBoardingTreeUseCase instances. A stored Provider of OnBoardingTreeRepository is
 * resolved on every get(), and the result goes to newInstance, which calls the use case
 * constructor.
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
public final class UpdateOnBoardingTreeUseCase_Factory implements Factory<UpdateOnBoardingTreeUseCase> {
  private final Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider;

  // Does not call the provider, so no repository is obtained until get() is invoked.
  public UpdateOnBoardingTreeUseCase_Factory(
      Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider) {
    this.onBoardingTreeRepositoryProvider = onBoardingTreeRepositoryProvider;
  }

  @Override
  public UpdateOnBoardingTreeUseCase get() {
    // The provider is resolved first and construction follows; if the provider throws, no use case
    // is built.
    return newInstance(onBoardingTreeRepositoryProvider.get());
  }

  public static UpdateOnBoardingTreeUseCase_Factory create(
      Provider<OnBoardingTreeRepository> onBoardingTreeRepositoryProvider) {
    return new UpdateOnBoardingTreeUseCase_Factory(onBoardingTreeRepositoryProvider);
  }

  public static UpdateOnBoardingTreeUseCase newInstance(
      OnBoardingTreeRepository onBoardingTreeRepository) {
    return new UpdateOnBoardingTreeUseCase(onBoardingTreeRepository);
  }
}
