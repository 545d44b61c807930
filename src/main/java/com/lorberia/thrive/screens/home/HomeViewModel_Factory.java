/*
 * Builds HomeViewModel for Dagger from 67 providers, one per constructor argument. The constructor
 * and create only store the providers, so no dependency is resolved while the factory is built.
 * Each get() asks every provider once, in constructor order, and passes the results to
 * newInstance, which calls the HomeViewModel constructor directly. Two get() calls produce two
 * separate view models, and whether they share dependencies depends only on what the providers
 * return.
 */
package com.lorberia.thrive.screens.home;

import com.lorberia.thrive.AppDataModel;
import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.ContentRepo;
import com.lorberia.thrive.domain.usecase.ClearRealmDataUseCase;
import com.lorberia.thrive.domain.usecase.ShopService;
import com.lorberia.thrive.domain.usecase.channel.CreateChannelDataUseCase;
import com.lorberia.thrive.domain.usecase.channel.GetChannelUseCase;
import com.lorberia.thrive.domain.usecase.channel.UpdateChannelDataUseCase;
import com.lorberia.thrive.domain.usecase.favorites.AddFavoriteTasksUseCase;
import com.lorberia.thrive.domain.usecase.favorites.GetFavoriteTasksUseCase;
import com.lorberia.thrive.domain.usecase.favorites.RemoveFavoriteTasksUseCase;
import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState;
import com.lorberia.thrive.domain.usecase.home.GetGoalsTasksUseCase;
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState;
import com.lorberia.thrive.domain.usecase.home.RefreshGoalsUseCase;
import com.lorberia.thrive.domain.usecase.home.UpdateGoalsCollectionUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetAllAvailableJourneyPathsUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetJourneyByIdUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase;
import com.lorberia.thrive.domain.usecase.journey.JourneySwitchUseCase;
import com.lorberia.thrive.domain.usecase.journey.PrefetchFavoritesContentUseCase;
import com.lorberia.thrive.domain.usecase.journey.PrefetchTaskContentUseCase;
import com.lorberia.thrive.domain.usecase.journey.PrefetchTasksUseCase;
import com.lorberia.thrive.domain.usecase.level.GetLevelInformationByRewardQuantityUseCase;
import com.lorberia.thrive.domain.usecase.mascot.GetMascotDataUseCase;
import com.lorberia.thrive.domain.usecase.mascot.GetMascotProgressUseCase;
import com.lorberia.thrive.domain.usecase.onboarding.GetOnBoardingDataByIDUseCase;
import com.lorberia.thrive.domain.usecase.onboarding.GetOnBoardingTreeUseCase;
import com.lorberia.thrive.domain.usecase.onboarding.GetOnBoardingUserProgressUseCase;
import com.lorberia.thrive.domain.usecase.onboarding.UpdateOnBoardingTreeUseCase;
import com.lorberia.thrive.domain.usecase.onboarding.UpdateOnBoardingUserProgressUseCase;
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase;
import com.lorberia.thrive.domain.usecase.referral.SetupReferralUseCase;
import com.lorberia.thrive.domain.usecase.reminder.CreateUpdateReminderUseCase;
import com.lorberia.thrive.domain.usecase.reminder.GetAllUserRemindersUseCase;
import com.lorberia.thrive.domain.usecase.reminder.UpdateAllUserRemindersUseCase;
import com.lorberia.thrive.domain.usecase.rewards.PrefetchRewardsUseCase;
import com.lorberia.thrive.domain.usecase.stateStore.GetStateStoreUseCase;
import com.lorberia.thrive.domain.usecase.surveys.CreateSurveyResponseUseCase;
import com.lorberia.thrive.domain.usecase.surveys.FetchCannyURLUseCase;
import com.lorberia.thrive.domain.usecase.surveys.GetSurveyByIdUseCase;
import com.lorberia.thrive.domain.usecase.surveys.SubmitSurveyAnswerUseCase;
import com.lorberia.thrive.domain.usecase.surveys.UpdateSurveyStatusUseCase;
import com.lorberia.thrive.domain.usecase.user.CreateOrUpdateUserGameProgressUseCase;
import com.lorberia.thrive.domain.usecase.user.DeleteUserInfoUseCase;
import com.lorberia.thrive.domain.usecase.user.GameProgressListenerUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase;
import com.lorberia.thrive.domain.usecase.user.RestartObserversUseCase;
import com.lorberia.thrive.domain.usecase.user.SetUserPreferencesUseCase;
import com.lorberia.thrive.domain.usecase.user.UpdateDarkModeStatusUseCase;
import com.lorberia.thrive.domain.usecase.user.UpdateUserFieldUseCase;
import com.lorberia.thrive.domain.usecase.user.UpdateUserUseCase;
import com.lorberia.thrive.domain.usecase.usergame.GetUserGameItemByIDUseCase;
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.UpdateSaplingInfoUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.UpdateUserGameProgressLevelUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetMaximumMeditationDayUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetNextJourneyUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.SetLastVisitedUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetNumberOfMeditationsDoneUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.SetMultiplierUseCase;
import com.lorberia.thrive.service.PurchaseManager;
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
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  // Argument 1 of 67 to the HomeViewModel constructor; get() asks it before all the others, so if
  // it throws, none of the other 66 is requested.
  private final Provider<UpdateUserGameProgressLevelUseCase> updateLevelUseCaseProvider;

  // Argument 2; fetched right after the first provider, with 65 still to come in the same get()
  // call.
  private final Provider<GetLevelInformationByRewardQuantityUseCase> getLevelInfoUseCaseProvider;

  // Argument 3 of 67; get() calls it once per view model, after the first two providers and before
  // the remaining 64.
  private final Provider<GetUserGameProgressUseCase> getGameProgressUseCaseProvider;

  // Argument 4; the constructor stores it untouched, and it is resolved only when get() reaches
  // this slot, with 63 providers still to follow.
  private final Provider<UpdateSaplingInfoUseCase> updateSaplingUseCaseProvider;

  // Argument 5 of 67; every HomeViewModel built by get() receives whatever this provider returns
  // at that moment, fetched after four earlier slots.
  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  // Argument 6; resolved between the user provider in slot 5 and the user journey provider in slot
  // 7 during each get().
  private final Provider<GetUserProgressMetaDataUseCase> getProgressMetaDataUseCaseProvider;

  // Argument 7; resolved just before the journey-by-id provider in slot 8, so both journey lookups
  // arrive in constructor order.
  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyUseCaseProvider;

  // Argument 8 of 67; fetched after seven providers and before 59, then handed by newInstance to
  // the constructor unchanged.
  private final Provider<GetJourneyByIdUseCase> getJourneyUseCaseProvider;

  // Argument 9; the task content dependency, resolved once per get() and passed through
  // newInstance in the same position.
  private final Provider<GetTaskContentUseCase> getTaskContentUseCaseProvider;

  // Argument 10; resolved directly before the article provider in slot 11 in each get() call.
  private final Provider<GetMeditationTaskWithState> getMeditationTaskUseCaseProvider;

  // Argument 11 of 67; follows the meditation task provider and comes before the four onboarding
  // providers in slots 12 to 15.
  private final Provider<GetArticleTasksWithState> getArticleTaskUseCaseProvider;

  // Argument 12, first of four onboarding providers in slots 12 to 15; get() resolves them one
  // after another, starting with this progress updater.
  private final Provider<UpdateOnBoardingUserProgressUseCase> updateOnboardingProgressUseCaseProvider;

  // Argument 13; the onboarding progress reader, resolved right after its updater in slot 12
  // during the same get() call.
  private final Provider<GetOnBoardingUserProgressUseCase> getOnboardingProgressUseCaseProvider;

  // Argument 14; the onboarding tree reader, fetched before the matching tree updater in slot 15.
  private final Provider<GetOnBoardingTreeUseCase> getOnboardingTreeUseCaseProvider;

  // Argument 15, last of the four onboarding slots; 52 providers remain to be resolved after it in
  // each get().
  private final Provider<UpdateOnBoardingTreeUseCase> updateOnboardingTreeUseCaseProvider;

  // Argument 16 of 67; resolved once per view model, after all four onboarding providers and
  // before the two mascot providers.
  private final Provider<UpdateUserFieldUseCase> updateUserFieldUseCaseProvider;

  // Argument 17, first of two mascot providers in slots 17 and 18, resolved one after the other in
  // each get().
  private final Provider<GetMascotDataUseCase> getMascotDataUseCaseProvider;

  // Argument 18; completes the mascot pair begun in slot 17, leaving 49 providers to be asked
  // after it.
  private final Provider<GetMascotProgressUseCase> getMascotProgressUseCaseProvider;

  // Argument 19; the game item lookup, fetched once per get() and passed to the constructor in
  // this same slot.
  private final Provider<GetUserGameItemByIDUseCase> getUserGameItemUseCaseProvider;

  // Argument 20 of 67; resolved just before the three channel providers in slots 21 to 23.
  private final Provider<IncrementSectionRankAndIdUseCase> incrementSectionRankUseCaseProvider;

  // Argument 21, first of the channel group in slots 21 to 23, which is resolved in the order
  // create, get, update.
  private final Provider<CreateChannelDataUseCase> createChannelUseCaseProvider;

  // Argument 22; the channel reader, asked between the creator in slot 21 and the updater in slot
  // 23.
  private final Provider<GetChannelUseCase> getChannelUseCaseProvider;

  // Argument 23; closes the channel group, with 44 providers still to be resolved after it in each
  // get().
  private final Provider<UpdateChannelDataUseCase> updateChannelUseCaseProvider;

  // Argument 24 of 67; the user updater, resolved once per view model and separately from the user
  // field updater in slot 16.
  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  // Argument 25; fetched after the user updater and before the task prefetcher in slot 26.
  private final Provider<UpdateDarkModeStatusUseCase> updateDarkModeUseCaseProvider;

  // Argument 26; one of four prefetch providers, with the others in slots 56, 57 and 66. get()
  // reaches this one first.
  private final Provider<PrefetchTasksUseCase> prefetchTasksUseCaseProvider;

  // Argument 27; resolved once per get(), after 26 providers and before the remaining 40.
  private final Provider<DeleteUserInfoUseCase> deleteUserInfoUseCaseProvider;

  // Argument 28; a converter rather than a use case, but still fetched once per get() in
  // constructor order.
  private final Provider<MoshiConverter> moshiConverterProvider;

  // Argument 29; onboarding data by id, resolved apart from the onboarding group in slots 12 to 15
  // because the constructor lists it here.
  private final Provider<GetOnBoardingDataByIDUseCase> getOnboardingDataUseCaseProvider;

  // Argument 30 of 67; the game progress listener, fetched just before the create-or-update game
  // progress provider in slot 31.
  private final Provider<GameProgressListenerUseCase> gameProgressListenerUseCaseProvider;

  // Argument 31; resolved right after the listener in slot 30, so both game progress dependencies
  // arrive one after the other.
  private final Provider<CreateOrUpdateUserGameProgressUseCase> createOrUpdateGameProgressUseCaseProvider;

  // Argument 32; the last-visited setter, fetched once per view model with 35 providers still to
  // follow.
  private final Provider<SetLastVisitedUseCase> setLastVisitedUseCaseProvider;

  // Argument 33, first of a run of journey providers through slot 36: switch, next journey, all
  // paths, section by rank.
  private final Provider<JourneySwitchUseCase> journeySwitchUseCaseProvider;

  // Argument 34; resolved between the journey switch in slot 33 and the all-paths provider in slot
  // 35.
  private final Provider<GetNextJourneyUseCase> getNextJourneyUseCaseProvider;

  // Argument 35; fetched once per get(), after the next-journey provider and before the
  // section-by-rank provider.
  private final Provider<GetAllAvailableJourneyPathsUseCase> getAllJourneyPathsUseCaseProvider;

  // Argument 36; ends the journey run that started at slot 33, leaving 31 providers after it.
  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionUseCaseProvider;

  // Argument 37 of 67; first of two meditation providers in slots 37 and 38, resolved in that
  // order.
  private final Provider<GetMaximumMeditationDayUseCase> getMaxMeditationDayUseCaseProvider;

  // Argument 38; completes the meditation pair and is asked right after the maximum-day provider
  // in slot 37.
  private final Provider<GetNumberOfMeditationsDoneUseCase> getMeditationsDoneUseCaseProvider;

  // Argument 39; the shop service, fetched once per get() before the forest info provider in slot
  // 40 and the purchase manager in slot 41.
  private final Provider<ShopService> shopServiceProvider;

  // Argument 40; resolved between the shop service and the purchase manager during each get().
  private final Provider<UpdateAndGetForestInfoUseCase> updateForestInfoUseCaseProvider;

  // Argument 41; the purchase manager is not a use case, but it is still resolved in constructor
  // order like every other slot.
  private final Provider<PurchaseManager> purchaseManagerProvider;

  // Argument 42, first of three favorites providers in slots 42 to 44, resolved in the order get,
  // add, remove.
  private final Provider<GetFavoriteTasksUseCase> getFavoriteTasksUseCaseProvider;

  // Argument 43; the favorite adder, asked after the reader in slot 42 and before the remover in
  // slot 44.
  private final Provider<AddFavoriteTasksUseCase> addFavoriteTasksUseCaseProvider;

  // Argument 44; closes the favorites group, with 23 providers still to be resolved after it.
  private final Provider<RemoveFavoriteTasksUseCase> removeFavoriteTasksUseCaseProvider;

  // Argument 45 of 67; the state store reader, resolved once per view model just before the survey
  // group.
  private final Provider<GetStateStoreUseCase> getStateStoreUseCaseProvider;

  // Argument 46, first of five survey providers in slots 46 to 50, which are resolved one after
  // another in each get().
  private final Provider<GetSurveyByIdUseCase> getSurveyUseCaseProvider;

  // Argument 47; the answer submitter, fetched after the survey-by-id provider in slot 46.
  private final Provider<SubmitSurveyAnswerUseCase> submitSurveyAnswerUseCaseProvider;

  // Argument 48; the survey status updater, resolved between the answer submitter and the response
  // creator.
  private final Provider<UpdateSurveyStatusUseCase> updateSurveyStatusUseCaseProvider;

  // Argument 49; the survey response creator, resolved just before the URL fetcher in slot 50.
  private final Provider<CreateSurveyResponseUseCase> createSurveyResponseUseCaseProvider;

  // Argument 50; ends the five survey slots, leaving 17 providers to follow in each get().
  private final Provider<FetchCannyURLUseCase> fetchCannyUrlUseCaseProvider;

  // Argument 51; the user preferences setter, resolved once per view model before the reminder
  // group.
  private final Provider<SetUserPreferencesUseCase> setUserPreferencesUseCaseProvider;

  // Argument 52, first of three reminder providers in slots 52 to 54: update all, get all, create
  // or update.
  private final Provider<UpdateAllUserRemindersUseCase> updateAllRemindersUseCaseProvider;

  // Argument 53; the reminders reader, fetched between the bulk updater and the single-reminder
  // creator.
  private final Provider<GetAllUserRemindersUseCase> getAllRemindersUseCaseProvider;

  // Argument 54; closes the reminder group, with 13 providers still to be resolved after it.
  private final Provider<CreateUpdateReminderUseCase> createUpdateReminderUseCaseProvider;

  // Argument 55 of 67; the observer restarter, fetched once per get() before the two prefetchers
  // in slots 56 and 57.
  private final Provider<RestartObserversUseCase> restartObserversUseCaseProvider;

  // Argument 56; the task content prefetcher, which is separate from the task prefetcher in slot
  // 26 and resolved on its own.
  private final Provider<PrefetchTaskContentUseCase> prefetchTaskContentUseCaseProvider;

  // Argument 57; the rewards prefetcher, resolved right after the task content prefetcher.
  private final Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider;

  // Argument 58; the multiplier setter, fetched once per view model with nine providers after it.
  private final Provider<SetMultiplierUseCase> setMultiplierUseCaseProvider;

  // Argument 59; the data-clearing use case, resolved before the referral setup provider in slot
  // 60.
  private final Provider<ClearRealmDataUseCase> clearRealmDataUseCaseProvider;

  // Argument 60; referral setup sits apart from the referral observer in slot 65 because the
  // constructor lists them in those places.
  private final Provider<SetupReferralUseCase> setupReferralUseCaseProvider;

  // Argument 61, first of three goals providers in slots 61 to 63: get tasks, refresh, update
  // collection.
  private final Provider<GetGoalsTasksUseCase> getGoalsTasksUseCaseProvider;

  // Argument 62; the goals refresher, asked between the goals task reader and the collection
  // updater.
  private final Provider<RefreshGoalsUseCase> refreshGoalsUseCaseProvider;

  // Argument 63; ends the goals group, leaving four providers to be resolved after it.
  private final Provider<UpdateGoalsCollectionUseCase> updateGoalsCollectionUseCaseProvider;

  // Argument 64; a repository rather than a use case, but still fetched in constructor order
  // during each get().
  private final Provider<ContentRepo> contentRepoProvider;

  // Argument 65; the referral observer, resolved after the content repository and before the
  // favorites prefetcher.
  private final Provider<ObserveReferralUseCase> observeReferralUseCaseProvider;

  // Argument 66; the favorites prefetcher, second to last, fetched once per view model.
  private final Provider<PrefetchFavoritesContentUseCase> prefetchFavoritesUseCaseProvider;

  // Argument 67, the last slot; get() asks it only after the other 66 providers have returned.
  // HomeActivity_MembersInjector also requests this type, for the activity's field.
  private final Provider<AppDataModel> appDataModelProvider;

  // Only stores references, so building the factory does no dependency work and cannot fail
  // because a dependency is unavailable.
  public HomeViewModel_Factory(Provider<UpdateUserGameProgressLevelUseCase> updateLevelUseCaseProvider, Provider<GetLevelInformationByRewardQuantityUseCase> getLevelInfoUseCaseProvider, Provider<GetUserGameProgressUseCase> getGameProgressUseCaseProvider, Provider<UpdateSaplingInfoUseCase> updateSaplingUseCaseProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<GetUserProgressMetaDataUseCase> getProgressMetaDataUseCaseProvider, Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyUseCaseProvider, Provider<GetJourneyByIdUseCase> getJourneyUseCaseProvider, Provider<GetTaskContentUseCase> getTaskContentUseCaseProvider, Provider<GetMeditationTaskWithState> getMeditationTaskUseCaseProvider, Provider<GetArticleTasksWithState> getArticleTaskUseCaseProvider, Provider<UpdateOnBoardingUserProgressUseCase> updateOnboardingProgressUseCaseProvider, Provider<GetOnBoardingUserProgressUseCase> getOnboardingProgressUseCaseProvider, Provider<GetOnBoardingTreeUseCase> getOnboardingTreeUseCaseProvider, Provider<UpdateOnBoardingTreeUseCase> updateOnboardingTreeUseCaseProvider, Provider<UpdateUserFieldUseCase> updateUserFieldUseCaseProvider, Provider<GetMascotDataUseCase> getMascotDataUseCaseProvider, Provider<GetMascotProgressUseCase> getMascotProgressUseCaseProvider, Provider<GetUserGameItemByIDUseCase> getUserGameItemUseCaseProvider, Provider<IncrementSectionRankAndIdUseCase> incrementSectionRankUseCaseProvider, Provider<CreateChannelDataUseCase> createChannelUseCaseProvider, Provider<GetChannelUseCase> getChannelUseCaseProvider, Provider<UpdateChannelDataUseCase> updateChannelUseCaseProvider, Provider<UpdateUserUseCase> updateUserUseCaseProvider, Provider<UpdateDarkModeStatusUseCase> updateDarkModeUseCaseProvider, Provider<PrefetchTasksUseCase> prefetchTasksUseCaseProvider, Provider<DeleteUserInfoUseCase> deleteUserInfoUseCaseProvider, Provider<MoshiConverter> moshiConverterProvider, Provider<GetOnBoardingDataByIDUseCase> getOnboardingDataUseCaseProvider, Provider<GameProgressListenerUseCase> gameProgressListenerUseCaseProvider, Provider<CreateOrUpdateUserGameProgressUseCase> createOrUpdateGameProgressUseCaseProvider, Provider<SetLastVisitedUseCase> setLastVisitedUseCaseProvider, Provider<JourneySwitchUseCase> journeySwitchUseCaseProvider, Provider<GetNextJourneyUseCase> getNextJourneyUseCaseProvider, Provider<GetAllAvailableJourneyPathsUseCase> getAllJourneyPathsUseCaseProvider, Provider<GetJourneySectionByRankUseCase> getJourneySectionUseCaseProvider, Provider<GetMaximumMeditationDayUseCase> getMaxMeditationDayUseCaseProvider, Provider<GetNumberOfMeditationsDoneUseCase> getMeditationsDoneUseCaseProvider, Provider<ShopService> shopServiceProvider, Provider<UpdateAndGetForestInfoUseCase> updateForestInfoUseCaseProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<GetFavoriteTasksUseCase> getFavoriteTasksUseCaseProvider, Provider<AddFavoriteTasksUseCase> addFavoriteTasksUseCaseProvider, Provider<RemoveFavoriteTasksUseCase> removeFavoriteTasksUseCaseProvider, Provider<GetStateStoreUseCase> getStateStoreUseCaseProvider, Provider<GetSurveyByIdUseCase> getSurveyUseCaseProvider, Provider<SubmitSurveyAnswerUseCase> submitSurveyAnswerUseCaseProvider, Provider<UpdateSurveyStatusUseCase> updateSurveyStatusUseCaseProvider, Provider<CreateSurveyResponseUseCase> createSurveyResponseUseCaseProvider, Provider<FetchCannyURLUseCase> fetchCannyUrlUseCaseProvider, Provider<SetUserPreferencesUseCase> setUserPreferencesUseCaseProvider, Provider<UpdateAllUserRemindersUseCase> updateAllRemindersUseCaseProvider, Provider<GetAllUserRemindersUseCase> getAllRemindersUseCaseProvider, Provider<CreateUpdateReminderUseCase> createUpdateReminderUseCaseProvider, Provider<RestartObserversUseCase> restartObserversUseCaseProvider, Provider<PrefetchTaskContentUseCase> prefetchTaskContentUseCaseProvider, Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider, Provider<SetMultiplierUseCase> setMultiplierUseCaseProvider, Provider<ClearRealmDataUseCase> clearRealmDataUseCaseProvider, Provider<SetupReferralUseCase> setupReferralUseCaseProvider, Provider<GetGoalsTasksUseCase> getGoalsTasksUseCaseProvider, Provider<RefreshGoalsUseCase> refreshGoalsUseCaseProvider, Provider<UpdateGoalsCollectionUseCase> updateGoalsCollectionUseCaseProvider, Provider<ContentRepo> contentRepoProvider, Provider<ObserveReferralUseCase> observeReferralUseCaseProvider, Provider<PrefetchFavoritesContentUseCase> prefetchFavoritesUseCaseProvider, Provider<AppDataModel> appDataModelProvider) {
    // The parameter order here is the order that get() later resolves and create passes through.
    this.updateLevelUseCaseProvider = updateLevelUseCaseProvider;
    this.getLevelInfoUseCaseProvider = getLevelInfoUseCaseProvider;
    this.getGameProgressUseCaseProvider = getGameProgressUseCaseProvider;
    this.updateSaplingUseCaseProvider = updateSaplingUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getProgressMetaDataUseCaseProvider = getProgressMetaDataUseCaseProvider;
    this.getUserJourneyUseCaseProvider = getUserJourneyUseCaseProvider;
    this.getJourneyUseCaseProvider = getJourneyUseCaseProvider;
    this.getTaskContentUseCaseProvider = getTaskContentUseCaseProvider;
    this.getMeditationTaskUseCaseProvider = getMeditationTaskUseCaseProvider;
    this.getArticleTaskUseCaseProvider = getArticleTaskUseCaseProvider;
    this.updateOnboardingProgressUseCaseProvider = updateOnboardingProgressUseCaseProvider;
    this.getOnboardingProgressUseCaseProvider = getOnboardingProgressUseCaseProvider;
    this.getOnboardingTreeUseCaseProvider = getOnboardingTreeUseCaseProvider;
    this.updateOnboardingTreeUseCaseProvider = updateOnboardingTreeUseCaseProvider;
    this.updateUserFieldUseCaseProvider = updateUserFieldUseCaseProvider;
    this.getMascotDataUseCaseProvider = getMascotDataUseCaseProvider;
    this.getMascotProgressUseCaseProvider = getMascotProgressUseCaseProvider;
    this.getUserGameItemUseCaseProvider = getUserGameItemUseCaseProvider;
    this.incrementSectionRankUseCaseProvider = incrementSectionRankUseCaseProvider;
    this.createChannelUseCaseProvider = createChannelUseCaseProvider;
    this.getChannelUseCaseProvider = getChannelUseCaseProvider;
    this.updateChannelUseCaseProvider = updateChannelUseCaseProvider;
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
    this.updateDarkModeUseCaseProvider = updateDarkModeUseCaseProvider;
    this.prefetchTasksUseCaseProvider = prefetchTasksUseCaseProvider;
    this.deleteUserInfoUseCaseProvider = deleteUserInfoUseCaseProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.getOnboardingDataUseCaseProvider = getOnboardingDataUseCaseProvider;
    this.gameProgressListenerUseCaseProvider = gameProgressListenerUseCaseProvider;
    this.createOrUpdateGameProgressUseCaseProvider = createOrUpdateGameProgressUseCaseProvider;
    this.setLastVisitedUseCaseProvider = setLastVisitedUseCaseProvider;
    this.journeySwitchUseCaseProvider = journeySwitchUseCaseProvider;
    this.getNextJourneyUseCaseProvider = getNextJourneyUseCaseProvider;
    this.getAllJourneyPathsUseCaseProvider = getAllJourneyPathsUseCaseProvider;
    this.getJourneySectionUseCaseProvider = getJourneySectionUseCaseProvider;
    this.getMaxMeditationDayUseCaseProvider = getMaxMeditationDayUseCaseProvider;
    this.getMeditationsDoneUseCaseProvider = getMeditationsDoneUseCaseProvider;
    this.shopServiceProvider = shopServiceProvider;
    this.updateForestInfoUseCaseProvider = updateForestInfoUseCaseProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.getFavoriteTasksUseCaseProvider = getFavoriteTasksUseCaseProvider;
    this.addFavoriteTasksUseCaseProvider = addFavoriteTasksUseCaseProvider;
    this.removeFavoriteTasksUseCaseProvider = removeFavoriteTasksUseCaseProvider;
    this.getStateStoreUseCaseProvider = getStateStoreUseCaseProvider;
    this.getSurveyUseCaseProvider = getSurveyUseCaseProvider;
    this.submitSurveyAnswerUseCaseProvider = submitSurveyAnswerUseCaseProvider;
    this.updateSurveyStatusUseCaseProvider = updateSurveyStatusUseCaseProvider;
    this.createSurveyResponseUseCaseProvider = createSurveyResponseUseCaseProvider;
    this.fetchCannyUrlUseCaseProvider = fetchCannyUrlUseCaseProvider;
    this.setUserPreferencesUseCaseProvider = setUserPreferencesUseCaseProvider;
    this.updateAllRemindersUseCaseProvider = updateAllRemindersUseCaseProvider;
    this.getAllRemindersUseCaseProvider = getAllRemindersUseCaseProvider;
    this.createUpdateReminderUseCaseProvider = createUpdateReminderUseCaseProvider;
    this.restartObserversUseCaseProvider = restartObserversUseCaseProvider;
    this.prefetchTaskContentUseCaseProvider = prefetchTaskContentUseCaseProvider;
    this.prefetchRewardsUseCaseProvider = prefetchRewardsUseCaseProvider;
    this.setMultiplierUseCaseProvider = setMultiplierUseCaseProvider;
    this.clearRealmDataUseCaseProvider = clearRealmDataUseCaseProvider;
    this.setupReferralUseCaseProvider = setupReferralUseCaseProvider;
    this.getGoalsTasksUseCaseProvider = getGoalsTasksUseCaseProvider;
    this.refreshGoalsUseCaseProvider = refreshGoalsUseCaseProvider;
    this.updateGoalsCollectionUseCaseProvider = updateGoalsCollectionUseCaseProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.observeReferralUseCaseProvider = observeReferralUseCaseProvider;
    this.prefetchFavoritesUseCaseProvider = prefetchFavoritesUseCaseProvider;
    this.appDataModelProvider = appDataModelProvider;
  }

  // Each call constructs a new HomeViewModel. Java evaluates the 67 arguments left to right, so a
  // provider that throws stops every later one and no view model is returned.
  @Override
  public HomeViewModel get() {
    return newInstance(updateLevelUseCaseProvider.get(), getLevelInfoUseCaseProvider.get(), getGameProgressUseCaseProvider.get(), updateSaplingUseCaseProvider.get(), getUserUseCaseProvider.get(), getProgressMetaDataUseCaseProvider.get(), getUserJourneyUseCaseProvider.get(), getJourneyUseCaseProvider.get(), getTaskContentUseCaseProvider.get(), getMeditationTaskUseCaseProvider.get(), getArticleTaskUseCaseProvider.get(), updateOnboardingProgressUseCaseProvider.get(), getOnboardingProgressUseCaseProvider.get(), getOnboardingTreeUseCaseProvider.get(), updateOnboardingTreeUseCaseProvider.get(), updateUserFieldUseCaseProvider.get(), getMascotDataUseCaseProvider.get(), getMascotProgressUseCaseProvider.get(), getUserGameItemUseCaseProvider.get(), incrementSectionRankUseCaseProvider.get(), createChannelUseCaseProvider.get(), getChannelUseCaseProvider.get(), updateChannelUseCaseProvider.get(), updateUserUseCaseProvider.get(), updateDarkModeUseCaseProvider.get(), prefetchTasksUseCaseProvider.get(), deleteUserInfoUseCaseProvider.get(), moshiConverterProvider.get(), getOnboardingDataUseCaseProvider.get(), gameProgressListenerUseCaseProvider.get(), createOrUpdateGameProgressUseCaseProvider.get(), setLastVisitedUseCaseProvider.get(), journeySwitchUseCaseProvider.get(), getNextJourneyUseCaseProvider.get(), getAllJourneyPathsUseCaseProvider.get(), getJourneySectionUseCaseProvider.get(), getMaxMeditationDayUseCaseProvider.get(), getMeditationsDoneUseCaseProvider.get(), shopServiceProvider.get(), updateForestInfoUseCaseProvider.get(), purchaseManagerProvider.get(), getFavoriteTasksUseCaseProvider.get(), addFavoriteTasksUseCaseProvider.get(), removeFavoriteTasksUseCaseProvider.get(), getStateStoreUseCaseProvider.get(), getSurveyUseCaseProvider.get(), submitSurveyAnswerUseCaseProvider.get(), updateSurveyStatusUseCaseProvider.get(), createSurveyResponseUseCaseProvider.get(), fetchCannyUrlUseCaseProvider.get(), setUserPreferencesUseCaseProvider.get(), updateAllRemindersUseCaseProvider.get(), getAllRemindersUseCaseProvider.get(), createUpdateReminderUseCaseProvider.get(), restartObserversUseCaseProvider.get(), prefetchTaskContentUseCaseProvider.get(), prefetchRewardsUseCaseProvider.get(), setMultiplierUseCaseProvider.get(), clearRealmDataUseCaseProvider.get(), setupReferralUseCaseProvider.get(), getGoalsTasksUseCaseProvider.get(), refreshGoalsUseCaseProvider.get(), updateGoalsCollectionUseCaseProvider.get(), contentRepoProvider.get(), observeReferralUseCaseProvider.get(), prefetchFavoritesUseCaseProvider.get(), appDataModelProvider.get());
  }

  // Passes its 67 arguments straight to the constructor in the same order and keeps no cache, so
  // two calls make two independent factories.
  public static HomeViewModel_Factory create(Provider<UpdateUserGameProgressLevelUseCase> updateLevelUseCaseProvider, Provider<GetLevelInformationByRewardQuantityUseCase> getLevelInfoUseCaseProvider, Provider<GetUserGameProgressUseCase> getGameProgressUseCaseProvider, Provider<UpdateSaplingInfoUseCase> updateSaplingUseCaseProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<GetUserProgressMetaDataUseCase> getProgressMetaDataUseCaseProvider, Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyUseCaseProvider, Provider<GetJourneyByIdUseCase> getJourneyUseCaseProvider, Provider<GetTaskContentUseCase> getTaskContentUseCaseProvider, Provider<GetMeditationTaskWithState> getMeditationTaskUseCaseProvider, Provider<GetArticleTasksWithState> getArticleTaskUseCaseProvider, Provider<UpdateOnBoardingUserProgressUseCase> updateOnboardingProgressUseCaseProvider, Provider<GetOnBoardingUserProgressUseCase> getOnboardingProgressUseCaseProvider, Provider<GetOnBoardingTreeUseCase> getOnboardingTreeUseCaseProvider, Provider<UpdateOnBoardingTreeUseCase> updateOnboardingTreeUseCaseProvider, Provider<UpdateUserFieldUseCase> updateUserFieldUseCaseProvider, Provider<GetMascotDataUseCase> getMascotDataUseCaseProvider, Provider<GetMascotProgressUseCase> getMascotProgressUseCaseProvider, Provider<GetUserGameItemByIDUseCase> getUserGameItemUseCaseProvider, Provider<IncrementSectionRankAndIdUseCase> incrementSectionRankUseCaseProvider, Provider<CreateChannelDataUseCase> createChannelUseCaseProvider, Provider<GetChannelUseCase> getChannelUseCaseProvider, Provider<UpdateChannelDataUseCase> updateChannelUseCaseProvider, Provider<UpdateUserUseCase> updateUserUseCaseProvider, Provider<UpdateDarkModeStatusUseCase> updateDarkModeUseCaseProvider, Provider<PrefetchTasksUseCase> prefetchTasksUseCaseProvider, Provider<DeleteUserInfoUseCase> deleteUserInfoUseCaseProvider, Provider<MoshiConverter> moshiConverterProvider, Provider<GetOnBoardingDataByIDUseCase> getOnboardingDataUseCaseProvider, Provider<GameProgressListenerUseCase> gameProgressListenerUseCaseProvider, Provider<CreateOrUpdateUserGameProgressUseCase> createOrUpdateGameProgressUseCaseProvider, Provider<SetLastVisitedUseCase> setLastVisitedUseCaseProvider, Provider<JourneySwitchUseCase> journeySwitchUseCaseProvider, Provider<GetNextJourneyUseCase> getNextJourneyUseCaseProvider, Provider<GetAllAvailableJourneyPathsUseCase> getAllJourneyPathsUseCaseProvider, Provider<GetJourneySectionByRankUseCase> getJourneySectionUseCaseProvider, Provider<GetMaximumMeditationDayUseCase> getMaxMeditationDayUseCaseProvider, Provider<GetNumberOfMeditationsDoneUseCase> getMeditationsDoneUseCaseProvider, Provider<ShopService> shopServiceProvider, Provider<UpdateAndGetForestInfoUseCase> updateForestInfoUseCaseProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<GetFavoriteTasksUseCase> getFavoriteTasksUseCaseProvider, Provider<AddFavoriteTasksUseCase> addFavoriteTasksUseCaseProvider, Provider<RemoveFavoriteTasksUseCase> removeFavoriteTasksUseCaseProvider, Provider<GetStateStoreUseCase> getStateStoreUseCaseProvider, Provider<GetSurveyByIdUseCase> getSurveyUseCaseProvider, Provider<SubmitSurveyAnswerUseCase> submitSurveyAnswerUseCaseProvider, Provider<UpdateSurveyStatusUseCase> updateSurveyStatusUseCaseProvider, Provider<CreateSurveyResponseUseCase> createSurveyResponseUseCaseProvider, Provider<FetchCannyURLUseCase> fetchCannyUrlUseCaseProvider, Provider<SetUserPreferencesUseCase> setUserPreferencesUseCaseProvider, Provider<UpdateAllUserRemindersUseCase> updateAllRemindersUseCaseProvider, Provider<GetAllUserRemindersUseCase> getAllRemindersUseCaseProvider, Provider<CreateUpdateReminderUseCase> createUpdateReminderUseCaseProvider, Provider<RestartObserversUseCase> restartObserversUseCaseProvider, Provider<PrefetchTaskContentUseCase> prefetchTaskContentUseCaseProvider, Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider, Provider<SetMultiplierUseCase> setMultiplierUseCaseProvider, Provider<ClearRealmDataUseCase> clearRealmDataUseCaseProvider, Provider<SetupReferralUseCase> setupReferralUseCaseProvider, Provider<GetGoalsTasksUseCase> getGoalsTasksUseCaseProvider, Provider<RefreshGoalsUseCase> refreshGoalsUseCaseProvider, Provider<UpdateGoalsCollectionUseCase> updateGoalsCollectionUseCaseProvider, Provider<ContentRepo> contentRepoProvider, Provider<ObserveReferralUseCase> observeReferralUseCaseProvider, Provider<PrefetchFavoritesContentUseCase> prefetchFavoritesUseCaseProvider, Provider<AppDataModel> appDataModelProvider) {
    return new HomeViewModel_Factory(updateLevelUseCaseProvider, getLevelInfoUseCaseProvider, getGameProgressUseCaseProvider, updateSaplingUseCaseProvider, getUserUseCaseProvider, getProgressMetaDataUseCaseProvider, getUserJourneyUseCaseProvider, getJourneyUseCaseProvider, getTaskContentUseCaseProvider, getMeditationTaskUseCaseProvider, getArticleTaskUseCaseProvider, updateOnboardingProgressUseCaseProvider, getOnboardingProgressUseCaseProvider, getOnboardingTreeUseCaseProvider, updateOnboardingTreeUseCaseProvider, updateUserFieldUseCaseProvider, getMascotDataUseCaseProvider, getMascotProgressUseCaseProvider, getUserGameItemUseCaseProvider, incrementSectionRankUseCaseProvider, createChannelUseCaseProvider, getChannelUseCaseProvider, updateChannelUseCaseProvider, updateUserUseCaseProvider, updateDarkModeUseCaseProvider, prefetchTasksUseCaseProvider, deleteUserInfoUseCaseProvider, moshiConverterProvider, getOnboardingDataUseCaseProvider, gameProgressListenerUseCaseProvider, createOrUpdateGameProgressUseCaseProvider, setLastVisitedUseCaseProvider, journeySwitchUseCaseProvider, getNextJourneyUseCaseProvider, getAllJourneyPathsUseCaseProvider, getJourneySectionUseCaseProvider, getMaxMeditationDayUseCaseProvider, getMeditationsDoneUseCaseProvider, shopServiceProvider, updateForestInfoUseCaseProvider, purchaseManagerProvider, getFavoriteTasksUseCaseProvider, addFavoriteTasksUseCaseProvider, removeFavoriteTasksUseCaseProvider, getStateStoreUseCaseProvider, getSurveyUseCaseProvider, submitSurveyAnswerUseCaseProvider, updateSurveyStatusUseCaseProvider, createSurveyResponseUseCaseProvider, fetchCannyUrlUseCaseProvider, setUserPreferencesUseCaseProvider, updateAllRemindersUseCaseProvider, getAllRemindersUseCaseProvider, createUpdateReminderUseCaseProvider, restartObserversUseCaseProvider, prefetchTaskContentUseCaseProvider, prefetchRewardsUseCaseProvider, setMultiplierUseCaseProvider, clearRealmDataUseCaseProvider, setupReferralUseCaseProvider, getGoalsTasksUseCaseProvider, refreshGoalsUseCaseProvider, updateGoalsCollectionUseCaseProvider, contentRepoProvider, observeReferralUseCaseProvider, prefetchFavoritesUseCaseProvider, appDataModelProvider);
  }

  // Skips the providers: the caller supplies finished values, and the only work is the constructor
  // call in the same 67-argument order.
  public static HomeViewModel newInstance(UpdateUserGameProgressLevelUseCase updateLevelUseCase, GetLevelInformationByRewardQuantityUseCase getLevelInfoUseCase, GetUserGameProgressUseCase getGameProgressUseCase, UpdateSaplingInfoUseCase updateSaplingUseCase, GetUserUseCase getUserUseCase, GetUserProgressMetaDataUseCase getProgressMetaDataUseCase, GetUserJourneyByJourneyIdUseCase getUserJourneyUseCase, GetJourneyByIdUseCase getJourneyUseCase, GetTaskContentUseCase getTaskContentUseCase, GetMeditationTaskWithState getMeditationTaskUseCase, GetArticleTasksWithState getArticleTaskUseCase, UpdateOnBoardingUserProgressUseCase updateOnboardingProgressUseCase, GetOnBoardingUserProgressUseCase getOnboardingProgressUseCase, GetOnBoardingTreeUseCase getOnboardingTreeUseCase, UpdateOnBoardingTreeUseCase updateOnboardingTreeUseCase, UpdateUserFieldUseCase updateUserFieldUseCase, GetMascotDataUseCase getMascotDataUseCase, GetMascotProgressUseCase getMascotProgressUseCase, GetUserGameItemByIDUseCase getUserGameItemUseCase, IncrementSectionRankAndIdUseCase incrementSectionRankUseCase, CreateChannelDataUseCase createChannelUseCase, GetChannelUseCase getChannelUseCase, UpdateChannelDataUseCase updateChannelUseCase, UpdateUserUseCase updateUserUseCase, UpdateDarkModeStatusUseCase updateDarkModeUseCase, PrefetchTasksUseCase prefetchTasksUseCase, DeleteUserInfoUseCase deleteUserInfoUseCase, MoshiConverter moshiConverter, GetOnBoardingDataByIDUseCase getOnboardingDataUseCase, GameProgressListenerUseCase gameProgressListenerUseCase, CreateOrUpdateUserGameProgressUseCase createOrUpdateGameProgressUseCase, SetLastVisitedUseCase setLastVisitedUseCase, JourneySwitchUseCase journeySwitchUseCase, GetNextJourneyUseCase getNextJourneyUseCase, GetAllAvailableJourneyPathsUseCase getAllJourneyPathsUseCase, GetJourneySectionByRankUseCase getJourneySectionUseCase, GetMaximumMeditationDayUseCase getMaxMeditationDayUseCase, GetNumberOfMeditationsDoneUseCase getMeditationsDoneUseCase, ShopService shopService, UpdateAndGetForestInfoUseCase updateForestInfoUseCase, PurchaseManager purchaseManager, GetFavoriteTasksUseCase getFavoriteTasksUseCase, AddFavoriteTasksUseCase addFavoriteTasksUseCase, RemoveFavoriteTasksUseCase removeFavoriteTasksUseCase, GetStateStoreUseCase getStateStoreUseCase, GetSurveyByIdUseCase getSurveyUseCase, SubmitSurveyAnswerUseCase submitSurveyAnswerUseCase, UpdateSurveyStatusUseCase updateSurveyStatusUseCase, CreateSurveyResponseUseCase createSurveyResponseUseCase, FetchCannyURLUseCase fetchCannyUrlUseCase, SetUserPreferencesUseCase setUserPreferencesUseCase, UpdateAllUserRemindersUseCase updateAllRemindersUseCase, GetAllUserRemindersUseCase getAllRemindersUseCase, CreateUpdateReminderUseCase createUpdateReminderUseCase, RestartObserversUseCase restartObserversUseCase, PrefetchTaskContentUseCase prefetchTaskContentUseCase, PrefetchRewardsUseCase prefetchRewardsUseCase, SetMultiplierUseCase setMultiplierUseCase, ClearRealmDataUseCase clearRealmDataUseCase, SetupReferralUseCase setupReferralUseCase, GetGoalsTasksUseCase getGoalsTasksUseCase, RefreshGoalsUseCase refreshGoalsUseCase, UpdateGoalsCollectionUseCase updateGoalsCollectionUseCase, ContentRepo contentRepo, ObserveReferralUseCase observeReferralUseCase, PrefetchFavoritesContentUseCase prefetchFavoritesUseCase, AppDataModel appDataModel) {
    return new HomeViewModel(updateLevelUseCase, getLevelInfoUseCase, getGameProgressUseCase, updateSaplingUseCase, getUserUseCase, getProgressMetaDataUseCase, getUserJourneyUseCase, getJourneyUseCase, getTaskContentUseCase, getMeditationTaskUseCase, getArticleTaskUseCase, updateOnboardingProgressUseCase, getOnboardingProgressUseCase, getOnboardingTreeUseCase, updateOnboardingTreeUseCase, updateUserFieldUseCase, getMascotDataUseCase, getMascotProgressUseCase, getUserGameItemUseCase, incrementSectionRankUseCase, createChannelUseCase, getChannelUseCase, updateChannelUseCase, updateUserUseCase, updateDarkModeUseCase, prefetchTasksUseCase, deleteUserInfoUseCase, moshiConverter, getOnboardingDataUseCase, gameProgressListenerUseCase, createOrUpdateGameProgressUseCase, setLastVisitedUseCase, journeySwitchUseCase, getNextJourneyUseCase, getAllJourneyPathsUseCase, getJourneySectionUseCase, getMaxMeditationDayUseCase, getMeditationsDoneUseCase, shopService, updateForestInfoUseCase, purchaseManager, getFavoriteTasksUseCase, addFavoriteTasksUseCase, removeFavoriteTasksUseCase, getStateStoreUseCase, getSurveyUseCase, submitSurveyAnswerUseCase, updateSurveyStatusUseCase, createSurveyResponseUseCase, fetchCannyUrlUseCase, setUserPreferencesUseCase, updateAllRemindersUseCase, getAllRemindersUseCase, createUpdateReminderUseCase, restartObserversUseCase, prefetchTaskContentUseCase, prefetchRewardsUseCase, setMultiplierUseCase, clearRealmDataUseCase, setupReferralUseCase, getGoalsTasksUseCase, refreshGoalsUseCase, updateGoalsCollectionUseCase, contentRepo, observeReferralUseCase, prefetchFavoritesUseCase, appDataModel);
  }
}
