/*
 * Declares the app's tree of Dagger components, with the modules and injector interfaces each one
 * carries. SingletonC is the root, and its builder modules make ActivityRetainedC and ServiceC its
 * children. ActivityRetainedC is the parent of ActivityC and ViewModelC. ActivityC is the parent
 * of FragmentC and ViewC, and FragmentC is the parent of ViewWithFragmentC. Each component extends
 * the matching Hilt component interface plus the GeneratedInjector interfaces of the classes it
 * injects, which is why base classes can cast generatedComponent() to an injector type.
 */
package com.lorberia.thrive;

import com.lorberia.thrive.common.BaseActivity_GeneratedInjector;
import com.lorberia.thrive.common.BaseFragment_GeneratedInjector;
import com.lorberia.thrive.common.BaseViewModel_HiltModules;
import com.lorberia.thrive.common.hilt.CoreModule;
import com.lorberia.thrive.common.hilt.Dispatchers;
import com.lorberia.thrive.common.hilt.Repos;
import com.lorberia.thrive.common.hilt.Sources;
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment_GeneratedInjector;
import com.lorberia.thrive.engine.presenter.DialogMeditationComplete_GeneratedInjector;
import com.lorberia.thrive.engine.presenter.feedback.FeedbackViewModel_HiltModules;
import com.lorberia.thrive.screens.CreateAccountViewModel_HiltModules;
import com.lorberia.thrive.screens.MigrationViewModel_HiltModules;
import com.lorberia.thrive.screens.SignInViewModel_HiltModules;
import com.lorberia.thrive.screens.SplashScreenViewModel_HiltModules;
import com.lorberia.thrive.screens.WebViewActivity_GeneratedInjector;
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel_HiltModules;
import com.lorberia.thrive.screens.content.ContentFlowActivity_GeneratedInjector;
import com.lorberia.thrive.screens.content.ContentFlowViewModel_HiltModules;
import com.lorberia.thrive.screens.content.PreferencesSilenceViewModel_HiltModules;
import com.lorberia.thrive.screens.content.PreferencesSoundViewModel_HiltModules;
import com.lorberia.thrive.screens.content.UnguidedMeditationActivity_GeneratedInjector;
import com.lorberia.thrive.screens.content.UnguidedMeditationViewModel_HiltModules;
import com.lorberia.thrive.screens.contribution.ContributionViewModel_HiltModules;
import com.lorberia.thrive.screens.debug.DebugActivity_GeneratedInjector;
import com.lorberia.thrive.screens.debug.DebugViewModel_HiltModules;
import com.lorberia.thrive.screens.feedback.FeedbackFormActivity_GeneratedInjector;
import com.lorberia.thrive.screens.home.HomeActivity_GeneratedInjector;
import com.lorberia.thrive.screens.home.HomeViewModel_HiltModules;
import com.lorberia.thrive.screens.home.account.DarkModeDialog_GeneratedInjector;
import com.lorberia.thrive.screens.home.account.FragmentAccountHome_GeneratedInjector;
import com.lorberia.thrive.screens.home.alarm.AlarmViewModel_HiltModules;
import com.lorberia.thrive.screens.home.calendar.CalendarDailyViewBindingFragment_GeneratedInjector;
import com.lorberia.thrive.screens.home.game.gamearea.FragmentGame_GeneratedInjector;
import com.lorberia.thrive.screens.home.game.shop.DialogViewBindingFragmentShop_GeneratedInjector;
import com.lorberia.thrive.screens.home.game.shop.ShopViewModel_HiltModules;
import com.lorberia.thrive.screens.home.journeys.dialogs.DialogJourneySwitch_GeneratedInjector;
import com.lorberia.thrive.screens.home.journeys.viewmodels.JourneyCompletionViewModel_HiltModules;
import com.lorberia.thrive.screens.intro.FeatureIntroActivity_GeneratedInjector;
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel_HiltModules;
import com.lorberia.thrive.screens.intro.SignupPromptActivity_GeneratedInjector;
import com.lorberia.thrive.screens.issue.IssueViewModel_HiltModules;
import com.lorberia.thrive.screens.referral.ReferralActivity_GeneratedInjector;
import com.lorberia.thrive.screens.referral.ReferralViewModel_HiltModules;
import com.lorberia.thrive.screens.reward.RewardActivity_GeneratedInjector;
import com.lorberia.thrive.screens.reward.RewardViewModel_HiltModules;
import com.lorberia.thrive.screens.ritualsetup.RitualFlowViewModel_HiltModules;
import com.lorberia.thrive.screens.signin.SignInFragment_GeneratedInjector;
import com.lorberia.thrive.screens.subscription.SubscriptionViewModel_HiltModules;
import com.lorberia.thrive.screens.survey.FullScreenSurveyActivity_GeneratedInjector;
import com.lorberia.thrive.screens.survey.SurveyViewModel_HiltModules;


