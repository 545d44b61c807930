/*
 * Provides UpdateUserDayProgressTaskUseCase instances built from a UserProgressRepo, a
 * MoshiConverter and the IoDispatcher-qualified dispatcher. create captures the three providers.
 * get resolves them in that order each time it is called and hands them to newInstance, which
 * invokes the constructor directly.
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

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class UpdateUserDayProgressTaskUseCase_Factory implements Factory<UpdateUserDayProgressTaskUseCase> {
  private final Provider<UserProgressRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateUserDayProgressTaskUseCase_Factory(Provider<UserProgressRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateUserDayProgressTaskUseCase get() {
    // Each call builds a distinct use case, with values taken from the providers at call time, not
    // at factory construction.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateUserDayProgressTaskUseCase_Factory create(
      Provider<UserProgressRepo> repoProvider, Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateUserDayProgressTaskUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  public static UpdateUserDayProgressTaskUseCase newInstance(UserProgressRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    // Argument order must stay in step with the use case constructor and with get above.
    return new UpdateUserDayProgressTaskUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
