/*
 * Supplies JourneySwitchUseCase instances to Dagger from nine providers: one coroutine dispatcher,
 * five other use cases and three repositories. The constructor and create only store the
 * providers, and nothing is looked up until get(). Each get() asks every provider once, in
 * constructor order, and passes the results by position to newInstance, which calls the use case
 * constructor. No value is kept between calls, so two get() calls give two separate use case
 * objects, each built from whatever the providers return at that moment.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.domain.repository.UserJourneysRepo;
import com.lorberia.thrive.domain.repository.UserProgressRepo;
import com.lorberia.thrive.domain.repository.UserRepo;
import com.lorberia.thrive.domain.usecase.user.AddMainArticlesUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The empty ScopeMetadata leaves the binding unscoped at this level, and the qualifier entry means
 * the CoroutineDispatcher argument is the one bound under IoDispatcher rather than any unqualified
 * dispatcher.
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
public final class JourneySwitchUseCase_Factory implements Factory<JourneySwitchUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  private final Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider;

  // The name differs from the type UserProgressRepo but matches the progressRepository parameter
  // of newInstance, which fills the fifth constructor slot of the use case.
  private final Provider<UserProgressRepo> progressRepositoryProvider;

  private final Provider<UserJourneysRepo> userJourneysRepoProvider;

  private final Provider<AddMainArticlesUseCase> addMainArticlesUseCaseProvider;

  private final Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider;

  private final Provider<UserRepo> userRepoProvider;

  // Only assigns fields, so creating the factory resolves no dependency and cannot fail because of
  // one; any failure shows up at the first get().
  public JourneySwitchUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider,
      Provider<UserProgressRepo> progressRepositoryProvider,
      Provider<UserJourneysRepo> userJourneysRepoProvider,
      Provider<AddMainArticlesUseCase> addMainArticlesUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<UserRepo> userRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.getUserJourneyByJourneyIdUseCaseProvider = getUserJourneyByJourneyIdUseCaseProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
    this.getJourneyByIdUseCaseProvider = getJourneyByIdUseCaseProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.userJourneysRepoProvider = userJourneysRepoProvider;
    this.addMainArticlesUseCaseProvider = addMainArticlesUseCaseProvider;
    this.getOffsetUserDayProgressUseCaseProvider = getOffsetUserDayProgressUseCaseProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public JourneySwitchUseCase get() {
    // The nine provider calls run left to right. If, for example, the fourth one
    // (GetJourneyByIdUseCase) throws, the first three values are dropped, the last five providers
    // are never called, and the exception leaves get() with no use case built.
    return newInstance(coroutineDispatcherProvider.get(), getUserJourneyByJourneyIdUseCaseProvider.get(), getJourneySectionByRankUseCaseProvider.get(), getJourneyByIdUseCaseProvider.get(), progressRepositoryProvider.get(), userJourneysRepoProvider.get(), addMainArticlesUseCaseProvider.get(), getOffsetUserDayProgressUseCaseProvider.get(), userRepoProvider.get());
  }

  // Static equivalent of the constructor, taking the same nine providers in the same order; it
  // returns a fresh factory on each call and resolves nothing.
  public static JourneySwitchUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider,
      Provider<UserProgressRepo> progressRepositoryProvider,
      Provider<UserJourneysRepo> userJourneysRepoProvider,
      Provider<AddMainArticlesUseCase> addMainArticlesUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<UserRepo> userRepoProvider) {
    return new JourneySwitchUseCase_Factory(coroutineDispatcherProvider, getUserJourneyByJourneyIdUseCaseProvider, getJourneySectionByRankUseCaseProvider, getJourneyByIdUseCaseProvider, progressRepositoryProvider, userJourneysRepoProvider, addMainArticlesUseCaseProvider, getOffsetUserDayProgressUseCaseProvider, userRepoProvider);
  }

  // Builds the use case from values already in hand and skips the providers entirely. All nine
  // parameter types differ, so putting an argument in the wrong position fails to compile instead
  // of wiring the wrong dependency.
  public static JourneySwitchUseCase newInstance(CoroutineDispatcher coroutineDispatcher,
      GetUserJourneyByJourneyIdUseCase getUserJourneyByJourneyIdUseCase,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase,
      GetJourneyByIdUseCase getJourneyByIdUseCase, UserProgressRepo progressRepository,
      UserJourneysRepo userJourneysRepo, AddMainArticlesUseCase addMainArticlesUseCase,
      GetOffsetUserDayProgressUseCase getOffsetUserDayProgressUseCase, UserRepo userRepo) {
    return new JourneySwitchUseCase(coroutineDispatcher, getUserJourneyByJourneyIdUseCase, getJourneySectionByRankUseCase, getJourneyByIdUseCase, progressRepository, userJourneysRepo, addMainArticlesUseCase, getOffsetUserDayProgressUseCase, userRepo);
  }
}
