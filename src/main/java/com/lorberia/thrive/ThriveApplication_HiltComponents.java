package com.lorberia.thrive;


import com.lorberia.thrive.common.hilt.Dispatchers;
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

/**
 * Declares the component hierarchy. SingletonC is the root, with ActivityRetainedC, ActivityC,
 * FragmentC and ViewWithFragmentC below it, and ServiceC, ViewModelC and ViewC as side branches.
 * Each scope annotation ties bindings to the lifetime of that component.
 */
public final class ThriveApplication_HiltComponents {
   /**
    * Service-lifetime subcomponent. Its builder is reached through the singleton's
    * ServiceComponentBuilderEntryPoint.
    */
   @Subcomponent
   @ServiceScoped
   public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
      @Subcomponent.Builder
      public interface Builder extends ServiceComponentBuilder {
      }
   }

   /**
    * Survives configuration changes. ActivityC is built from it through
    * ActivityComponentBuilderEntryPoint.
    */
   @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
   )
   @ActivityRetainedScoped
   public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
      @Subcomponent.Builder
      public interface Builder extends ActivityRetainedComponentBuilder {
      }
   }

   /**
    * Implements every activity's injector interface, so one activity component can inject any
    * listed activity. A new Hilt activity must be added here, or the cast in its Hilt base fails
    * at runtime.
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
   public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
      @Subcomponent.Builder
      public interface Builder extends ActivityComponentBuilder {
      }
   }

   /**
    * Per-ViewModel subcomponent. HiltViewModelFactory reaches its factories through
    * ViewModelFactoriesEntryPoint.
    */
   @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
   )
   @ViewModelScoped
   public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
      @Subcomponent.Builder
      public interface Builder extends ViewModelComponentBuilder {
      }
   }

   /**
    * View-scoped component for views whose context is an activity.
    */
   @Subcomponent
   @ViewScoped
   public abstract static class ViewC implements ViewComponent, GeneratedComponent {
      @Subcomponent.Builder
      public interface Builder extends ViewComponentBuilder {
      }
   }

   /**
    * Implements every fragment injector. A new Hilt fragment must be listed here for its injector
    * cast to succeed.
    */
   @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
   )
   @FragmentScoped
   public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
      @Subcomponent.Builder
      public interface Builder extends FragmentComponentBuilder {
      }
   }

   /**
    * View-scoped component for views created inside a fragment, built from FragmentC.
    */
   @Subcomponent
   @ViewScoped
   public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
      @Subcomponent.Builder
      public interface Builder extends ViewWithFragmentComponentBuilder {
      }
   }

   /**
    * Root component that lives as long as the application. It exposes the application injector and
    * the builders for the retained and service branches.
    */
   @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          Dispatchers.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
   )
   @Singleton
   public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
   }

   @DisableInstallInCheck
   @dagger.Module(subcomponents = ServiceC.class)
   public interface ServiceCBuilderModule {
      @Binds
      ServiceComponentBuilder bind(ServiceC.Builder builder);
   }

   @DisableInstallInCheck
   @dagger.Module(subcomponents = ActivityRetainedC.class)
   public interface ActivityRetainedCBuilderModule {
      @Binds
      ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
   }

   @DisableInstallInCheck
   @dagger.Module(subcomponents = ActivityC.class)
   public interface ActivityCBuilderModule {
      @Binds
      ActivityComponentBuilder bind(ActivityC.Builder builder);
   }

   @DisableInstallInCheck
   @dagger.Module(subcomponents = ViewModelC.class)
   public interface ViewModelCBuilderModule {
      @Binds
      ViewModelComponentBuilder bind(ViewModelC.Builder builder);
   }

   @DisableInstallInCheck
   @dagger.Module(subcomponents = ViewC.class)
   public interface ViewCBuilderModule {
      @Binds
      ViewComponentBuilder bind(ViewC.Builder builder);
   }

   @DisableInstallInCheck
   @dagger.Module(subcomponents = FragmentC.class)
   public interface FragmentCBuilderModule {
      @Binds
      FragmentComponentBuilder bind(FragmentC.Builder builder);
   }

   @DisableInstallInCheck
   @dagger.Module(subcomponents = ViewWithFragmentC.class)
   public interface ViewWithFragmentCBuilderModule {
      @Binds
      ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
   }
}
