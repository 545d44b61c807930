/*
 * Supplies GetCurrentDayMeditationUseCase, built from six dependencies: a journey-section lookup
 * by id, a user-journey lookup by journey id, the user lookup, the offset day-progress and
 * progress-metadata use cases, and an IoDispatcher-qualified coroutine dispatcher. The factory
 * stores one provider for each of them and only calls the providers inside get. get passes the
 * resolved values, in field order, to newInstance, which invokes the use case constructor. create
 * and the public constructor are interchangeable ways to make the factory.
 */
package com.lorberia.thrive.domain.usecase.home;

import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByIdUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase;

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
public final class GetCurrentDayMeditationUseCase_Factory implements Factory<GetCurrentDayMeditationUseCase> {
  private final Provider<GetJourneySectionByIdUseCase> getJourneySectionByIdUseCaseProvider;

  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider;

  private final Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider;

  // This provider yields the dispatcher bound under the IoDispatcher qualifier named in the
  // class's qualifier metadata.
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // The constructor only assigns fields. It neither checks for null nor calls any provider, so
  // errors in the dependency graph appear at the first get.
  public GetCurrentDayMeditationUseCase_Factory(
      Provider<GetJourneySectionByIdUseCase> getJourneySectionByIdUseCaseProvider,
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getJourneySectionByIdUseCaseProvider = getJourneySectionByIdUseCaseProvider;
    this.getUserJourneyByJourneyIdUseCaseProvider = getUserJourneyByJourneyIdUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getOffsetUserDayProgressUseCaseProvider = getOffsetUserDayProgressUseCaseProvider;
    this.getUserProgressMetaDataUseCaseProvider = getUserProgressMetaDataUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetCurrentDayMeditationUseCase get() {
    // Six provider calls happen on every get, evaluated left to right. If one throws, the later
    // providers are not called and no use case is created.
    return newInstance(getJourneySectionByIdUseCaseProvider.get(), getUserJourneyByJourneyIdUseCaseProvider.get(), getUserUseCaseProvider.get(), getOffsetUserDayProgressUseCaseProvider.get(), getUserProgressMetaDataUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  // Static shorthand for the constructor, taking the same six providers in the same order.
  public static GetCurrentDayMeditationUseCase_Factory create(
      Provider<GetJourneySectionByIdUseCase> getJourneySectionByIdUseCaseProvider,
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetCurrentDayMeditationUseCase_Factory(getJourneySectionByIdUseCaseProvider, getUserJourneyByJourneyIdUseCaseProvider, getUserUseCaseProvider, getOffsetUserDayProgressUseCaseProvider, getUserProgressMetaDataUseCaseProvider, coroutineDispatcherProvider);
  }

  // Usable without any providers, for example to build the use case by hand from existing objects.
  // get routes through here, so construction stays in one place.
  public static GetCurrentDayMeditationUseCase newInstance(
      GetJourneySectionByIdUseCase getJourneySectionByIdUseCase,
      GetUserJourneyByJourneyIdUseCase getUserJourneyByJourneyIdUseCase,
      GetUserUseCase getUserUseCase, GetOffsetUserDayProgressUseCase getOffsetUserDayProgressUseCase,
      GetUserProgressMetaDataUseCase getUserProgressMetaDataUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetCurrentDayMeditationUseCase(getJourneySectionByIdUseCase, getUserJourneyByJourneyIdUseCase, getUserUseCase, getOffsetUserDayProgressUseCase, getUserProgressMetaDataUseCase, coroutineDispatcher);
  }
}
