/*
 * Builds an UpdateDayCompletionMapUseCase from a UserProgressRepo and an IoDispatcher-qualified
 * CoroutineDispatcher. The status use case factory in this document takes this use case as one of
 * its seven inputs.
 */
package com.lorberia.thrive.domain.usecase.userprogress;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateDayCompletionMapUseCase_Factory implements Factory<UpdateDayCompletionMapUseCase> {
  private final Provider<UserProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateDayCompletionMapUseCase_Factory(Provider<UserProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateDayCompletionMapUseCase get() {
    // The repository and then the dispatcher are resolved on each call, matching the use case
    // constructor's parameters; no result is cached.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateDayCompletionMapUseCase_Factory create(
      Provider<UserProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateDayCompletionMapUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Takes resolved values, so a caller that already has a repository and dispatcher can build the
  // use case without any provider.
  public static UpdateDayCompletionMapUseCase newInstance(UserProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new UpdateDayCompletionMapUseCase(repo, coroutineDispatcher);
  }
}
