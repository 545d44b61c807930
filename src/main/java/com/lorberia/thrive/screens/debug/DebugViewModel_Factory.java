/*
 * Builds DebugViewModel instances for Dagger from four dependencies: an AppDataModel, a
 * GetAllUserJourneysUseCase, an UpdateJourneySectionRanksUseCase and an AddHcUseUseCase. The
 * factory stores one provider per dependency. Each get call reads every provider once, in
 * constructor order, and hands the four results to newInstance, which calls the DebugViewModel
 * constructor directly. newInstance can also be called on its own when the dependencies are
 * already at hand.
 */
package com.lorberia.thrive.screens.debug;

import com.lorberia.thrive.AppDataModel;
import com.lorberia.thrive.domain.usecase.user.AddHcUseUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetAllUserJourneysUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.UpdateJourneySectionRanksUseCase;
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
public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  // Providers are kept instead of instances, so each get call obtains its dependencies at that
  // moment, under whatever scoping each binding applies.
  private final Provider<AppDataModel> appDataModelProvider;

  private final Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider;

  private final Provider<UpdateJourneySectionRanksUseCase> updateJourneySectionRanksUseCaseProvider;

  private final Provider<AddHcUseUseCase> addHcUseUseCaseProvider;

  public DebugViewModel_Factory(Provider<AppDataModel> appDataModelProvider, Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider, Provider<UpdateJourneySectionRanksUseCase> updateJourneySectionRanksUseCaseProvider, Provider<AddHcUseUseCase> addHcUseUseCaseProvider) {
    this.appDataModelProvider = appDataModelProvider;
    this.getAllUserJourneysUseCaseProvider = getAllUserJourneysUseCaseProvider;
    this.updateJourneySectionRanksUseCaseProvider = updateJourneySectionRanksUseCaseProvider;
    this.addHcUseUseCaseProvider = addHcUseUseCaseProvider;
  }

  @Override
  public DebugViewModel get() {
    // The argument order here must match both newInstance and the DebugViewModel constructor.
    // Adding or removing a dependency means changing the fields, the constructor, create, get and
    // newInstance together.
    return newInstance(appDataModelProvider.get(), getAllUserJourneysUseCaseProvider.get(), updateJourneySectionRanksUseCaseProvider.get(), addHcUseUseCaseProvider.get());
  }

  // Static counterpart of the constructor; it takes the same four providers in the same order.
  public static DebugViewModel_Factory create(Provider<AppDataModel> appDataModelProvider, Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider, Provider<UpdateJourneySectionRanksUseCase> updateJourneySectionRanksUseCaseProvider, Provider<AddHcUseUseCase> addHcUseUseCaseProvider) {
    return new DebugViewModel_Factory(appDataModelProvider, getAllUserJourneysUseCaseProvider, updateJourneySectionRanksUseCaseProvider, addHcUseUseCaseProvider);
  }

  public static DebugViewModel newInstance(AppDataModel appDataModel, GetAllUserJourneysUseCase getAllUserJourneysUseCase, UpdateJourneySectionRanksUseCase updateJourneySectionRanksUseCase, AddHcUseUseCase addHcUseUseCase) {
    return new DebugViewModel(appDataModel, getAllUserJourneysUseCase, updateJourneySectionRanksUseCase, addHcUseUseCase);
  }
}
