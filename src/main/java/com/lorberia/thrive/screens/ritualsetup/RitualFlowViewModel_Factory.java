/*
 * Builds RitualFlowViewModel instances for Dagger from fifteen Providers, one for each constructor
 * argument. The constructor, or the static create method, only stores the providers. Each get call
 * then asks every provider for a value in constructor order and passes the values to newInstance,
 * which calls the view model's constructor directly. The providers stay fixed for the factory's
 * life, so whether get receives new or shared dependencies depends on how each Provider is scoped,
 * not on this class. newInstance can also be called with ready-made objects, bypassing the
 * providers completely.
 */
package com.lorberia.thrive.screens.ritualsetup;

import com.lorberia.thrive.AppDataModel;
import com.lorberia.thrive.domain.repository.ContentRepo;
import com.lorberia.thrive.domain.usecase.home.UpdateGoalsCollectionUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetAllAvailableJourneysUseCase;
import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase;
import com.lorberia.thrive.domain.usecase.reminder.CreateUpdateReminderUseCase;
import com.lorberia.thrive.domain.usecase.reminder.DeleteReminderUseCase;
import com.lorberia.thrive.domain.usecase.reminder.GetAllUserRemindersUseCase;
import com.lorberia.thrive.domain.usecase.user.AddCustomRitualParametersUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.user.SetUserPreferencesUseCase;
import com.lorberia.thrive.domain.usecase.user.UpdateUserFieldUseCase;
import com.lorberia.thrive.domain.usecase.user.UpdateUserRewardUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.CreateUserGameProgressUseCase;
import com.lorberia.thrive.service.PurchaseManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * The empty ScopeMetadata marks the view model as unscoped and the empty QualifierMetadata marks
 * its constructor arguments as unqualified. The suppressed warnings cover the raw and unchecked
 * provider types.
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
public final class RitualFlowViewModel_Factory implements Factory<RitualFlowViewModel> {
  // Each field holds one Provider for one view model constructor argument, and the field order
  // matches the argument order used in get and newInstance.
  private final Provider<CreateUpdateReminderUseCase> createUpdateReminderUseCaseProvider;

  private final Provider<DeleteReminderUseCase> deleteReminderUseCaseProvider;

  private final Provider<SetUserPreferencesUseCase> setUserPreferencesUseCaseProvider;

  private final Provider<GetAllUserRemindersUseCase> getAllUserRemindersUseCaseProvider;

  private final Provider<CreateUserGameProgressUseCase> createUserGameProgressUseCaseProvider;

  private final Provider<UpdateUserRewardUseCase> updateUserRewardUseCaseProvider;

  private final Provider<UpdateGoalsCollectionUseCase> updateGoalsCollectionUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider;

  private final Provider<AddCustomRitualParametersUseCase> addCustomRitualParametersUseCaseProvider;

  private final Provider<UpdateUserFieldUseCase> updateUserFieldUseCaseProvider;

  // The PurchaseManager, ContentRepo and AppDataModel providers are treated like the use-case
  // providers: stored here and called once per get.
  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<ContentRepo> contentRepoProvider;

  private final Provider<ObserveReferralUseCase> observeReferralUseCaseProvider;

  private final Provider<AppDataModel> appDataModelProvider;

  // Stores the providers without calling any of them, so no dependency is created until get runs.
  public RitualFlowViewModel_Factory(Provider<CreateUpdateReminderUseCase> createUpdateReminderUseCaseProvider, Provider<DeleteReminderUseCase> deleteReminderUseCaseProvider, Provider<SetUserPreferencesUseCase> setUserPreferencesUseCaseProvider, Provider<GetAllUserRemindersUseCase> getAllUserRemindersUseCaseProvider, Provider<CreateUserGameProgressUseCase> createUserGameProgressUseCaseProvider, Provider<UpdateUserRewardUseCase> updateUserRewardUseCaseProvider, Provider<UpdateGoalsCollectionUseCase> updateGoalsCollectionUseCaseProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider, Provider<AddCustomRitualParametersUseCase> addCustomRitualParametersUseCaseProvider, Provider<UpdateUserFieldUseCase> updateUserFieldUseCaseProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<ContentRepo> contentRepoProvider, Provider<ObserveReferralUseCase> observeReferralUseCaseProvider, Provider<AppDataModel> appDataModelProvider) {
    this.createUpdateReminderUseCaseProvider = createUpdateReminderUseCaseProvider;
    this.deleteReminderUseCaseProvider = deleteReminderUseCaseProvider;
    this.setUserPreferencesUseCaseProvider = setUserPreferencesUseCaseProvider;
    this.getAllUserRemindersUseCaseProvider = getAllUserRemindersUseCaseProvider;
    this.createUserGameProgressUseCaseProvider = createUserGameProgressUseCaseProvider;
    this.updateUserRewardUseCaseProvider = updateUserRewardUseCaseProvider;
    this.updateGoalsCollectionUseCaseProvider = updateGoalsCollectionUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getAllAvailableJourneysUseCaseProvider = getAllAvailableJourneysUseCaseProvider;
    this.addCustomRitualParametersUseCaseProvider = addCustomRitualParametersUseCaseProvider;
    this.updateUserFieldUseCaseProvider = updateUserFieldUseCaseProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.observeReferralUseCaseProvider = observeReferralUseCaseProvider;
    this.appDataModelProvider = appDataModelProvider;
  }

