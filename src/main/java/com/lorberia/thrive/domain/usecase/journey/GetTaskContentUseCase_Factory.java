/*
 * Builds GetTaskContentUseCase objects for Dagger: the constructor or create stores a dispatcher
 * provider and a ContentRepo provider, and each get() asks both for a value and passes the pair to
 * newInstance, which calls the use case constructor. Nothing is cached, so every get() returns a
 * new object.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.domain.repository.ContentRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is recorded for this binding, and the listed qualifier marks the dispatcher dependency
 * as the one bound under IoDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetTaskContentUseCase_Factory implements Factory<GetTaskContentUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<ContentRepo> contentRepoProvider;

  public GetTaskContentUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<ContentRepo> contentRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.contentRepoProvider = contentRepoProvider;
  }

  @Override
  public GetTaskContentUseCase get() {
    // Arguments are evaluated left to right, so if the dispatcher provider throws, the repo
    // provider is never asked and no use case is built.
    return newInstance(coroutineDispatcherProvider.get(), contentRepoProvider.get());
  }

  public static GetTaskContentUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<ContentRepo> contentRepoProvider) {
    return new GetTaskContentUseCase_Factory(coroutineDispatcherProvider, contentRepoProvider);
  }

  public static GetTaskContentUseCase newInstance(CoroutineDispatcher coroutineDispatcher,
      ContentRepo contentRepo) {
    return new GetTaskContentUseCase(coroutineDispatcher, contentRepo);
  }
}
