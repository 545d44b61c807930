/*
 * Builds the application's object graph. A Builder takes a CoreComponent, the constructor wires
 * every provider once in initialize, and getModuleInjector hands out an activity injector whose
 * only entry is HomeActivity. Most repositories are held as one instance per component, while
 * services and ViewModels are built anew over them on each request, and ViewModels reach screens
 * through one shared AtomViewModelFactory. Injecting a HomeActivity creates a per-activity
 * subcomponent, which builds a fragment injector for thirteen fragment and dialog classes. Every
 * screen also receives the activity helper and preference utilities, read from the CoreComponent
 * at injection time with a null check; fragments and dialogs also receive the resource provider.
 */
package com.lorberia.thrive.common.dagger;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.lorberia.thrive.common.BaseActivity_MembersInjector;
import com.lorberia.thrive.common.BaseDialogFragment_MembersInjector;
import com.lorberia.thrive.common.BaseFragment_MembersInjector;
import com.lorberia.thrive.common.VMBaseActivity_MembersInjector;
import com.lorberia.thrive.common.VMBaseFragment_MembersInjector;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideAccountFragment$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideCalenderFragment$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideDialogAddSuccess$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideDialogConfirmFragment$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideDialogGameOnboarding$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideDialogRewardTree$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideDialogSaplingOnBoarding$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideDialogShopFragment$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideGameFragment$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideHabitCoachConnectFragment$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideHomeOnboardingFragment$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideLetsDoThisFragment$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder_ProvideSaplingDetailsDialogFragment$atom_productionHabitRelease;
import com.lorberia.thrive.common.dagger.core.CoreComponent;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.data.repository.GameItemRepo;
import com.lorberia.thrive.data.repository.GameItemRepo_Factory;
import com.lorberia.thrive.data.repository.GoalRepo;
import com.lorberia.thrive.data.repository.GoalRepo_Factory;
import com.lorberia.thrive.data.repository.LevelRepo;
import com.lorberia.thrive.data.repository.LevelRepo_Factory;
import com.lorberia.thrive.data.repository.ReminderRepo;
import com.lorberia.thrive.data.repository.ReminderRepo_Factory;
import com.lorberia.thrive.data.repository.UserCourseRepo;
import com.lorberia.thrive.data.repository.UserCourseRepo_Factory;
import com.lorberia.thrive.data.repository.UserGameItemRepo;
import com.lorberia.thrive.data.repository.UserGameItemRepo_Factory;
import com.lorberia.thrive.data.repository.UserGameProgressRepo;
import com.lorberia.thrive.data.repository.UserGameProgressRepo_Factory;
import com.lorberia.thrive.data.repository.UserQueueObjectsRepo;
import com.lorberia.thrive.data.repository.UserQueueObjectsRepo_Factory;
import com.lorberia.thrive.data.repository.UserRewardRepo;
import com.lorberia.thrive.data.repository.UserRewardRepo_Factory;
import com.lorberia.thrive.data.repository.local.MascotConfigRepoImpl;
import com.lorberia.thrive.data.repository.local.MascotConfigRepoImpl_Factory;
import com.lorberia.thrive.data.repository.local.MascotProgressRepoImpl;
import com.lorberia.thrive.data.repository.local.MascotProgressRepoImpl_Factory;
import com.lorberia.thrive.data.repository.local.OnBoardingConfigRepoImpl;
import com.lorberia.thrive.data.repository.local.OnBoardingConfigRepoImpl_Factory;
import com.lorberia.thrive.data.repository.local.OnBoardingTreeRepoImpl;
import com.lorberia.thrive.data.repository.local.OnBoardingTreeRepoImpl_Factory;
import com.lorberia.thrive.data.repository.local.OnBoardingUserProgressRepoImpl;
import com.lorberia.thrive.data.repository.local.OnBoardingUserProgressRepoImpl_Factory;
import com.lorberia.thrive.domain.usecase.GoalService;
import com.lorberia.thrive.domain.usecase.GoalService_Factory;
import com.lorberia.thrive.domain.usecase.LevelService;
import com.lorberia.thrive.domain.usecase.LevelService_Factory;
import com.lorberia.thrive.domain.usecase.MascotConfigService;
import com.lorberia.thrive.domain.usecase.MascotConfigService_Factory;
import com.lorberia.thrive.domain.usecase.MascotProgressService;
import com.lorberia.thrive.domain.usecase.MascotProgressService_Factory;
import com.lorberia.thrive.domain.usecase.OnBoardingConfigService;
import com.lorberia.thrive.domain.usecase.OnBoardingConfigService_Factory;
import com.lorberia.thrive.domain.usecase.OnBoardingTreeService;
import com.lorberia.thrive.domain.usecase.OnBoardingTreeService_Factory;
import com.lorberia.thrive.domain.usecase.OnBoardingUserProgressService;
import com.lorberia.thrive.domain.usecase.OnBoardingUserProgressService_Factory;
import com.lorberia.thrive.domain.usecase.ReminderService;
import com.lorberia.thrive.domain.usecase.ReminderService_Factory;
import com.lorberia.thrive.domain.usecase.ShopService;
import com.lorberia.thrive.domain.usecase.ShopService_Factory;
import com.lorberia.thrive.domain.usecase.UserCourseService;
import com.lorberia.thrive.domain.usecase.UserCourseService_Factory;
import com.lorberia.thrive.domain.usecase.UserGameItemService;
import com.lorberia.thrive.domain.usecase.UserGameItemService_Factory;
import com.lorberia.thrive.domain.usecase.UserGameProgressService;
import com.lorberia.thrive.domain.usecase.UserGameProgressService_Factory;
import com.lorberia.thrive.domain.usecase.UserRewardService;
import com.lorberia.thrive.domain.usecase.UserRewardService_Factory;
import com.lorberia.thrive.media.MusicServiceConnection;
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel;
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel_Factory;
import com.lorberia.thrive.screens.home.DialogGameOnboarding;
import com.lorberia.thrive.screens.home.FragmentBuildHabit;
import com.lorberia.thrive.screens.home.FragmentHomeOnboarding;
import com.lorberia.thrive.screens.home.HomeActivity;
import com.lorberia.thrive.screens.home.HomeViewModel;
import com.lorberia.thrive.screens.home.HomeViewModel_Factory;
import com.lorberia.thrive.screens.home.account.FragmentAccount;
import com.lorberia.thrive.screens.home.calendar.CalendarDailyViewFragment;
import com.lorberia.thrive.screens.home.game.gamearea.FragmentGame;
import com.lorberia.thrive.screens.home.game.gamearea.SaplingDetailsDialogFragment;
import com.lorberia.thrive.screens.home.game.shop.DialogAddSuccess;
import com.lorberia.thrive.screens.home.game.shop.DialogFragmentShop;
import com.lorberia.thrive.screens.home.game.shop.DialogQueueAddConfirm;
import com.lorberia.thrive.screens.home.game.shop.DialogSaplingOnBoarding;
import com.lorberia.thrive.screens.home.game.shop.ShopViewModel;
import com.lorberia.thrive.screens.home.game.shop.ShopViewModel_Factory;
import com.lorberia.thrive.screens.home.habitcoach.FragmentHabitCoachConnect;
import com.lorberia.thrive.screens.reward.fragment.DialogRewardTree;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * The unchecked and rawtypes suppressions cover the raw Provider casts that put typed builder and
 * ViewModel providers into maps whose declared value types differ from theirs.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // Kept so the nested subcomponents can fetch the activity helper, resource provider and
  // preference utilities straight from the core component when they inject a screen, instead of
  // going through the adapter providers.
  private final CoreComponent coreComponent;

  // Unscoped: each get() yields a fresh HomeActivitySubcomponentBuilder, so every injected
  // HomeActivity gets its own subcomponent and its own set of fragment builder providers.
  private Provider<ActivityBuilder_BindHomeActivity$atom_productionHabitRelease.HomeActivitySubcomponent.Builder>
      homeActivitySubcomponentBuilderProvider;

  // Adapter over CoreComponent.getResourceProvider. It caches nothing, so every get() asks the
  // core component again.
  private Provider<ResourceProvider> getResourceProvider;

  // The same kind of uncached adapter for the preference manager. The onboarding progress,
  // onboarding tree and mascot progress repositories and all three ViewModels read it.
  private Provider<SharedPrefManager> getPreferenceUtilsProvider;

  // Scoped in initialize through DoubleCheck, so every UserCourseService built during this
  // component's life wraps the same repository instance.
  private Provider<UserCourseRepo> userCourseRepoProvider;

  // Unscoped: each HomeViewModel construction builds a new UserCourseService over the shared
  // repository.
  private Provider<UserCourseService> userCourseServiceProvider;

  private Provider<ReminderRepo> reminderRepoProvider;

  private Provider<ReminderService> reminderServiceProvider;

  private Provider<LevelRepo> levelRepoProvider;

  private Provider<LevelService> levelServiceProvider;

  private Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  private Provider<UserGameProgressService> userGameProgressServiceProvider;

  private Provider<GoalRepo> goalRepoProvider;

  private Provider<GoalService> goalServiceProvider;

  private Provider<UserRewardRepo> userRewardRepoProvider;

  private Provider<UserRewardService> userRewardServiceProvider;

  private Provider<UserGameItemRepo> userGameItemRepoProvider;

  private Provider<UserGameItemService> userGameItemServiceProvider;

  private Provider<OnBoardingConfigRepoImpl> onBoardingConfigRepoImplProvider;

  private Provider<OnBoardingConfigService> onBoardingConfigServiceProvider;

  private Provider<OnBoardingUserProgressRepoImpl> onBoardingUserProgressRepoImplProvider;

  private Provider<OnBoardingUserProgressService> onBoardingUserProgressServiceProvider;

  private Provider<OnBoardingTreeRepoImpl> onBoardingTreeRepoImplProvider;

  private Provider<OnBoardingTreeService> onBoardingTreeServiceProvider;

  // Not wrapped in DoubleCheck, unlike the onboarding repositories. Each MascotConfigService
  // construction therefore builds a fresh MascotConfigRepoImpl from the resource provider.
  private Provider<MascotConfigRepoImpl> mascotConfigRepoImplProvider;

  private Provider<MascotConfigService> mascotConfigServiceProvider;

  // Also unscoped. Each MascotProgressService gets a new repository built from both the resource
  // provider and the preference manager.
  private Provider<MascotProgressRepoImpl> mascotProgressRepoImplProvider;

  private Provider<MascotProgressService> mascotProgressServiceProvider;

  private Provider<GameItemRepo> gameItemRepoProvider;

  // Takes five inputs. Two of them, the user game item and user game progress repositories, are
  // the same scoped instances that UserGameItemService and UserGameProgressService use, so the
  // shop and those services work on one shared instance of each repository.
  private Provider<ShopService> shopServiceProvider;

  // Scoped, and ShopService is its only consumer in this component.
  private Provider<UserQueueObjectsRepo> userQueueObjectsRepoProvider;

  // Comes from AppModule and is not scoped here, so the module is asked for a Gson each time a
  // ShopService is constructed.
  private Provider<Gson> provideGsonProvider;

  // Unscoped: every get() constructs a new HomeViewModel from fifteen providers. Its thirteen
  // service arguments are therefore new objects too, layered over whichever repositories are
  // scoped.
  private Provider<HomeViewModel> homeViewModelProvider;

  // Unscoped. Each ShopViewModel gets its own ShopService, plus fresh lookups of the resource
  // provider and preference manager.
  private Provider<ShopViewModel> shopViewModelProvider;

  // Uncached adapter over CoreComponent.getMusicServiceConnection. Only the
  // ContentAudioFragmentViewModel provider reads it.
  private Provider<MusicServiceConnection> getMusicServiceConnectionProvider;

  private Provider<ContentAudioFragmentViewModel> contentAudioFragmentViewModelProvider;

  // Keyed by ViewModel class, with three entries, one per ViewModel this component can build. A
  // class without an entry cannot be produced through this map.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Scoped: one AtomViewModelFactory serves HomeActivity and every fragment and dialog injected
  // through this component.
  private Provider<AtomViewModelFactory> atomViewModelFactoryProvider;

  // Stores the core component before initialize runs. initialize only wires providers; the
  // factories, adapters and DoubleCheck wrappers create nothing until their get() is called.
  private DaggerAppComponent(AppModule appModule, CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    initialize(appModule, coreComponentParam);
  }

  // Entry point for creating the component. The returned builder must be given a CoreComponent
  // before build().
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Activity-level injector map with a single HomeActivity key, so no other Activity class has a
  // factory here. The raw cast lets the builder provider stand in for a Provider of
  // AndroidInjector.Factory, the value type the dispatching injector takes.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
      ) {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider);
  }

  // Builds a new DispatchingAndroidInjector on each call from the class-keyed map. The second,
  // empty map contributes no entries.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
  }

  // Assigns every provider in dependency order. A field must be set before it is passed to a
  // create call, because the factory receives the field's value at that moment; a field still null
  // then would stay null inside that factory even after a later assignment. For example, the three
  // providers set just before shopServiceProvider feed it, and shopServiceProvider must exist
  // before the HomeViewModel and ShopViewModel factories take it.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModule, final CoreComponent coreComponentParam) {
    // Each call returns a fresh builder, so seed instances from different activities never share
    // one builder.
    this.homeActivitySubcomponentBuilderProvider = new Provider<ActivityBuilder_BindHomeActivity$atom_productionHabitRelease.HomeActivitySubcomponent.Builder>() {
      @Override
      public ActivityBuilder_BindHomeActivity$atom_productionHabitRelease.HomeActivitySubcomponent.Builder get() {
        return new HomeActivitySubcomponentBuilder();
      }
    };
    // The three core-component adapters come first, since most later factories take the resource
    // provider or the preference manager.
    this.getResourceProvider = new CoreComponentResourceProviderProvider(coreComponentParam);
    this.getPreferenceUtilsProvider = new CoreComponentPreferenceUtilsProvider(coreComponentParam);
    // Each repository is wrapped in DoubleCheck before its service factory receives it, so the
    // service factory holds the memoizing provider rather than the raw factory. Wrapping
    // afterwards would leave each service creating its own repository.
    this.userCourseRepoProvider = DoubleCheck.provider(UserCourseRepo_Factory.create());
    this.userCourseServiceProvider = UserCourseService_Factory.create(userCourseRepoProvider);
    this.reminderRepoProvider = DoubleCheck.provider(ReminderRepo_Factory.create());
    this.reminderServiceProvider = ReminderService_Factory.create(reminderRepoProvider);
    this.levelRepoProvider = DoubleCheck.provider(LevelRepo_Factory.create());
    this.levelServiceProvider = LevelService_Factory.create(levelRepoProvider);
    this.userGameProgressRepoProvider = DoubleCheck.provider(UserGameProgressRepo_Factory.create());
    this.userGameProgressServiceProvider = UserGameProgressService_Factory.create(userGameProgressRepoProvider);
    this.goalRepoProvider = DoubleCheck.provider(GoalRepo_Factory.create());
    this.goalServiceProvider = GoalService_Factory.create(goalRepoProvider);
    this.userRewardRepoProvider = DoubleCheck.provider(UserRewardRepo_Factory.create());
    this.userRewardServiceProvider = UserRewardService_Factory.create(userRewardRepoProvider);
    this.userGameItemRepoProvider = DoubleCheck.provider(UserGameItemRepo_Factory.create());
    this.userGameItemServiceProvider = UserGameItemService_Factory.create(userGameItemRepoProvider);
    // The onboarding config repository reads resources and is scoped, so the resource provider is
    // consulted once, when the repository is first created.
    this.onBoardingConfigRepoImplProvider = DoubleCheck.provider(OnBoardingConfigRepoImpl_Factory.create(getResourceProvider));
    this.onBoardingConfigServiceProvider = OnBoardingConfigService_Factory.create(onBoardingConfigRepoImplProvider);
    // The onboarding progress and tree repositories both take the preference adapter, and each is
    // scoped to one instance.
    this.onBoardingUserProgressRepoImplProvider = DoubleCheck.provider(OnBoardingUserProgressRepoImpl_Factory.create(getPreferenceUtilsProvider));
    this.onBoardingUserProgressServiceProvider = OnBoardingUserProgressService_Factory.create(onBoardingUserProgressRepoImplProvider);
    this.onBoardingTreeRepoImplProvider = DoubleCheck.provider(OnBoardingTreeRepoImpl_Factory.create(getPreferenceUtilsProvider));
    this.onBoardingTreeServiceProvider = OnBoardingTreeService_Factory.create(onBoardingTreeRepoImplProvider);
    // The mascot repositories are passed as plain factories. For example, two MascotConfigService
    // constructions yield two separate MascotConfigRepoImpl objects.
    this.mascotConfigRepoImplProvider = MascotConfigRepoImpl_Factory.create(getResourceProvider);
    this.mascotConfigServiceProvider = MascotConfigService_Factory.create(mascotConfigRepoImplProvider);
    this.mascotProgressRepoImplProvider = MascotProgressRepoImpl_Factory.create(getResourceProvider, getPreferenceUtilsProvider);
    this.mascotProgressServiceProvider = MascotProgressService_Factory.create(mascotProgressRepoImplProvider);
    // The game item and queue repositories exist here only for ShopService, which is why they are
    // assigned just before it.
    this.gameItemRepoProvider = DoubleCheck.provider(GameItemRepo_Factory.create());
    this.userQueueObjectsRepoProvider = DoubleCheck.provider(UserQueueObjectsRepo_Factory.create());
    // The AppModule passed in here is the one Builder.build created when none was set.
    this.provideGsonProvider = AppModule_ProvideGsonFactory.create(appModule);
    // Arguments follow the ShopService factory's parameter order: game items, user game items,
    // user queue objects, user game progress, then Gson.
    this.shopServiceProvider = ShopService_Factory.create(gameItemRepoProvider, userGameItemRepoProvider, userQueueObjectsRepoProvider, userGameProgressRepoProvider, provideGsonProvider);
    // Worked example: two get() calls on this provider produce two HomeViewModels and two
    // UserCourseService objects, yet both services hold the same UserCourseRepo from the
    // DoubleCheck above.
    this.homeViewModelProvider = HomeViewModel_Factory.create(getResourceProvider, getPreferenceUtilsProvider, userCourseServiceProvider, reminderServiceProvider, levelServiceProvider, userGameProgressServiceProvider, goalServiceProvider, userRewardServiceProvider, userGameItemServiceProvider, onBoardingConfigServiceProvider, onBoardingUserProgressServiceProvider, onBoardingTreeServiceProvider, mascotConfigServiceProvider, mascotProgressServiceProvider, shopServiceProvider);
    // Uses the same ShopService provider as HomeViewModel. Each ViewModel therefore gets a
    // separate ShopService, while all of them share the scoped shop repositories.
    this.shopViewModelProvider = ShopViewModel_Factory.create(shopServiceProvider, getResourceProvider, getPreferenceUtilsProvider);
    // Only the audio ViewModel needs this adapter, so it can sit this late as long as it stays
    // above the factory that takes it.
    this.getMusicServiceConnectionProvider = new CoreComponentMusicServiceConnectionProvider(coreComponentParam);
    this.contentAudioFragmentViewModelProvider = ContentAudioFragmentViewModel_Factory.create(getMusicServiceConnectionProvider, getResourceProvider, getPreferenceUtilsProvider);
    // The expected size of 3 matches the three puts. The raw casts are needed because each
    // provider's type argument is a concrete ViewModel subclass rather than ViewModel.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3)
        .put(HomeViewModel.class, (Provider) homeViewModelProvider)
        .put(ShopViewModel.class, (Provider) shopViewModelProvider)
        .put(ContentAudioFragmentViewModel.class, (Provider) contentAudioFragmentViewModelProvider)
        .build();
    // Created last because it needs the finished map. DoubleCheck makes the first get() build the
    // factory, and every later call, from the activity and from each fragment, receives that same
    // object.
    this.atomViewModelFactoryProvider = DoubleCheck.provider(AtomViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Each call returns a new ModuleActivityInjector around a newly built dispatching injector whose
  // map holds only HomeActivity.
  @Override
  public ModuleActivityInjector getModuleInjector() {
    return new ModuleActivityInjector(getDispatchingAndroidInjectorOfActivity());
  }

  // Collects the inputs for the component. The shown builder has no setter for appModule, so
  // build() supplies it.
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private CoreComponent coreComponent;

    @Override
    public Builder coreComponent(CoreComponent appBuilder) {
      this.coreComponent = Preconditions.<CoreComponent>checkNotNull(appBuilder);
      return this;
    }

    /**
     * Creates a default AppModule when none is present, then throws IllegalStateException if
     * coreComponent was never supplied. The component is constructed and wired only after both
     * steps pass.
     */
    @Override
    public AppComponent build() {
      if(appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerAppComponent(appModule, coreComponent);
    }
  }

  // Adapts a CoreComponent accessor to a Provider so factories can depend on it. A null from the
  // core component becomes a NullPointerException with the message below, instead of passing into
  // a repository or ViewModel.
  private static class CoreComponentResourceProviderProvider implements Provider<ResourceProvider> {
    private final CoreComponent coreComponent;

    CoreComponentResourceProviderProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ResourceProvider get() {
      return Preconditions.checkNotNull(coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // The same adapter shape for the SharedPrefManager returned by getPreferenceUtils, with the same
  // null check on every get().
  private static class CoreComponentPreferenceUtilsProvider implements Provider<SharedPrefManager> {
    private final CoreComponent coreComponent;

    CoreComponentPreferenceUtilsProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public SharedPrefManager get() {
      return Preconditions.checkNotNull(coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Adapter for the music service connection. Nothing caches it here, so every
  // ContentAudioFragmentViewModel construction queries the core component again.
  private static class CoreComponentMusicServiceConnectionProvider implements Provider<MusicServiceConnection> {
    private final CoreComponent coreComponent;

    CoreComponentMusicServiceConnectionProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public MusicServiceConnection get() {
      return Preconditions.checkNotNull(coreComponent.getMusicServiceConnection(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Per-activity builder handed out by homeActivitySubcomponentBuilderProvider. It is an inner
  // class, so the subcomponent it builds can reach this component's providers.
  private final class HomeActivitySubcomponentBuilder extends ActivityBuilder_BindHomeActivity$atom_productionHabitRelease.HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    /**
     * Stores the activity to be injected and throws at once on null. Calling it twice keeps only
     * the later instance.
     */
    @Override
    public void seedInstance(HomeActivity instance) {
      this.seedInstance = Preconditions.<HomeActivity>checkNotNull(instance);
    }

    /**
     * Throws IllegalStateException if seedInstance was not called first. Otherwise it builds a
     * subcomponent tied to this DaggerAppComponent.
     */
    @Override
    public ActivityBuilder_BindHomeActivity$atom_productionHabitRelease.HomeActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, HomeActivity.class);
      return new HomeActivitySubcomponentImpl(seedInstance);
    }
  }

  // Subcomponent for one HomeActivity. It owns thirteen fragment builder providers and uses them
  // to give the activity its fragment injector.
  private final class HomeActivitySubcomponentImpl implements ActivityBuilder_BindHomeActivity$atom_productionHabitRelease.HomeActivitySubcomponent {
    /**
     * One builder provider per fragment or dialog class, each assigned in initialize. Every get()
     * returns a new builder.
     */
    private Provider<HomeActivityFragmentBuilder_ProvideCalenderFragment$atom_productionHabitRelease.CalendarDailyViewFragmentSubcomponent.Builder> calendarDailyViewFragmentSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideGameFragment$atom_productionHabitRelease.FragmentGameSubcomponent.Builder> fragmentGameSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideAccountFragment$atom_productionHabitRelease.FragmentAccountSubcomponent.Builder> fragmentAccountSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideHabitCoachConnectFragment$atom_productionHabitRelease.FragmentHabitCoachConnectSubcomponent.Builder> fragmentHabitCoachConnectSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideDialogShopFragment$atom_productionHabitRelease.DialogFragmentShopSubcomponent.Builder> dialogFragmentShopSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideDialogConfirmFragment$atom_productionHabitRelease.DialogQueueAddConfirmSubcomponent.Builder> dialogQueueAddConfirmSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideDialogAddSuccess$atom_productionHabitRelease.DialogAddSuccessSubcomponent.Builder> dialogAddSuccessSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideHomeOnboardingFragment$atom_productionHabitRelease.FragmentHomeOnboardingSubcomponent.Builder> fragmentHomeOnboardingSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideLetsDoThisFragment$atom_productionHabitRelease.FragmentBuildHabitSubcomponent.Builder> fragmentBuildHabitSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideDialogGameOnboarding$atom_productionHabitRelease.DialogGameOnboardingSubcomponent.Builder> dialogGameOnboardingSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideDialogRewardTree$atom_productionHabitRelease.DialogRewardTreeSubcomponent.Builder> dialogRewardTreeSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideSaplingDetailsDialogFragment$atom_productionHabitRelease.SaplingDetailsDialogFragmentSubcomponent.Builder> saplingDetailsDialogFragmentSubcomponentBuilderProvider;

    private Provider<HomeActivityFragmentBuilder_ProvideDialogSaplingOnBoarding$atom_productionHabitRelease.DialogSaplingOnBoardingSubcomponent.Builder> dialogSaplingOnBoardingSubcomponentBuilderProvider;

    /**
     * Wiring happens entirely in initialize, so the builder providers exist before any injection
     * can use the fragment map.
     */
    private HomeActivitySubcomponentImpl(HomeActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Fourteen entries, matching the expected size: HomeActivity mapped back to the parent's
     * builder provider, plus the thirteen fragment and dialog classes of this subcomponent. A
     * fragment class missing here cannot be injected through the resulting injector.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(14).put(HomeActivity.class, (Provider) DaggerAppComponent.this.homeActivitySubcomponentBuilderProvider).put(CalendarDailyViewFragment.class, (Provider) calendarDailyViewFragmentSubcomponentBuilderProvider).put(FragmentGame.class, (Provider) fragmentGameSubcomponentBuilderProvider).put(FragmentAccount.class, (Provider) fragmentAccountSubcomponentBuilderProvider).put(FragmentHabitCoachConnect.class, (Provider) fragmentHabitCoachConnectSubcomponentBuilderProvider).put(DialogFragmentShop.class, (Provider) dialogFragmentShopSubcomponentBuilderProvider).put(DialogQueueAddConfirm.class, (Provider) dialogQueueAddConfirmSubcomponentBuilderProvider).put(DialogAddSuccess.class, (Provider) dialogAddSuccessSubcomponentBuilderProvider).put(FragmentHomeOnboarding.class, (Provider) fragmentHomeOnboardingSubcomponentBuilderProvider).put(FragmentBuildHabit.class, (Provider) fragmentBuildHabitSubcomponentBuilderProvider).put(DialogGameOnboarding.class, (Provider) dialogGameOnboardingSubcomponentBuilderProvider).put(DialogRewardTree.class, (Provider) dialogRewardTreeSubcomponentBuilderProvider).put(SaplingDetailsDialogFragment.class, (Provider) saplingDetailsDialogFragmentSubcomponentBuilderProvider).put(DialogSaplingOnBoarding.class, (Provider) dialogSaplingOnBoardingSubcomponentBuilderProvider).build();
    }

    /**
     * Builds a fresh dispatching injector over a freshly built map on each call.
     * injectHomeActivity calls it once per activity injection.
     */
    @SuppressWarnings("unchecked")
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the thirteen builder providers and nothing else. No fragment builder or fragment
     * subcomponent exists until a provider's get() runs.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeActivity seedInstance) {
      // Each anonymous provider returns a new builder per get(), so each fragment instance gets
      // its own subcomponent. The builders are inner classes of this subcomponent and so can reach
      // the parent's scoped ViewModel factory.
      this.calendarDailyViewFragmentSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideCalenderFragment$atom_productionHabitRelease.CalendarDailyViewFragmentSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideCalenderFragment$atom_productionHabitRelease.CalendarDailyViewFragmentSubcomponent.Builder get() {
          return new CalendarDailyViewFragmentSubcomponentBuilder();
        }
      };
      this.fragmentGameSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideGameFragment$atom_productionHabitRelease.FragmentGameSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideGameFragment$atom_productionHabitRelease.FragmentGameSubcomponent.Builder get() {
          return new FragmentGameSubcomponentBuilder();
        }
      };
      this.fragmentAccountSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideAccountFragment$atom_productionHabitRelease.FragmentAccountSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideAccountFragment$atom_productionHabitRelease.FragmentAccountSubcomponent.Builder get() {
          return new FragmentAccountSubcomponentBuilder();
        }
      };
      this.fragmentHabitCoachConnectSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideHabitCoachConnectFragment$atom_productionHabitRelease.FragmentHabitCoachConnectSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideHabitCoachConnectFragment$atom_productionHabitRelease.FragmentHabitCoachConnectSubcomponent.Builder get() {
          return new FragmentHabitCoachConnectSubcomponentBuilder();
        }
      };
      // The shop dialog's builder provider. DialogFragmentShop is keyed to it in the fragment map,
      // and injection goes through the dialog base class path.
      this.dialogFragmentShopSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideDialogShopFragment$atom_productionHabitRelease.DialogFragmentShopSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideDialogShopFragment$atom_productionHabitRelease.DialogFragmentShopSubcomponent.Builder get() {
          return new DialogFragmentShopSubcomponentBuilder();
        }
      };
      this.dialogQueueAddConfirmSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideDialogConfirmFragment$atom_productionHabitRelease.DialogQueueAddConfirmSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideDialogConfirmFragment$atom_productionHabitRelease.DialogQueueAddConfirmSubcomponent.Builder get() {
          return new DialogQueueAddConfirmSubcomponentBuilder();
        }
      };
      this.dialogAddSuccessSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideDialogAddSuccess$atom_productionHabitRelease.DialogAddSuccessSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideDialogAddSuccess$atom_productionHabitRelease.DialogAddSuccessSubcomponent.Builder get() {
          return new DialogAddSuccessSubcomponentBuilder();
        }
      };
      this.fragmentHomeOnboardingSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideHomeOnboardingFragment$atom_productionHabitRelease.FragmentHomeOnboardingSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideHomeOnboardingFragment$atom_productionHabitRelease.FragmentHomeOnboardingSubcomponent.Builder get() {
          return new FragmentHomeOnboardingSubcomponentBuilder();
        }
      };
      this.fragmentBuildHabitSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideLetsDoThisFragment$atom_productionHabitRelease.FragmentBuildHabitSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideLetsDoThisFragment$atom_productionHabitRelease.FragmentBuildHabitSubcomponent.Builder get() {
          return new FragmentBuildHabitSubcomponentBuilder();
        }
      };
      // The game onboarding dialog builder. Like the others, it is stateless until a fragment is
      // seeded into it.
      this.dialogGameOnboardingSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideDialogGameOnboarding$atom_productionHabitRelease.DialogGameOnboardingSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideDialogGameOnboarding$atom_productionHabitRelease.DialogGameOnboardingSubcomponent.Builder get() {
          return new DialogGameOnboardingSubcomponentBuilder();
        }
      };
      this.dialogRewardTreeSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideDialogRewardTree$atom_productionHabitRelease.DialogRewardTreeSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideDialogRewardTree$atom_productionHabitRelease.DialogRewardTreeSubcomponent.Builder get() {
          return new DialogRewardTreeSubcomponentBuilder();
        }
      };
      this.saplingDetailsDialogFragmentSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideSaplingDetailsDialogFragment$atom_productionHabitRelease.SaplingDetailsDialogFragmentSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideSaplingDetailsDialogFragment$atom_productionHabitRelease.SaplingDetailsDialogFragmentSubcomponent.Builder get() {
          return new SaplingDetailsDialogFragmentSubcomponentBuilder();
        }
      };
      this.dialogSaplingOnBoardingSubcomponentBuilderProvider = new Provider<HomeActivityFragmentBuilder_ProvideDialogSaplingOnBoarding$atom_productionHabitRelease.DialogSaplingOnBoardingSubcomponent.Builder>() {
        @Override
        public HomeActivityFragmentBuilder_ProvideDialogSaplingOnBoarding$atom_productionHabitRelease.DialogSaplingOnBoardingSubcomponent.Builder get() {
          return new DialogSaplingOnBoardingSubcomponentBuilder();
        }
      };
    }

    /**
     * Called with the activity. It delegates to injectHomeActivity and discards the returned
     * reference.
     */
    @Override
    public void inject(HomeActivity arg0) {
      injectHomeActivity(arg0);
    }

    /**
     * Sets four members in a fixed sequence: the fragment injector, then the activity helper and
     * preference utils fetched from the core component, then the scoped ViewModel factory. A null
     * from either core getter throws NullPointerException before the later members are set,
     * leaving the activity partly injected.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // A new fragment injector per activity, so fragments attached to this activity resolve
      // through this subcomponent's builders.
      ModuleRootActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseActivity_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
      // Unlike the fragments below, the activity receives no resource provider here, only the
      // shared ViewModel factory.
      VMBaseActivity_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Builder for the calendar daily view. It follows the same seed-then-build contract as the
     * activity builder and rejects a null seed inside seedInstance.
     */
    private final class CalendarDailyViewFragmentSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideCalenderFragment$atom_productionHabitRelease.CalendarDailyViewFragmentSubcomponent.Builder {
      private CalendarDailyViewFragment seedInstance;

      @Override
      public void seedInstance(CalendarDailyViewFragment instance) {
        this.seedInstance = Preconditions.<CalendarDailyViewFragment>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideCalenderFragment$atom_productionHabitRelease.CalendarDailyViewFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, CalendarDailyViewFragment.class);
        return new CalendarDailyViewFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Keeps no state of its own. Injection reads everything from the enclosing components at the
     * moment inject is called.
     */
    private final class CalendarDailyViewFragmentSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideCalenderFragment$atom_productionHabitRelease.CalendarDailyViewFragmentSubcomponent {
      private CalendarDailyViewFragmentSubcomponentImpl(CalendarDailyViewFragment seedInstance) {
      }

      @Override
      public void inject(CalendarDailyViewFragment arg0) {
        injectCalendarDailyViewFragment(arg0);
      }

      /**
       * Sets four BaseFragment members in order: activity helper, resource provider, preference
       * utils, ViewModel factory. The core getters run again on each injection, so the fragment
       * gets whatever the core component returns at that time.
       */
      private CalendarDailyViewFragment injectCalendarDailyViewFragment(CalendarDailyViewFragment instance) {
        BaseFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        // atomViewModelFactoryProvider is scoped, so this is the same factory object HomeActivity
        // received.
        BaseFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * FragmentGame builder. A new one is made for every injection request through
     * fragmentGameSubcomponentBuilderProvider.
     */
    private final class FragmentGameSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideGameFragment$atom_productionHabitRelease.FragmentGameSubcomponent.Builder {
      private FragmentGame seedInstance;

      @Override
      public void seedInstance(FragmentGame instance) {
        this.seedInstance = Preconditions.<FragmentGame>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideGameFragment$atom_productionHabitRelease.FragmentGameSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FragmentGame.class);
        return new FragmentGameSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent for FragmentGame. Each inject call repeats the full set of member
     * assignments.
     */
    private final class FragmentGameSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideGameFragment$atom_productionHabitRelease.FragmentGameSubcomponent {
      private FragmentGameSubcomponentImpl(FragmentGame seedInstance) {
      }

      @Override
      public void inject(FragmentGame arg0) {
        injectFragmentGame(arg0);
      }

      /**
       * Sets the same four BaseFragment members as the calendar fragment. A null from
       * getResourceProvider stops injection after the activity helper has already been set.
       */
      private FragmentGame injectFragmentGame(FragmentGame instance) {
        BaseFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Account screen builder. build() without a prior seedInstance throws IllegalStateException
     * naming FragmentAccount.
     */
    private final class FragmentAccountSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideAccountFragment$atom_productionHabitRelease.FragmentAccountSubcomponent.Builder {
      private FragmentAccount seedInstance;

      @Override
      public void seedInstance(FragmentAccount instance) {
        this.seedInstance = Preconditions.<FragmentAccount>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideAccountFragment$atom_productionHabitRelease.FragmentAccountSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FragmentAccount.class);
        return new FragmentAccountSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent, created once per account fragment injection by its builder.
     */
    private final class FragmentAccountSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideAccountFragment$atom_productionHabitRelease.FragmentAccountSubcomponent {
      private FragmentAccountSubcomponentImpl(FragmentAccount seedInstance) {
      }

      @Override
      public void inject(FragmentAccount arg0) {
        injectFragmentAccount(arg0);
      }

      /**
       * Injects through BaseFragment_MembersInjector, so FragmentAccount takes its members along
       * the fragment base class path, not the dialog one.
       */
      private FragmentAccount injectFragmentAccount(FragmentAccount instance) {
        BaseFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the habit coach connect fragment. The map entry for FragmentHabitCoachConnect
     * points at this builder's provider.
     */
    private final class FragmentHabitCoachConnectSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideHabitCoachConnectFragment$atom_productionHabitRelease.FragmentHabitCoachConnectSubcomponent.Builder {
      private FragmentHabitCoachConnect seedInstance;

      @Override
      public void seedInstance(FragmentHabitCoachConnect instance) {
        this.seedInstance = Preconditions.<FragmentHabitCoachConnect>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideHabitCoachConnectFragment$atom_productionHabitRelease.FragmentHabitCoachConnectSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FragmentHabitCoachConnect.class);
        return new FragmentHabitCoachConnectSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for the habit coach connect fragment, the only screen here injected through two
     * base-class injectors.
     */
    private final class FragmentHabitCoachConnectSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideHabitCoachConnectFragment$atom_productionHabitRelease.FragmentHabitCoachConnectSubcomponent {
      private FragmentHabitCoachConnectSubcomponentImpl(FragmentHabitCoachConnect seedInstance) {
      }

      @Override
      public void inject(FragmentHabitCoachConnect arg0) {
        injectFragmentHabitCoachConnect(arg0);
      }

      /**
       * Calls get() twice on the scoped factory provider, once for the BaseFragment member and
       * once for the VMBaseFragment member. Both calls return the same AtomViewModelFactory, so
       * the two members refer to one object.
       */
      private FragmentHabitCoachConnect injectFragmentHabitCoachConnect(FragmentHabitCoachConnect instance) {
        BaseFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        // On this second get(), DoubleCheck returns the instance from the first call rather than
        // building another.
        VMBaseFragment_MembersInjector.injectViewModelFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the shop dialog. Seeding a second dialog into the same builder replaces the
     * first before build.
     */
    private final class DialogFragmentShopSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideDialogShopFragment$atom_productionHabitRelease.DialogFragmentShopSubcomponent.Builder {
      private DialogFragmentShop seedInstance;

      @Override
      public void seedInstance(DialogFragmentShop instance) {
        this.seedInstance = Preconditions.<DialogFragmentShop>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideDialogShopFragment$atom_productionHabitRelease.DialogFragmentShopSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DialogFragmentShop.class);
        return new DialogFragmentShopSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent for the shop dialog, tied to the HomeActivity subcomponent that
     * created its builder.
     */
    private final class DialogFragmentShopSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideDialogShopFragment$atom_productionHabitRelease.DialogFragmentShopSubcomponent {
      private DialogFragmentShopSubcomponentImpl(DialogFragmentShop seedInstance) {
      }

      @Override
      public void inject(DialogFragmentShop arg0) {
        injectDialogFragmentShop(arg0);
      }

      /**
       * Dialog fragments use BaseDialogFragment_MembersInjector. The members match the fragment
       * case: helper, resource provider, preference utils and factory.
       */
      private DialogFragmentShop injectDialogFragmentShop(DialogFragmentShop instance) {
        BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the queue add confirmation dialog, reached through the DialogQueueAddConfirm key
     * in the fragment map.
     */
    private final class DialogQueueAddConfirmSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideDialogConfirmFragment$atom_productionHabitRelease.DialogQueueAddConfirmSubcomponent.Builder {
      private DialogQueueAddConfirm seedInstance;

      @Override
      public void seedInstance(DialogQueueAddConfirm instance) {
        this.seedInstance = Preconditions.<DialogQueueAddConfirm>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideDialogConfirmFragment$atom_productionHabitRelease.DialogQueueAddConfirmSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DialogQueueAddConfirm.class);
        return new DialogQueueAddConfirmSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent for the confirmation dialog.
     */
    private final class DialogQueueAddConfirmSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideDialogConfirmFragment$atom_productionHabitRelease.DialogQueueAddConfirmSubcomponent {
      private DialogQueueAddConfirmSubcomponentImpl(DialogQueueAddConfirm seedInstance) {
      }

      @Override
      public void inject(DialogQueueAddConfirm arg0) {
        injectDialogQueueAddConfirm(arg0);
      }

      /**
       * Four dialog-base members; each core getter is null-checked separately, and the first null
       * stops the remaining assignments.
       */
      private DialogQueueAddConfirm injectDialogQueueAddConfirm(DialogQueueAddConfirm instance) {
        BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the add success dialog. A null seed is rejected before any subcomponent is
     * built.
     */
    private final class DialogAddSuccessSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideDialogAddSuccess$atom_productionHabitRelease.DialogAddSuccessSubcomponent.Builder {
      private DialogAddSuccess seedInstance;

      @Override
      public void seedInstance(DialogAddSuccess instance) {
        this.seedInstance = Preconditions.<DialogAddSuccess>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideDialogAddSuccess$atom_productionHabitRelease.DialogAddSuccessSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DialogAddSuccess.class);
        return new DialogAddSuccessSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent for the add success dialog.
     */
    private final class DialogAddSuccessSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideDialogAddSuccess$atom_productionHabitRelease.DialogAddSuccessSubcomponent {
      private DialogAddSuccessSubcomponentImpl(DialogAddSuccess seedInstance) {
      }

      @Override
      public void inject(DialogAddSuccess arg0) {
        injectDialogAddSuccess(arg0);
      }

      /**
       * Gives the dialog the same shared ViewModel factory that the shop and confirmation dialogs
       * receive.
       */
      private DialogAddSuccess injectDialogAddSuccess(DialogAddSuccess instance) {
        BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the home onboarding fragment, keyed by FragmentHomeOnboarding in the fragment
     * map.
     */
    private final class FragmentHomeOnboardingSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideHomeOnboardingFragment$atom_productionHabitRelease.FragmentHomeOnboardingSubcomponent.Builder {
      private FragmentHomeOnboarding seedInstance;

      @Override
      public void seedInstance(FragmentHomeOnboarding instance) {
        this.seedInstance = Preconditions.<FragmentHomeOnboarding>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideHomeOnboardingFragment$atom_productionHabitRelease.FragmentHomeOnboardingSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FragmentHomeOnboarding.class);
        return new FragmentHomeOnboardingSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent for the home onboarding fragment.
     */
    private final class FragmentHomeOnboardingSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideHomeOnboardingFragment$atom_productionHabitRelease.FragmentHomeOnboardingSubcomponent {
      private FragmentHomeOnboardingSubcomponentImpl(FragmentHomeOnboarding seedInstance) {
      }

      @Override
      public void inject(FragmentHomeOnboarding arg0) {
        injectFragmentHomeOnboarding(arg0);
      }

      /**
       * Fragment base path with four members; repeated injection re-fetches the core values each
       * time.
       */
      private FragmentHomeOnboarding injectFragmentHomeOnboarding(FragmentHomeOnboarding instance) {
        BaseFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for FragmentBuildHabit. The map key is FragmentBuildHabit.class, and lookup depends
     * only on that key.
     */
    private final class FragmentBuildHabitSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideLetsDoThisFragment$atom_productionHabitRelease.FragmentBuildHabitSubcomponent.Builder {
      private FragmentBuildHabit seedInstance;

      @Override
      public void seedInstance(FragmentBuildHabit instance) {
        this.seedInstance = Preconditions.<FragmentBuildHabit>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideLetsDoThisFragment$atom_productionHabitRelease.FragmentBuildHabitSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FragmentBuildHabit.class);
        return new FragmentBuildHabitSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent for FragmentBuildHabit.
     */
    private final class FragmentBuildHabitSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideLetsDoThisFragment$atom_productionHabitRelease.FragmentBuildHabitSubcomponent {
      private FragmentBuildHabitSubcomponentImpl(FragmentBuildHabit seedInstance) {
      }

      @Override
      public void inject(FragmentBuildHabit arg0) {
        injectFragmentBuildHabit(arg0);
      }

      /**
       * Four BaseFragment members, ending with the scoped factory that every screen in this
       * activity shares.
       */
      private FragmentBuildHabit injectFragmentBuildHabit(FragmentBuildHabit instance) {
        BaseFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the game onboarding dialog; build() requires a seeded DialogGameOnboarding.
     */
    private final class DialogGameOnboardingSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideDialogGameOnboarding$atom_productionHabitRelease.DialogGameOnboardingSubcomponent.Builder {
      private DialogGameOnboarding seedInstance;

      @Override
      public void seedInstance(DialogGameOnboarding instance) {
        this.seedInstance = Preconditions.<DialogGameOnboarding>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideDialogGameOnboarding$atom_productionHabitRelease.DialogGameOnboardingSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DialogGameOnboarding.class);
        return new DialogGameOnboardingSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent for the game onboarding dialog.
     */
    private final class DialogGameOnboardingSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideDialogGameOnboarding$atom_productionHabitRelease.DialogGameOnboardingSubcomponent {
      private DialogGameOnboardingSubcomponentImpl(DialogGameOnboarding seedInstance) {
      }

      @Override
      public void inject(DialogGameOnboarding arg0) {
        injectDialogGameOnboarding(arg0);
      }

      /**
       * Dialog base path: helper, resource provider, preference utils and shared factory, set in
       * that order.
       */
      private DialogGameOnboarding injectDialogGameOnboarding(DialogGameOnboarding instance) {
        BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the reward tree dialog, registered under DialogRewardTree in this activity's
     * fragment map.
     */
    private final class DialogRewardTreeSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideDialogRewardTree$atom_productionHabitRelease.DialogRewardTreeSubcomponent.Builder {
      private DialogRewardTree seedInstance;

      @Override
      public void seedInstance(DialogRewardTree instance) {
        this.seedInstance = Preconditions.<DialogRewardTree>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideDialogRewardTree$atom_productionHabitRelease.DialogRewardTreeSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DialogRewardTree.class);
        return new DialogRewardTreeSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent for the reward tree dialog.
     */
    private final class DialogRewardTreeSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideDialogRewardTree$atom_productionHabitRelease.DialogRewardTreeSubcomponent {
      private DialogRewardTreeSubcomponentImpl(DialogRewardTree seedInstance) {
      }

      @Override
      public void inject(DialogRewardTree arg0) {
        injectDialogRewardTree(arg0);
      }

      /**
       * Fills the dialog base members. Resource provider and preference utils are read from the
       * core component, not from the adapters used by the ViewModels.
       */
      private DialogRewardTree injectDialogRewardTree(DialogRewardTree instance) {
        BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the sapling details dialog. Each provider get() yields a new builder, so one
     * builder serves one dialog.
     */
    private final class SaplingDetailsDialogFragmentSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideSaplingDetailsDialogFragment$atom_productionHabitRelease.SaplingDetailsDialogFragmentSubcomponent.Builder {
      private SaplingDetailsDialogFragment seedInstance;

      @Override
      public void seedInstance(SaplingDetailsDialogFragment instance) {
        this.seedInstance = Preconditions.<SaplingDetailsDialogFragment>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideSaplingDetailsDialogFragment$atom_productionHabitRelease.SaplingDetailsDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SaplingDetailsDialogFragment.class);
        return new SaplingDetailsDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent for the sapling details dialog.
     */
    private final class SaplingDetailsDialogFragmentSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideSaplingDetailsDialogFragment$atom_productionHabitRelease.SaplingDetailsDialogFragmentSubcomponent {
      private SaplingDetailsDialogFragmentSubcomponentImpl(SaplingDetailsDialogFragment seedInstance) {
      }

      @Override
      public void inject(SaplingDetailsDialogFragment arg0) {
        injectSaplingDetailsDialogFragment(arg0);
      }

      /**
       * Same four dialog-base members. A null activity helper throws before anything else is set
       * on the dialog.
       */
      private SaplingDetailsDialogFragment injectSaplingDetailsDialogFragment(
          SaplingDetailsDialogFragment instance) {
        BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the sapling onboarding dialog, the last of the thirteen entries this
     * subcomponent adds to the fragment map.
     */
    private final class DialogSaplingOnBoardingSubcomponentBuilder extends HomeActivityFragmentBuilder_ProvideDialogSaplingOnBoarding$atom_productionHabitRelease.DialogSaplingOnBoardingSubcomponent.Builder {
      private DialogSaplingOnBoarding seedInstance;

      @Override
      public void seedInstance(DialogSaplingOnBoarding instance) {
        this.seedInstance = Preconditions.<DialogSaplingOnBoarding>checkNotNull(instance);
      }

      @Override
      public HomeActivityFragmentBuilder_ProvideDialogSaplingOnBoarding$atom_productionHabitRelease.DialogSaplingOnBoardingSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DialogSaplingOnBoarding.class);
        return new DialogSaplingOnBoardingSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Stateless subcomponent for the sapling onboarding dialog.
     */
    private final class DialogSaplingOnBoardingSubcomponentImpl implements HomeActivityFragmentBuilder_ProvideDialogSaplingOnBoarding$atom_productionHabitRelease.DialogSaplingOnBoardingSubcomponent {
      private DialogSaplingOnBoardingSubcomponentImpl(DialogSaplingOnBoarding seedInstance) {
      }

      @Override
      public void inject(DialogSaplingOnBoarding arg0) {
        injectDialogSaplingOnBoarding(arg0);
      }

      /**
       * Injects through the dialog base class, ending with the scoped AtomViewModelFactory that
       * the activity and every other screen here share.
       */
      private DialogSaplingOnBoarding injectDialogSaplingOnBoarding(
          DialogSaplingOnBoarding instance) {
        BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getActivityHelper(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.getPreferenceUtils(), "Cannot return null from a non-@Nullable component method"));
        BaseDialogFragment_MembersInjector.injectFactory(instance, atomViewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
