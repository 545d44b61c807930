/*
 * Supplies MigrateToLinearJourneyUseCase instances to Dagger. Seven providers, for a JourneyRepo,
 * a UserJourneysRepo, a UserProgressRepo, a GetUserUseCase, an AddMainArticlesUseCase, a
 * MoshiConverter and a coroutine dispatcher, are stored when the factory is made. Each get() then
 * asks each of them once and hands the values to newInstance, which calls the use case
 * constructor. Nothing is cached, so every get() builds a new use case.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.JourneyRepo;
import com.lorberia.thrive.domain.repository.UserJourneysRepo;
import com.lorberia.thrive.domain.repository.UserProgressRepo;
import com.lorberia.thrive.domain.usecase.user.AddMainArticlesUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier entry ties the CoroutineDispatcher dependency to the IoDispatcher binding, and no
 * scope is recorded for this binding.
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
public final class MigrateToLinearJourneyUseCase_Factory implements Factory<MigrateToLinearJourneyUseCase> {
  private final Provider<JourneyRepo> journeyRepoProvider;

  private final Provider<UserJourneysRepo> userJourneysRepoProvider;

  private final Provider<UserProgressRepo> userProgressRepoProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<AddMainArticlesUseCase> addMainArticlesUseCaseProvider;

  // Source of the MoshiConverter passed as the sixth constructor argument; it is fetched again on
  // every get() rather than once per factory.
  private final Provider<MoshiConverter> moshiConverterProvider;

  // In this factory the dispatcher comes last in every parameter list, while several other
  // factories in the same package put it first, so its position must follow the use case
  // constructor rather than a shared pattern.
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Stores the seven providers without calling any of them, so a dependency that cannot be built
  // is only noticed when get() runs.
  public MigrateToLinearJourneyUseCase_Factory(Provider<JourneyRepo> journeyRepoProvider,
      Provider<UserJourneysRepo> userJourneysRepoProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<AddMainArticlesUseCase> addMainArticlesUseCaseProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.journeyRepoProvider = journeyRepoProvider;
    this.userJourneysRepoProvider = userJourneysRepoProvider;
    this.userProgressRepoProvider = userProgressRepoProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.addMainArticlesUseCaseProvider = addMainArticlesUseCaseProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public MigrateToLinearJourneyUseCase get() {
    // Providers are called in declaration order, from journeyRepoProvider through
    // coroutineDispatcherProvider. If the third one throws, the first two values are discarded and
    // the last four providers are never called.
    return newInstance(journeyRepoProvider.get(), userJourneysRepoProvider.get(), userProgressRepoProvider.get(), getUserUseCaseProvider.get(), addMainArticlesUseCaseProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static MigrateToLinearJourneyUseCase_Factory create(
      Provider<JourneyRepo> journeyRepoProvider,
      Provider<UserJourneysRepo> userJourneysRepoProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<AddMainArticlesUseCase> addMainArticlesUseCaseProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new MigrateToLinearJourneyUseCase_Factory(journeyRepoProvider, userJourneysRepoProvider, userProgressRepoProvider, getUserUseCaseProvider, addMainArticlesUseCaseProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  // Calls the constructor directly with ready values. Each of the seven types is distinct, so an
  // argument placed in the wrong position is rejected at compile time.
  public static MigrateToLinearJourneyUseCase newInstance(JourneyRepo journeyRepo,
      UserJourneysRepo userJourneysRepo, UserProgressRepo userProgressRepo,
      GetUserUseCase getUserUseCase, AddMainArticlesUseCase addMainArticlesUseCase,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    return new MigrateToLinearJourneyUseCase(journeyRepo, userJourneysRepo, userProgressRepo, getUserUseCase, addMainArticlesUseCase, moshiConverter, coroutineDispatcher);
  }
}
