/*
 * Creates GetActiveUserJourneysUseCase objects from three providers: the user journeys repository,
 * a MoshiConverter and the IoDispatcher dispatcher. The constructor and create() only store the
 * providers, and get() resolves all three in that order and forwards them to newInstance.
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
public final class GetActiveUserJourneysUseCase_Factory implements Factory<GetActiveUserJourneysUseCase> {
  private final Provider<UserJourneysRepo> repoProvider;

  // Holds the converter dependency next to the repository; the use case receives it as its second
  // constructor argument.
  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetActiveUserJourneysUseCase_Factory(Provider<UserJourneysRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetActiveUserJourneysUseCase get() {
    // Every call resolves all three providers and returns a new use case; a null provider would
    // throw a NullPointerException here.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetActiveUserJourneysUseCase_Factory create(
      Provider<UserJourneysRepo> repoProvider, Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetActiveUserJourneysUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  public static GetActiveUserJourneysUseCase newInstance(UserJourneysRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    // The argument order of repository, converter and dispatcher must match the use case
    // constructor.
    return new GetActiveUserJourneysUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
