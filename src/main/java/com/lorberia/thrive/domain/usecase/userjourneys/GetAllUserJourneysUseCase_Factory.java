/*
 * Provides GetAllUserJourneysUseCase instances to the dependency graph, built from a user journeys
 * repository, a MoshiConverter and a coroutine dispatcher bound under the IoDispatcher qualifier.
 * The constructor and create() only keep the three providers. Resolution happens in get(), which
 * hands the values to newInstance.
 */
package com.lorberia.thrive.domain.usecase.userjourneys;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.UserJourneysRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetAllUserJourneysUseCase_Factory implements Factory<GetAllUserJourneysUseCase> {
  private final Provider<UserJourneysRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetAllUserJourneysUseCase_Factory(Provider<UserJourneysRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetAllUserJourneysUseCase get() {
    // Resolves the providers from left to right on each call, so every call returns its own use
    // case object.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetAllUserJourneysUseCase_Factory create(Provider<UserJourneysRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetAllUserJourneysUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  public static GetAllUserJourneysUseCase newInstance(UserJourneysRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    // get(), create() and the use case constructor all use the same parameter order: repository,
    // converter, dispatcher.
    return new GetAllUserJourneysUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
