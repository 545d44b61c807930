/*
 * Supplies RestartJourneyUserCase objects to Dagger from four providers. Two come from the
 * userjourneys package: one reads a user journey by journey id, the other sets the active section
 * rank and id. The third is a section-by-rank use case, and the fourth is a coroutine dispatcher.
 * The constructor or create only stores the providers. Each get call resolves all four and passes
 * them to newInstance, so every call returns a new use case, and the dispatcher is the
 * IoDispatcher-qualified binding.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.SetActiveUserJourneySectionRankAndIdUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class RestartJourneyUserCase_Factory implements Factory<RestartJourneyUserCase> {
  /**
   * Holds the reading use case, which is passed first. The setter below is passed second.
   */
  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider;

  private final Provider<SetActiveUserJourneySectionRankAndIdUseCase> setActiveUserJourneySectionRankAndIdUseCaseProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Takes its providers in the same order the use case constructor expects its arguments, and
   * create mirrors that order.
   */
  public RestartJourneyUserCase_Factory(
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<SetActiveUserJourneySectionRankAndIdUseCase> setActiveUserJourneySectionRankAndIdUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getUserJourneyByJourneyIdUseCaseProvider = getUserJourneyByJourneyIdUseCaseProvider;
    this.setActiveUserJourneySectionRankAndIdUseCaseProvider = setActiveUserJourneySectionRankAndIdUseCaseProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public RestartJourneyUserCase get() {
    // Calls the providers once each, in field order. Whether those calls return shared or fresh
    // objects is decided by the bindings behind them, not here.
    return newInstance(getUserJourneyByJourneyIdUseCaseProvider.get(), setActiveUserJourneySectionRankAndIdUseCaseProvider.get(), getJourneySectionByRankUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static RestartJourneyUserCase_Factory create(
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<SetActiveUserJourneySectionRankAndIdUseCase> setActiveUserJourneySectionRankAndIdUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new RestartJourneyUserCase_Factory(getUserJourneyByJourneyIdUseCaseProvider, setActiveUserJourneySectionRankAndIdUseCaseProvider, getJourneySectionByRankUseCaseProvider, coroutineDispatcherProvider);
  }

  /**
   * Builds the use case from objects that are already resolved. Both get and direct callers go
   * through this single constructor call.
   */
  public static RestartJourneyUserCase newInstance(
      GetUserJourneyByJourneyIdUseCase getUserJourneyByJourneyIdUseCase,
      SetActiveUserJourneySectionRankAndIdUseCase setActiveUserJourneySectionRankAndIdUseCase,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    return new RestartJourneyUserCase(getUserJourneyByJourneyIdUseCase, setActiveUserJourneySectionRankAndIdUseCase, getJourneySectionByRankUseCase, coroutineDispatcher);
  }
}
