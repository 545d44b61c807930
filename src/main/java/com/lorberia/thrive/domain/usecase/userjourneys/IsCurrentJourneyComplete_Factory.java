/*
 * Builds IsCurrentJourneyComplete objects for Dagger from six providers: two journey lookups, a
 * user lookup, the user journeys repository, a Moshi converter and a coroutine dispatcher. The
 * providers are stored once when the graph is wired. Each later get() pulls one value from every
 * provider and passes them to newInstance, which calls the constructor. Code that already holds
 * the six dependencies can call newInstance directly.
 */
package com.lorberia.thrive.domain.usecase.userjourneys;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.UserJourneysRepo;
import com.lorberia.thrive.domain.usecase.journey.GetAllJourneyByIdsUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier listed here belongs to one of the constructor's dependencies, so the graph must
 * have a binding under that qualifier for wiring to succeed.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IsCurrentJourneyComplete_Factory implements Factory<IsCurrentJourneyComplete> {
  // Providers are stored instead of values, so nothing is resolved until get() runs. Whether a
  // provider hands back a shared or a fresh object depends on its binding, not on this class.
  private final Provider<GetAllJourneyByIdsUseCase> getAllJourneyByIdsUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneyTaskByRankUseCaseProvider;

  private final Provider<UserJourneysRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Only stores the providers and calls none of them, so building the factory never triggers
  // dependency creation.
  public IsCurrentJourneyComplete_Factory(
      Provider<GetAllJourneyByIdsUseCase> getAllJourneyByIdsUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneyTaskByRankUseCaseProvider,
      Provider<UserJourneysRepo> repoProvider, Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getAllJourneyByIdsUseCaseProvider = getAllJourneyByIdsUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getJourneyTaskByRankUseCaseProvider = getJourneyTaskByRankUseCaseProvider;
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public IsCurrentJourneyComplete get() {
    // Resolves every provider in the constructor's parameter order on each call, so each call
    // yields a new IsCurrentJourneyComplete. If any provider throws, the exception propagates and
    // nothing is built.
    return newInstance(getAllJourneyByIdsUseCaseProvider.get(), getUserUseCaseProvider.get(), getJourneyTaskByRankUseCaseProvider.get(), repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  // Static entry point that only forwards to the constructor, so it gives the same result as
  // calling new directly.
  public static IsCurrentJourneyComplete_Factory create(
      Provider<GetAllJourneyByIdsUseCase> getAllJourneyByIdsUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneyTaskByRankUseCaseProvider,
      Provider<UserJourneysRepo> repoProvider, Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new IsCurrentJourneyComplete_Factory(getAllJourneyByIdsUseCaseProvider, getUserUseCaseProvider, getJourneyTaskByRankUseCaseProvider, repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  // Takes resolved dependencies rather than providers. The arguments must stay in the same order
  // as the IsCurrentJourneyComplete constructor's parameters.
  public static IsCurrentJourneyComplete newInstance(
      GetAllJourneyByIdsUseCase getAllJourneyByIdsUseCase, GetUserUseCase getUserUseCase,
      GetJourneySectionByRankUseCase getJourneyTaskByRankUseCase, UserJourneysRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    return new IsCurrentJourneyComplete(getAllJourneyByIdsUseCase, getUserUseCase, getJourneyTaskByRankUseCase, repo, moshiConverter, coroutineDispatcher);
  }
}
