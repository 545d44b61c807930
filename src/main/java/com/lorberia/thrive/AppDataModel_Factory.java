/*
 * Builds AppDataModel instances for Dagger from fifteen Provider objects, one for each constructor
 * dependency. The constructor, or the static create method, stores the providers. Each get() call
 * then asks every provider for a value in a fixed order and passes the values to newInstance,
 * which calls the AppDataModel constructor. newInstance can also be called directly with
 * dependencies already in hand, which skips the providers. Whether repeated get() calls share
 * dependency objects depends on what each provider returns, but every call constructs a new
 * AppDataModel.
 */
package com.lorberia.thrive;

import com.lorberia.thrive.domain.usecase.SyncUseDataUserDataUseCase;
import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState;
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState;
import com.lorberia.thrive.domain.usecase.home.RefreshGoalsUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase;
import com.lorberia.thrive.domain.usecase.journey.JourneySwitchUseCase;
import com.lorberia.thrive.domain.usecase.referral.CreateReceiverReferralUseCase;
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase;
import com.lorberia.thrive.domain.usecase.referral.SetupReferralUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetNextJourneyUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase;
import com.lorberia.thrive.internet.ConnectionFlow;
import com.lorberia.thrive.store.SharedPrefManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * The empty ScopeMetadata and QualifierMetadata annotations record that no scope and no qualifier
 * apply to this binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppDataModel_Factory implements Factory<AppDataModel> {
  // Each provider field is final, assigned once in the constructor, and read only by get(). The
  // fields are declared in the same order as the AppDataModel constructor parameters.
  private final Provider<IncrementSectionRankAndIdUseCase> incrementSectionRankAndIdUseCaseProvider;

  private final Provider<GetArticleTasksWithState> getArticleTasksWithStateProvider;

  private final Provider<GetMeditationTaskWithState> getMeditationTaskWithStateProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetNextJourneyUseCase> getNextJourneyUseCaseProvider;

  private final Provider<GetAllActiveJourneysUseCase> getAllActiveJourneysUseCaseProvider;

  private final Provider<CreateReceiverReferralUseCase> createReceiverReferralUseCaseProvider;

  private final Provider<SetupReferralUseCase> setupReferralUseCaseProvider;

  private final Provider<JourneySwitchUseCase> journeySwitchUseCaseProvider;

  private final Provider<ObserveReferralUseCase> observeReferralUseCaseProvider;

  private final Provider<SyncUseDataUserDataUseCase> syncUseDataUserDataUseCaseProvider;

  private final Provider<RefreshGoalsUseCase> refreshGoalsUseCaseProvider;

  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider;

  // The last two providers supply a SharedPrefManager and a ConnectionFlow rather than use cases,
  // and get() calls them last.
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ConnectionFlow> connectionFlowProvider;

  // Stores all fifteen providers without calling them, so no dependency is created until get()
  // runs. A null provider is accepted here and only fails when get() dereferences it.
  public AppDataModel_Factory(Provider<IncrementSectionRankAndIdUseCase> incrementSectionRankAndIdUseCaseProvider, Provider<GetArticleTasksWithState> getArticleTasksWithStateProvider, Provider<GetMeditationTaskWithState> getMeditationTaskWithStateProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<GetNextJourneyUseCase> getNextJourneyUseCaseProvider, Provider<GetAllActiveJourneysUseCase> getAllActiveJourneysUseCaseProvider, Provider<CreateReceiverReferralUseCase> createReceiverReferralUseCaseProvider, Provider<SetupReferralUseCase> setupReferralUseCaseProvider, Provider<JourneySwitchUseCase> journeySwitchUseCaseProvider, Provider<ObserveReferralUseCase> observeReferralUseCaseProvider, Provider<SyncUseDataUserDataUseCase> syncUseDataUserDataUseCaseProvider, Provider<RefreshGoalsUseCase> refreshGoalsUseCaseProvider, Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider, Provider<SharedPrefManager> sharedPrefManagerProvider, Provider<ConnectionFlow> connectionFlowProvider) {
    // These are plain field copies, and their order does not matter because none of the fields is
    // read until get().
    this.incrementSectionRankAndIdUseCaseProvider = incrementSectionRankAndIdUseCaseProvider;
    this.getArticleTasksWithStateProvider = getArticleTasksWithStateProvider;
    this.getMeditationTaskWithStateProvider = getMeditationTaskWithStateProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getNextJourneyUseCaseProvider = getNextJourneyUseCaseProvider;
    this.getAllActiveJourneysUseCaseProvider = getAllActiveJourneysUseCaseProvider;
    this.createReceiverReferralUseCaseProvider = createReceiverReferralUseCaseProvider;
    this.setupReferralUseCaseProvider = setupReferralUseCaseProvider;
    this.journeySwitchUseCaseProvider = journeySwitchUseCaseProvider;
    this.observeReferralUseCaseProvider = observeReferralUseCaseProvider;
    this.syncUseDataUserDataUseCaseProvider = syncUseDataUserDataUseCaseProvider;
    this.refreshGoalsUseCaseProvider = refreshGoalsUseCaseProvider;
    this.getUserJourneyByJourneyIdUseCaseProvider = getUserJourneyByJourneyIdUseCaseProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.connectionFlowProvider = connectionFlowProvider;
  }

  // Called whenever this binding is asked for an AppDataModel. It does no caching.
  @Override
  public AppDataModel get() {
    // Java evaluates arguments left to right, so the providers are called in declaration order. If
    // one of them throws, the earlier providers have already been asked and no AppDataModel is
    // built. Each call yields a new AppDataModel even when the providers return shared instances.
    return newInstance(incrementSectionRankAndIdUseCaseProvider.get(), getArticleTasksWithStateProvider.get(), getMeditationTaskWithStateProvider.get(), getUserUseCaseProvider.get(), getNextJourneyUseCaseProvider.get(), getAllActiveJourneysUseCaseProvider.get(), createReceiverReferralUseCaseProvider.get(), setupReferralUseCaseProvider.get(), journeySwitchUseCaseProvider.get(), observeReferralUseCaseProvider.get(), syncUseDataUserDataUseCaseProvider.get(), refreshGoalsUseCaseProvider.get(), getUserJourneyByJourneyIdUseCaseProvider.get(), sharedPrefManagerProvider.get(), connectionFlowProvider.get());
  }

  // A static equivalent of the constructor that returns a new factory on every call.
  public static AppDataModel_Factory create(Provider<IncrementSectionRankAndIdUseCase> incrementSectionRankAndIdUseCaseProvider, Provider<GetArticleTasksWithState> getArticleTasksWithStateProvider, Provider<GetMeditationTaskWithState> getMeditationTaskWithStateProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<GetNextJourneyUseCase> getNextJourneyUseCaseProvider, Provider<GetAllActiveJourneysUseCase> getAllActiveJourneysUseCaseProvider, Provider<CreateReceiverReferralUseCase> createReceiverReferralUseCaseProvider, Provider<SetupReferralUseCase> setupReferralUseCaseProvider, Provider<JourneySwitchUseCase> journeySwitchUseCaseProvider, Provider<ObserveReferralUseCase> observeReferralUseCaseProvider, Provider<SyncUseDataUserDataUseCase> syncUseDataUserDataUseCaseProvider, Provider<RefreshGoalsUseCase> refreshGoalsUseCaseProvider, Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider, Provider<SharedPrefManager> sharedPrefManagerProvider, Provider<ConnectionFlow> connectionFlowProvider) {
    return new AppDataModel_Factory(incrementSectionRankAndIdUseCaseProvider, getArticleTasksWithStateProvider, getMeditationTaskWithStateProvider, getUserUseCaseProvider, getNextJourneyUseCaseProvider, getAllActiveJourneysUseCaseProvider, createReceiverReferralUseCaseProvider, setupReferralUseCaseProvider, journeySwitchUseCaseProvider, observeReferralUseCaseProvider, syncUseDataUserDataUseCaseProvider, refreshGoalsUseCaseProvider, getUserJourneyByJourneyIdUseCaseProvider, sharedPrefManagerProvider, connectionFlowProvider);
  }

  // Builds an AppDataModel directly from concrete dependencies, the same path get() takes after
  // resolving its providers. Any caller that already holds the values can use it without
  // providers.
  public static AppDataModel newInstance(IncrementSectionRankAndIdUseCase incrementSectionRankAndIdUseCase, GetArticleTasksWithState getArticleTasksWithState, GetMeditationTaskWithState getMeditationTaskWithState, GetUserUseCase getUserUseCase, GetNextJourneyUseCase getNextJourneyUseCase, GetAllActiveJourneysUseCase getAllActiveJourneysUseCase, CreateReceiverReferralUseCase createReceiverReferralUseCase, SetupReferralUseCase setupReferralUseCase, JourneySwitchUseCase journeySwitchUseCase, ObserveReferralUseCase observeReferralUseCase, SyncUseDataUserDataUseCase syncUseDataUserDataUseCase, RefreshGoalsUseCase refreshGoalsUseCase, GetUserJourneyByJourneyIdUseCase getUserJourneyByJourneyIdUseCase, SharedPrefManager sharedPrefManager, ConnectionFlow connectionFlow) {
    // Arguments are passed by position. Changing the parameter order or count of the AppDataModel
    // constructor means updating this call, get(), create and the factory constructor together.
    return new AppDataModel(incrementSectionRankAndIdUseCase, getArticleTasksWithState, getMeditationTaskWithState, getUserUseCase, getNextJourneyUseCase, getAllActiveJourneysUseCase, createReceiverReferralUseCase, setupReferralUseCase, journeySwitchUseCase, observeReferralUseCase, syncUseDataUserDataUseCase, refreshGoalsUseCase, getUserJourneyByJourneyIdUseCase, sharedPrefManager, connectionFlow);
  }
}
