/*
 * Supplies GetUserProgressMetaDataUseCase instances by combining a UserProgressRepo, a
 * MoshiConverter and the IoDispatcher-qualified dispatcher, each taken from its own provider.
 * Dagger calls create to build the factory. Later get calls resolve the providers and delegate to
 * newInstance, which is the only place in this class that invokes the constructor.
 */
package com.lorberia.thrive.domain.usecase.userprogress;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.UserProgressRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is recorded, so this binding yields a new object per request.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetUserProgressMetaDataUseCase_Factory implements Factory<GetUserProgressMetaDataUseCase> {
  private final Provider<UserProgressRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetUserProgressMetaDataUseCase_Factory(Provider<UserProgressRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetUserProgressMetaDataUseCase get() {
    // Providers are resolved at request time rather than at factory construction, so each call
    // sees their current results.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetUserProgressMetaDataUseCase_Factory create(
      Provider<UserProgressRepo> repoProvider, Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetUserProgressMetaDataUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  public static GetUserProgressMetaDataUseCase newInstance(UserProgressRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    // Same argument order as the constructor: repository, converter, dispatcher.
    return new GetUserProgressMetaDataUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
