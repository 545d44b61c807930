/*
 * Assembles an UpdateDayCompletionMapStatusUseCase from six other use cases and an
 * IoDispatcher-qualified CoroutineDispatcher, each supplied through its own provider. Three inputs
 * come from the user, user journeys and journey packages, and three come from this package,
 * including the UpdateDayCompletionMapUseCase whose factory is also in this document. The
 * constructor stores the seven providers, and they are resolved only in get(), which hands the
 * results to the static newInstance. Nothing is cached here, so every get() asks each provider
 * again and constructs a new status use case.
 */
package com.lorberia.thrive.domain.usecase.userprogress;

import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase;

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
public final class UpdateDayCompletionMapStatusUseCase_Factory implements Factory<UpdateDayCompletionMapStatusUseCase> {
  // The seven provider fields are final and set once in the constructor; their order mirrors the
  // use case constructor's parameter order, which get(), create() and newInstance all repeat.
  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  private final Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider;

  private final Provider<UpdateDayCompletionMapUseCase> updateDayCompletionMapUseCaseProvider;

  private final Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider;

  // The dispatcher is the only dependency that is not a use case, and it is the
  // IoDispatcher-qualified binding named in the class metadata.
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateDayCompletionMapStatusUseCase_Factory(
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<UpdateDayCompletionMapUseCase> updateDayCompletionMapUseCaseProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getUserJourneyByJourneyIdUseCaseProvider = getUserJourneyByJourneyIdUseCaseProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
    this.getOffsetUserDayProgressUseCaseProvider = getOffsetUserDayProgressUseCaseProvider;
    this.updateDayCompletionMapUseCaseProvider = updateDayCompletionMapUseCaseProvider;
    this.getUserProgressMetaDataUseCaseProvider = getUserProgressMetaDataUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateDayCompletionMapStatusUseCase get() {
    // Java evaluates arguments left to right, so the providers are called in this order: user,
    // user journey, journey section, offset day progress, day completion map update, progress
    // metadata, then dispatcher. If one of them throws, the later providers are never called and
    // no use case is built.
    return newInstance(getUserUseCaseProvider.get(), getUserJourneyByJourneyIdUseCaseProvider.get(), getJourneySectionByRankUseCaseProvider.get(), getOffsetUserDayProgressUseCaseProvider.get(), updateDayCompletionMapUseCaseProvider.get(), getUserProgressMetaDataUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateDayCompletionMapStatusUseCase_Factory create(
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<UpdateDayCompletionMapUseCase> updateDayCompletionMapUseCaseProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    // create() only wires the providers and resolves none of them, so building the factory cannot
    // fail on a failing dependency.
    return new UpdateDayCompletionMapStatusUseCase_Factory(getUserUseCaseProvider, getUserJourneyByJourneyIdUseCaseProvider, getJourneySectionByRankUseCaseProvider, getOffsetUserDayProgressUseCaseProvider, updateDayCompletionMapUseCaseProvider, getUserProgressMetaDataUseCaseProvider, coroutineDispatcherProvider);
  }

  public static UpdateDayCompletionMapStatusUseCase newInstance(GetUserUseCase getUserUseCase,
      GetUserJourneyByJourneyIdUseCase getUserJourneyByJourneyIdUseCase,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase,
      GetOffsetUserDayProgressUseCase getOffsetUserDayProgressUseCase,
      UpdateDayCompletionMapUseCase updateDayCompletionMapUseCase,
      GetUserProgressMetaDataUseCase getUserProgressMetaDataUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    // All seven parameter types differ, so two arguments cannot be silently swapped. Adding a
    // dependency means updating the fields, the constructor, create(), get() and this call
    // together, in the same order.
    return new UpdateDayCompletionMapStatusUseCase(getUserUseCase, getUserJourneyByJourneyIdUseCase, getJourneySectionByRankUseCase, getOffsetUserDayProgressUseCase, updateDayCompletionMapUseCase, getUserProgressMetaDataUseCase, coroutineDispatcher);
  }
}
