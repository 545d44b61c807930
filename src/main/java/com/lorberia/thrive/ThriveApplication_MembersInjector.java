/*
 * Fills six injected fields of ThriveApplication from providers: a PerformanceTracer, a user setup
 * use case, a PurchaseManager, a task content use case, a reward prefetch use case and the
 * AppDataModel. The providers are stored at construction. injectMembers resolves each one and
 * passes the value to a static setter that assigns the field directly. Every call to injectMembers
 * asks the providers again, so whether the fields receive shared or new objects depends on the
 * providers.
 */
package com.lorberia.thrive;

import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase;
import com.lorberia.thrive.domain.usecase.rewards.PrefetchRewardsUseCase;
import com.lorberia.thrive.domain.usecase.user.UserSetupCloudFunctionUseCase;
import com.lorberia.thrive.helpers.performance.PerformanceTracer;
import com.lorberia.thrive.service.PurchaseManager;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThriveApplication_MembersInjector implements MembersInjector<ThriveApplication> {
  private final Provider<PerformanceTracer> mPerformanceTracerProvider;

  // The setter writes ThriveApplication.userSetupHandler, so this provider is named after the
  // field rather than after its UserSetupCloudFunctionUseCase type.
  private final Provider<UserSetupCloudFunctionUseCase> userSetupHandlerProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<GetTaskContentUseCase> taskContentUseCaseProvider;

  private final Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider;

  // AppDataModel_Factory qualifies as this provider because Dagger's Factory extends Provider.
  // With it, each injectMembers call builds a new AppDataModel.
  private final Provider<AppDataModel> appDataModelProvider;

  // Holds the providers without calling them, so nothing is resolved until injectMembers runs.
  public ThriveApplication_MembersInjector(Provider<PerformanceTracer> mPerformanceTracerProvider, Provider<UserSetupCloudFunctionUseCase> userSetupHandlerProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<GetTaskContentUseCase> taskContentUseCaseProvider, Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider, Provider<AppDataModel> appDataModelProvider) {
    this.mPerformanceTracerProvider = mPerformanceTracerProvider;
    this.userSetupHandlerProvider = userSetupHandlerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.taskContentUseCaseProvider = taskContentUseCaseProvider;
    this.prefetchRewardsUseCaseProvider = prefetchRewardsUseCaseProvider;
    this.appDataModelProvider = appDataModelProvider;
  }

  // A static counterpart of the constructor that returns the injector typed as
  // MembersInjector<ThriveApplication>.
  public static MembersInjector<ThriveApplication> create(Provider<PerformanceTracer> mPerformanceTracerProvider, Provider<UserSetupCloudFunctionUseCase> userSetupHandlerProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<GetTaskContentUseCase> taskContentUseCaseProvider, Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider, Provider<AppDataModel> appDataModelProvider) {
    return new ThriveApplication_MembersInjector(mPerformanceTracerProvider, userSetupHandlerProvider, purchaseManagerProvider, taskContentUseCaseProvider, prefetchRewardsUseCaseProvider, appDataModelProvider);
  }

  @Override
  public void injectMembers(ThriveApplication instance) {
    // Fields are set in a fixed order with the AppDataModel last. Each provider is resolved just
    // before its setter runs, so if one throws, the fields before it stay set and the rest keep
    // their previous values.
    injectMPerformanceTracer(instance, mPerformanceTracerProvider.get());
    injectUserSetupHandler(instance, userSetupHandlerProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectTaskContentUseCase(instance, taskContentUseCaseProvider.get());
    injectPrefetchRewardsUseCase(instance, prefetchRewardsUseCaseProvider.get());
    injectAppDataModel(instance, appDataModelProvider.get());
  }

  // Each static setter writes one field of the instance with no checks. The InjectedFieldSignature
  // string names that field, and the field must stay visible to this package for the assignment to
  // compile.
  @InjectedFieldSignature("com.lorberia.thrive.ThriveApplication.mPerformanceTracer")
  public static void injectMPerformanceTracer(ThriveApplication instance, PerformanceTracer mPerformanceTracer) {
    instance.mPerformanceTracer = mPerformanceTracer;
  }

  @InjectedFieldSignature("com.lorberia.thrive.ThriveApplication.userSetupHandler")
  public static void injectUserSetupHandler(ThriveApplication instance, UserSetupCloudFunctionUseCase userSetupHandler) {
    instance.userSetupHandler = userSetupHandler;
  }

  @InjectedFieldSignature("com.lorberia.thrive.ThriveApplication.purchaseManager")
  public static void injectPurchaseManager(ThriveApplication instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  @InjectedFieldSignature("com.lorberia.thrive.ThriveApplication.taskContentUseCase")
  public static void injectTaskContentUseCase(ThriveApplication instance, GetTaskContentUseCase taskContentUseCase) {
    instance.taskContentUseCase = taskContentUseCase;
  }

  @InjectedFieldSignature("com.lorberia.thrive.ThriveApplication.prefetchRewardsUseCase")
  public static void injectPrefetchRewardsUseCase(ThriveApplication instance, PrefetchRewardsUseCase prefetchRewardsUseCase) {
    instance.prefetchRewardsUseCase = prefetchRewardsUseCase;
  }

  @InjectedFieldSignature("com.lorberia.thrive.ThriveApplication.appDataModel")
  public static void injectAppDataModel(ThriveApplication instance, AppDataModel appDataModel) {
    instance.appDataModel = appDataModel;
  }
}