import dagger.Binds;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class ThriveApplication_HiltComponents {
   /**
    * A service-level child of SingletonC with ServiceScoped scope. It adds no modules, so injected
    * services draw on singleton bindings and on ServiceScoped classes with injectable
    * constructors.
    */
   @Subcomponent
   @ServiceScoped
   public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
      /**
       * Reached through ServiceCBuilderModule, which binds this builder to ServiceComponentBuilder
       * for ServiceComponentManager.
       */
      @Subcomponent.Builder
      public interface Builder extends ServiceComponentBuilder {
      }
   }

   /**
    * A child of SingletonC that is retained across configuration changes of one activity. Its
    * modules are the KeyModule of 24 view model holders, the builder modules for ActivityC and
    * ViewModelC, and the retained lifecycle module. The key modules sit here rather than in
    * ViewModelC, so the key set is reachable from ActivityC, which implements the
    * ActivityCreatorEntryPoint that the view model factory uses, before any ViewModelC exists.
    * Adding a view model means adding its KeyModule here and its BindsModule in ViewModelC.
    */
   @Subcomponent(
      modules = {
          BaseViewModel_HiltModules.KeyModule.class,
          FeedbackViewModel_HiltModules.KeyModule.class,
          CreateAccountViewModel_HiltModules.KeyModule.class,
          MigrationViewModel_HiltModules.KeyModule.class,
          SignInViewModel_HiltModules.KeyModule.class,
          SplashScreenViewModel_HiltModules.KeyModule.class,
          ContentAudioFragmentViewModel_HiltModules.KeyModule.class,
          ContentFlowViewModel_HiltModules.KeyModule.class,
          PreferencesSilenceViewModel_HiltModules.KeyModule.class,
          PreferencesSoundViewModel_HiltModules.KeyModule.class,
          UnguidedMeditationViewModel_HiltModules.KeyModule.class,
          ContributionViewModel_HiltModules.KeyModule.class,
          DebugViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          AlarmViewModel_HiltModules.KeyModule.class,
          ShopViewModel_HiltModules.KeyModule.class,
          JourneyCompletionViewModel_HiltModules.KeyModule.class,
          FeatureIntroViewModel_HiltModules.KeyModule.class,
          IssueViewModel_HiltModules.KeyModule.class,
          ReferralViewModel_HiltModules.KeyModule.class,
          RewardViewModel_HiltModules.KeyModule.class,
          RitualFlowViewModel_HiltModules.KeyModule.class,
          SubscriptionViewModel_HiltModules.KeyModule.class,
          SurveyViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
   )
   @ActivityRetainedScoped
   public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
      // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule in SingletonC.
      // It is reached through the ActivityRetainedComponentBuilderEntryPoint that SingletonC
      // implements.
      @Subcomponent.Builder
      public interface Builder extends ActivityRetainedComponentBuilder {
      }
   }

   /**
    * An activity-scoped child of ActivityRetainedC that implements the injector interfaces of 13
    * activities, so any of them can cast this component and call inject. A new activity that uses
    * Hilt must have its injector added to this list. Its modules add the builders for FragmentC
    * and ViewC, plus the activity module and the default view model factory module. The entry
    * points it implements expose the view model factory pieces and the fragment and view builders
    * to the Hilt managers.
    */
   @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
   )
   @ActivityScoped
   public abstract static class ActivityC implements SplashScreenActivity_GeneratedInjector, BaseActivity_GeneratedInjector, WebViewActivity_GeneratedInjector, ContentFlowActivity_GeneratedInjector, UnguidedMeditationActivity_GeneratedInjector, DebugActivity_GeneratedInjector, FeedbackFormActivity_GeneratedInjector, HomeActivity_GeneratedInjector, FeatureIntroActivity_GeneratedInjector, SignupPromptActivity_GeneratedInjector, ReferralActivity_GeneratedInjector, RewardActivity_GeneratedInjector, FullScreenSurveyActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
      // Bound to ActivityComponentBuilder by ActivityCBuilderModule, which ActivityRetainedC
      // lists. ActivityComponentManager reaches it through the ActivityComponentBuilderEntryPoint
      // on ActivityRetainedC.
      @Subcomponent.Builder
      public interface Builder extends ActivityComponentBuilder {
      }
   }

   /**
    * A child of ActivityRetainedC created for each view model. Its ViewModelScoped scope means a
    * ViewModelScoped binding is shared only inside one view model. It lists the BindsModule of the
    * same 24 holders in the same order as the KeyModule list, plus the Hilt view model factory
    * module. ViewModelFactoriesEntryPoint lets the factory read those bindings from a new
    * ViewModelC.
    */
   @Subcomponent(
      modules = {
          BaseViewModel_HiltModules.BindsModule.class,
          FeedbackViewModel_HiltModules.BindsModule.class,
          CreateAccountViewModel_HiltModules.BindsModule.class,
          MigrationViewModel_HiltModules.BindsModule.class,
          SignInViewModel_HiltModules.BindsModule.class,
          SplashScreenViewModel_HiltModules.BindsModule.class,
          ContentAudioFragmentViewModel_HiltModules.BindsModule.class,
          ContentFlowViewModel_HiltModules.BindsModule.class,
          PreferencesSilenceViewModel_HiltModules.BindsModule.class,
          PreferencesSoundViewModel_HiltModules.BindsModule.class,
          UnguidedMeditationViewModel_HiltModules.BindsModule.class,
          ContributionViewModel_HiltModules.BindsModule.class,
          DebugViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          AlarmViewModel_HiltModules.BindsModule.class,
          ShopViewModel_HiltModules.BindsModule.class,
          JourneyCompletionViewModel_HiltModules.BindsModule.class,
          FeatureIntroViewModel_HiltModules.BindsModule.class,
          IssueViewModel_HiltModules.BindsModule.class,
          ReferralViewModel_HiltModules.BindsModule.class,
          RewardViewModel_HiltModules.BindsModule.class,
          RitualFlowViewModel_HiltModules.BindsModule.class,
          SubscriptionViewModel_HiltModules.BindsModule.class,
          SurveyViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
   )
   @ViewModelScoped
   public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
      // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule in ActivityRetainedC.
      @Subcomponent.Builder
      public interface Builder extends ViewModelComponentBuilder {
      }
   }

   /**
    * A view-level child of ActivityC with no modules and no injector interfaces, so no view class
    * is injected through it.
    */
   @Subcomponent
   @ViewScoped
   public abstract static class ViewC implements ViewComponent, GeneratedComponent {
      @Subcomponent.Builder
      public interface Builder extends ViewComponentBuilder {
      }
   }

   /**
    * A fragment-scoped child of ActivityC that implements the injector interfaces of 10 fragments
    * and dialogs, so each of their base classes can cast this component to its own injector. Its
    * only module adds ViewWithFragmentC as a child. FragmentEntryPoint exposes the fragment's
    * default view model factory pieces.
    */
   @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
   )
   @FragmentScoped
   public abstract static class FragmentC implements BaseFragment_GeneratedInjector, ContentBaseFragment_GeneratedInjector, DarkModeDialog_GeneratedInjector, FragmentAccountHome_GeneratedInjector, CalendarDailyViewBindingFragment_GeneratedInjector, FragmentGame_GeneratedInjector, DialogViewBindingFragmentShop_GeneratedInjector, DialogJourneySwitch_GeneratedInjector, SignInFragment_GeneratedInjector, DialogMeditationComplete_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
      // Bound to FragmentComponentBuilder by FragmentCBuilderModule in ActivityC.
      @Subcomponent.Builder
      public interface Builder extends FragmentComponentBuilder {
      }
   }

   /**
    * A child of FragmentC for views created inside a fragment. It shares the ViewScoped annotation
    * with ViewC but sits under a different parent, so it can also see fragment bindings.
    */
   @Subcomponent
   @ViewScoped
   public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
      @Subcomponent.Builder
      public interface Builder extends ViewWithFragmentComponentBuilder {
      }
   }

   /**
    * The root component, and the only type here marked with the Component annotation.
    * Hilt_ThriveApplication builds it through DaggerThriveApplication_HiltComponents_SingletonC
    * with an ApplicationContextModule. Its modules are the application context, the builders for
    * ActivityRetainedC and ServiceC, the app's CoreModule, Dispatchers, Repos and Sources modules,
    * and the fragment context flag module. Singleton-scoped bindings live as long as this
    * component. It implements ThriveApplication_GeneratedInjector, which makes the cast in
    * Hilt_ThriveApplication.onCreate valid.
    */
   @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          CoreModule.class,
          Dispatchers.class,
          Repos.class,
          Sources.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
   )
   @Singleton
   public abstract static class SingletonC implements ThriveApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
   }

   /**
    * Each builder module here carries DisableInstallInCheck, so it can be listed directly in a
    * component's modules without an InstallIn annotation. Its subcomponents attribute makes the
    * named subcomponent a child of whichever component lists the module.
    */
   @DisableInstallInCheck
   @dagger.Module(subcomponents = ServiceC.class)
   public interface ServiceCBuilderModule {
      /**
       * Binds ServiceC.Builder to ServiceComponentBuilder, so code that asks for the generic
       * builder gets this component's builder.
       */
      @Binds
      ServiceComponentBuilder bind(ServiceC.Builder builder);
   }

   /**
    * Listed by SingletonC, which makes ActivityRetainedC its child. The binding exposes that
    * child's builder as ActivityRetainedComponentBuilder.
    */
   @DisableInstallInCheck
   @dagger.Module(subcomponents = ActivityRetainedC.class)
   public interface ActivityRetainedCBuilderModule {
      @Binds
      ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
   }

   /**
    * Listed by ActivityRetainedC, which makes ActivityC its child. The binding exposes that
    * child's builder as ActivityComponentBuilder.
    */
   @DisableInstallInCheck
   @dagger.Module(subcomponents = ActivityC.class)
   public interface ActivityCBuilderModule {
      @Binds
      ActivityComponentBuilder bind(ActivityC.Builder builder);
   }

   /**
    * Listed by ActivityRetainedC, which makes ViewModelC its child. The binding exposes that
    * child's builder as ViewModelComponentBuilder.
    */
   @DisableInstallInCheck
   @dagger.Module(subcomponents = ViewModelC.class)
   public interface ViewModelCBuilderModule {
      @Binds
      ViewModelComponentBuilder bind(ViewModelC.Builder builder);
   }

   /**
    * Listed by ActivityC, which makes ViewC its child. The binding exposes that child's builder as
    * ViewComponentBuilder.
    */
   @DisableInstallInCheck
   @dagger.Module(subcomponents = ViewC.class)
   public interface ViewCBuilderModule {
      @Binds
      ViewComponentBuilder bind(ViewC.Builder builder);
   }

   /**
    * Listed by ActivityC, which makes FragmentC its child. The binding exposes that child's
    * builder as FragmentComponentBuilder.
    */
   @DisableInstallInCheck
   @dagger.Module(subcomponents = FragmentC.class)
   public interface FragmentCBuilderModule {
      @Binds
      FragmentComponentBuilder bind(FragmentC.Builder builder);
   }

   /**
    * Listed by FragmentC, which makes ViewWithFragmentC its child. The binding exposes that
    * child's builder as ViewWithFragmentComponentBuilder.
    */
   @DisableInstallInCheck
   @dagger.Module(subcomponents = ViewWithFragmentC.class)
   public interface ViewWithFragmentCBuilderModule {
      @Binds
      ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
   }
}
