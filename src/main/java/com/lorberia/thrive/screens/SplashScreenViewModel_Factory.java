/*
 * Dagger factory that builds SplashScreenViewModel from sixteen providers. Fifteen are use cases
 * for users, progress metadata, channels, reminders, cache pre-population, cohorts, surveys, home
 * tasks, meditation-minute syncing and active journeys; the sixteenth is AppDataModel. The
 * constructor and static create only store the providers, so nothing is resolved while the factory
 * is built. Each get() asks every provider once, in field order, and hands the sixteen results to
 * newInstance, which calls the view model constructor. Every get() therefore returns a new view
 * model, while each provider's scope decides whether the dependencies are shared.
 */
package com.lorberia.thrive.screens;

import com.lorberia.thrive.AppDataModel;
import com.lorberia.thrive.domain.usecase.FirebaseCachePrePopulateUseCase;
import com.lorberia.thrive.domain.usecase.channel.GetChannelUseCase;
import com.lorberia.thrive.domain.usecase.channel.UpdateChannelUseCase;
import com.lorberia.thrive.domain.usecase.cohort.GetAllAvailableCohortsUseCase;
import com.lorberia.thrive.domain.usecase.home.FetchHomeTasksUseCase;
import com.lorberia.thrive.domain.usecase.reminder.CreateUpdateReminderUseCase;
import com.lorberia.thrive.domain.usecase.reminder.GetAllUserRemindersUseCase;
import com.lorberia.thrive.domain.usecase.surveys.FetchCannyURLUseCase;
import com.lorberia.thrive.domain.usecase.surveys.GetAllUserSurveysUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.user.SetupNewUserUseCase;
import com.lorberia.thrive.domain.usecase.user.UpdateUserUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetActiveUserJourneysUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.SyncTotalMeditationMinutesUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashScreenViewModel_Factory implements Factory<SplashScreenViewModel> {
  // Held as a Provider so lookup happens on each get() call rather than at construction; the
  // fifteen fields below follow the same rule.
  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider;

  // Read and update user use cases are separate providers, and get() resolves both on every call.
  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  // Channel read and update use cases; the update type here is UpdateChannelUseCase, not the
  // UpdateChannelDataUseCase that the sign-in factory takes.
  private final Provider<GetChannelUseCase> getChannelUseCaseProvider;

  private final Provider<UpdateChannelUseCase> updateChannelUseCaseProvider;

  // Use cases for listing reminders and for creating or updating one, resolved together on every
  // get().
  private final Provider<GetAllUserRemindersUseCase> getAllUserRemindersUseCaseProvider;

  private final Provider<CreateUpdateReminderUseCase> createUpdateReminderUseCaseProvider;

  // FirebaseCachePrePopulateUseCase is also a MigrationViewModel dependency; each factory keeps
  // its own provider for it.
  private final Provider<FirebaseCachePrePopulateUseCase> firebaseCachePrePopulateUseCaseProvider;

  // Cohort listing use case, placed between cache pre-population and surveys in argument order.
  private final Provider<GetAllAvailableCohortsUseCase> getAllAvailableCohortsUseCaseProvider;

  // Survey-related use cases: user surveys and a URL fetch from the same surveys package.
  private final Provider<GetAllUserSurveysUseCase> getAllUserSurveysUseCaseProvider;

  private final Provider<FetchCannyURLUseCase> fetchCannyURLUseCaseProvider;

  // SetupNewUserUseCase is also a SignInViewModel dependency; each factory holds its own provider
  // for it.
  private final Provider<SetupNewUserUseCase> setupNewUserUseCaseProvider;

  private final Provider<FetchHomeTasksUseCase> fetchHomeTasksUseCaseProvider;

  // Meditation-minute sync and active-journey lookup are the last two use cases before
  // AppDataModel.
  private final Provider<SyncTotalMeditationMinutesUseCase> syncTotalMeditationMinutesUseCaseProvider;

  private final Provider<GetActiveUserJourneysUseCase> getActiveUserJourneysUseCaseProvider;

  // The only dependency that is not a use case, passed last to both the constructor and
  // newInstance.
  private final Provider<AppDataModel> appDataModelProvider;

  // Stores the providers as given, without null checks, so a null provider surfaces only when
  // get() calls it. All sixteen parameter types differ, so passing them out of order does not
  // compile.
  public SplashScreenViewModel_Factory(Provider<GetUserUseCase> getUserUseCaseProvider, Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider, Provider<UpdateUserUseCase> updateUserUseCaseProvider, Provider<GetChannelUseCase> getChannelUseCaseProvider, Provider<UpdateChannelUseCase> updateChannelUseCaseProvider, Provider<GetAllUserRemindersUseCase> getAllUserRemindersUseCaseProvider, Provider<CreateUpdateReminderUseCase> createUpdateReminderUseCaseProvider, Provider<FirebaseCachePrePopulateUseCase> firebaseCachePrePopulateUseCaseProvider, Provider<GetAllAvailableCohortsUseCase> getAllAvailableCohortsUseCaseProvider, Provider<GetAllUserSurveysUseCase> getAllUserSurveysUseCaseProvider, Provider<FetchCannyURLUseCase> fetchCannyURLUseCaseProvider, Provider<SetupNewUserUseCase> setupNewUserUseCaseProvider, Provider<FetchHomeTasksUseCase> fetchHomeTasksUseCaseProvider, Provider<SyncTotalMeditationMinutesUseCase> syncTotalMeditationMinutesUseCaseProvider, Provider<GetActiveUserJourneysUseCase> getActiveUserJourneysUseCaseProvider, Provider<AppDataModel> appDataModelProvider) {
    // Plain reference assignments into final fields, so the set of providers stays fixed for the
    // factory's lifetime.
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getUserProgressMetaDataUseCaseProvider = getUserProgressMetaDataUseCaseProvider;
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
    this.getChannelUseCaseProvider = getChannelUseCaseProvider;
    this.updateChannelUseCaseProvider = updateChannelUseCaseProvider;
    this.getAllUserRemindersUseCaseProvider = getAllUserRemindersUseCaseProvider;
    this.createUpdateReminderUseCaseProvider = createUpdateReminderUseCaseProvider;
    this.firebaseCachePrePopulateUseCaseProvider = firebaseCachePrePopulateUseCaseProvider;
    this.getAllAvailableCohortsUseCaseProvider = getAllAvailableCohortsUseCaseProvider;
    this.getAllUserSurveysUseCaseProvider = getAllUserSurveysUseCaseProvider;
    this.fetchCannyURLUseCaseProvider = fetchCannyURLUseCaseProvider;
    this.setupNewUserUseCaseProvider = setupNewUserUseCaseProvider;
    this.fetchHomeTasksUseCaseProvider = fetchHomeTasksUseCaseProvider;
    this.syncTotalMeditationMinutesUseCaseProvider = syncTotalMeditationMinutesUseCaseProvider;
    this.getActiveUserJourneysUseCaseProvider = getActiveUserJourneysUseCaseProvider;
    this.appDataModelProvider = appDataModelProvider;
  }

  @Override
  public SplashScreenViewModel get() {
    // Example: each call makes sixteen provider lookups and one new view model, so two calls mean
    // thirty-two lookups and two distinct view models.
    return newInstance(getUserUseCaseProvider.get(), getUserProgressMetaDataUseCaseProvider.get(), updateUserUseCaseProvider.get(), getChannelUseCaseProvider.get(), updateChannelUseCaseProvider.get(), getAllUserRemindersUseCaseProvider.get(), createUpdateReminderUseCaseProvider.get(), firebaseCachePrePopulateUseCaseProvider.get(), getAllAvailableCohortsUseCaseProvider.get(), getAllUserSurveysUseCaseProvider.get(), fetchCannyURLUseCaseProvider.get(), setupNewUserUseCaseProvider.get(), fetchHomeTasksUseCaseProvider.get(), syncTotalMeditationMinutesUseCaseProvider.get(), getActiveUserJourneysUseCaseProvider.get(), appDataModelProvider.get());
  }

  // Returns a new factory on every call; nothing is cached, unlike the key-module factory's shared
  // instance.
  public static SplashScreenViewModel_Factory create(Provider<GetUserUseCase> getUserUseCaseProvider, Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider, Provider<UpdateUserUseCase> updateUserUseCaseProvider, Provider<GetChannelUseCase> getChannelUseCaseProvider, Provider<UpdateChannelUseCase> updateChannelUseCaseProvider, Provider<GetAllUserRemindersUseCase> getAllUserRemindersUseCaseProvider, Provider<CreateUpdateReminderUseCase> createUpdateReminderUseCaseProvider, Provider<FirebaseCachePrePopulateUseCase> firebaseCachePrePopulateUseCaseProvider, Provider<GetAllAvailableCohortsUseCase> getAllAvailableCohortsUseCaseProvider, Provider<GetAllUserSurveysUseCase> getAllUserSurveysUseCaseProvider, Provider<FetchCannyURLUseCase> fetchCannyURLUseCaseProvider, Provider<SetupNewUserUseCase> setupNewUserUseCaseProvider, Provider<FetchHomeTasksUseCase> fetchHomeTasksUseCaseProvider, Provider<SyncTotalMeditationMinutesUseCase> syncTotalMeditationMinutesUseCaseProvider, Provider<GetActiveUserJourneysUseCase> getActiveUserJourneysUseCaseProvider, Provider<AppDataModel> appDataModelProvider) {
    return new SplashScreenViewModel_Factory(getUserUseCaseProvider, getUserProgressMetaDataUseCaseProvider, updateUserUseCaseProvider, getChannelUseCaseProvider, updateChannelUseCaseProvider, getAllUserRemindersUseCaseProvider, createUpdateReminderUseCaseProvider, firebaseCachePrePopulateUseCaseProvider, getAllAvailableCohortsUseCaseProvider, getAllUserSurveysUseCaseProvider, fetchCannyURLUseCaseProvider, setupNewUserUseCaseProvider, fetchHomeTasksUseCaseProvider, syncTotalMeditationMinutesUseCaseProvider, getActiveUserJourneysUseCaseProvider, appDataModelProvider);
  }

  // Builds the view model from dependencies that are already resolved, in the same parameter order
  // get() uses, so direct callers bypass the providers. Because get() routes through here, this
  // method alone fixes the order of the sixteen constructor arguments.
  public static SplashScreenViewModel newInstance(GetUserUseCase getUserUseCase, GetUserProgressMetaDataUseCase getUserProgressMetaDataUseCase, UpdateUserUseCase updateUserUseCase, GetChannelUseCase getChannelUseCase, UpdateChannelUseCase updateChannelUseCase, GetAllUserRemindersUseCase getAllUserRemindersUseCase, CreateUpdateReminderUseCase createUpdateReminderUseCase, FirebaseCachePrePopulateUseCase firebaseCachePrePopulateUseCase, GetAllAvailableCohortsUseCase getAllAvailableCohortsUseCase, GetAllUserSurveysUseCase getAllUserSurveysUseCase, FetchCannyURLUseCase fetchCannyURLUseCase, SetupNewUserUseCase setupNewUserUseCase, FetchHomeTasksUseCase fetchHomeTasksUseCase, SyncTotalMeditationMinutesUseCase syncTotalMeditationMinutesUseCase, GetActiveUserJourneysUseCase getActiveUserJourneysUseCase, AppDataModel appDataModel) {
    return new SplashScreenViewModel(getUserUseCase, getUserProgressMetaDataUseCase, updateUserUseCase, getChannelUseCase, updateChannelUseCase, getAllUserRemindersUseCase, createUpdateReminderUseCase, firebaseCachePrePopulateUseCase, getAllAvailableCohortsUseCase, getAllUserSurveysUseCase, fetchCannyURLUseCase, setupNewUserUseCase, fetchHomeTasksUseCase, syncTotalMeditationMinutesUseCase, getActiveUserJourneysUseCase, appDataModel);
  }
}