  @Override
  public RitualFlowViewModel get() {
    // Each get builds a new RitualFlowViewModel and calls every provider once, left to right in
    // argument order. A provider that throws stops construction before the view model exists, and
    // the providers called before it have already produced their values.
    return newInstance(createUpdateReminderUseCaseProvider.get(), deleteReminderUseCaseProvider.get(), setUserPreferencesUseCaseProvider.get(), getAllUserRemindersUseCaseProvider.get(), createUserGameProgressUseCaseProvider.get(), updateUserRewardUseCaseProvider.get(), updateGoalsCollectionUseCaseProvider.get(), getUserUseCaseProvider.get(), getAllAvailableJourneysUseCaseProvider.get(), addCustomRitualParametersUseCaseProvider.get(), updateUserFieldUseCaseProvider.get(), purchaseManagerProvider.get(), contentRepoProvider.get(), observeReferralUseCaseProvider.get(), appDataModelProvider.get());
  }

  // Static alternative to the constructor, taking the same arguments in the same order and
  // returning a new factory on each call.
  public static RitualFlowViewModel_Factory create(Provider<CreateUpdateReminderUseCase> createUpdateReminderUseCaseProvider, Provider<DeleteReminderUseCase> deleteReminderUseCaseProvider, Provider<SetUserPreferencesUseCase> setUserPreferencesUseCaseProvider, Provider<GetAllUserRemindersUseCase> getAllUserRemindersUseCaseProvider, Provider<CreateUserGameProgressUseCase> createUserGameProgressUseCaseProvider, Provider<UpdateUserRewardUseCase> updateUserRewardUseCaseProvider, Provider<UpdateGoalsCollectionUseCase> updateGoalsCollectionUseCaseProvider, Provider<GetUserUseCase> getUserUseCaseProvider, Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider, Provider<AddCustomRitualParametersUseCase> addCustomRitualParametersUseCaseProvider, Provider<UpdateUserFieldUseCase> updateUserFieldUseCaseProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<ContentRepo> contentRepoProvider, Provider<ObserveReferralUseCase> observeReferralUseCaseProvider, Provider<AppDataModel> appDataModelProvider) {
    return new RitualFlowViewModel_Factory(createUpdateReminderUseCaseProvider, deleteReminderUseCaseProvider, setUserPreferencesUseCaseProvider, getAllUserRemindersUseCaseProvider, createUserGameProgressUseCaseProvider, updateUserRewardUseCaseProvider, updateGoalsCollectionUseCaseProvider, getUserUseCaseProvider, getAllAvailableJourneysUseCaseProvider, addCustomRitualParametersUseCaseProvider, updateUserFieldUseCaseProvider, purchaseManagerProvider, contentRepoProvider, observeReferralUseCaseProvider, appDataModelProvider);
  }

  // Takes the fifteen dependencies in the same order as the providers and passes them straight to
  // the constructor without checking them here, so tests or other callers can build the view model
  // with objects they already have.
  public static RitualFlowViewModel newInstance(CreateUpdateReminderUseCase createUpdateReminderUseCase, DeleteReminderUseCase deleteReminderUseCase, SetUserPreferencesUseCase setUserPreferencesUseCase, GetAllUserRemindersUseCase getAllUserRemindersUseCase, CreateUserGameProgressUseCase createUserGameProgressUseCase, UpdateUserRewardUseCase updateUserRewardUseCase, UpdateGoalsCollectionUseCase updateGoalsCollectionUseCase, GetUserUseCase getUserUseCase, GetAllAvailableJourneysUseCase getAllAvailableJourneysUseCase, AddCustomRitualParametersUseCase addCustomRitualParametersUseCase, UpdateUserFieldUseCase updateUserFieldUseCase, PurchaseManager purchaseManager, ContentRepo contentRepo, ObserveReferralUseCase observeReferralUseCase, AppDataModel appDataModel) {
    return new RitualFlowViewModel(createUpdateReminderUseCase, deleteReminderUseCase, setUserPreferencesUseCase, getAllUserRemindersUseCase, createUserGameProgressUseCase, updateUserRewardUseCase, updateGoalsCollectionUseCase, getUserUseCase, getAllAvailableJourneysUseCase, addCustomRitualParametersUseCase, updateUserFieldUseCase, purchaseManager, contentRepo, observeReferralUseCase, appDataModel);
  }
}
