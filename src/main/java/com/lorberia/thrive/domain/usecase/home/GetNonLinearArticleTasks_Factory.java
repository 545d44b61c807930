/*
 * Supplies GetNonLinearArticleTasks objects from two providers, one for
 * GetAllJourneySectionUseCase and one for a coroutine dispatcher. get() resolves both providers
 * and passes the values to newInstance(), which calls the constructor; create() only wraps the
 * constructor. Nothing is cached, so every get() returns a new object.
 */
package com.lorberia.thrive.domain.usecase.home;

import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetNonLinearArticleTasks_Factory implements Factory<GetNonLinearArticleTasks> {
  private final Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetNonLinearArticleTasks_Factory(
      Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getAllJourneySectionUseCaseProvider = getAllJourneySectionUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetNonLinearArticleTasks get() {
    // The use case is fetched before the dispatcher; if either provider throws, no object is
    // built.
    return newInstance(getAllJourneySectionUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetNonLinearArticleTasks_Factory create(
      Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetNonLinearArticleTasks_Factory(getAllJourneySectionUseCaseProvider, coroutineDispatcherProvider);
  }

  public static GetNonLinearArticleTasks newInstance(
      GetAllJourneySectionUseCase getAllJourneySectionUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    // Argument order mirrors the GetNonLinearArticleTasks constructor, so the two must change
    // together.
    return new GetNonLinearArticleTasks(getAllJourneySectionUseCase, coroutineDispatcher);
  }
}
