/*
 * Builds GetAllJourneySectionUseCase objects from a CoroutineDispatcher provider and a
 * GetJourneySectionByRankUseCase provider. The providers stay unresolved until get(), which pulls
 * one value from each and hands them to newInstance. create takes providers and newInstance takes
 * ready values, so a caller can use whichever it holds.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetAllJourneySectionUseCase_Factory implements Factory<GetAllJourneySectionUseCase> {
  /**
   * Unlike most factories in this package, the dispatcher comes first here; the two parameter
   * types differ, so swapping arguments anywhere in the chain fails to compile rather than wiring
   * the wrong object.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  public GetAllJourneySectionUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
  }

  /**
   * Nothing is cached: two calls give two distinct use case objects, each holding whatever the
   * providers return at that moment.
   */
  @Override
  public GetAllJourneySectionUseCase get() {
    return newInstance(coroutineDispatcherProvider.get(), getJourneySectionByRankUseCaseProvider.get());
  }

  public static GetAllJourneySectionUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider) {
    return new GetAllJourneySectionUseCase_Factory(coroutineDispatcherProvider, getJourneySectionByRankUseCaseProvider);
  }

  public static GetAllJourneySectionUseCase newInstance(CoroutineDispatcher coroutineDispatcher,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase) {
    return new GetAllJourneySectionUseCase(coroutineDispatcher, getJourneySectionByRankUseCase);
  }
}
