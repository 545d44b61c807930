/*
 * Implements CoreComponent by building one provider per binding at construction and answering each
 * getter from those providers. Every CoreModule binding is wrapped in DoubleCheck, so its object
 * is created on first request and reused afterwards. Instances come only from builder(), which
 * requires a context and supplies a default CoreModule.
 */
package com.lorberia.thrive.common.dagger.core;

import android.content.Context;

import com.google.gson.Gson;
import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.media.MusicServiceConnection;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCoreComponent implements CoreComponent {
  private Provider<ActivityHelper> provideActivityHelperProvider;

  private Provider<Context> applicationContextProvider;

  private Provider<SharedPrefManager> providePreferenceUtilsProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<ResourceProvider> provideResource$atom_productionHabitReleaseProvider;

  private Provider<MusicServiceConnection> provideMusicServiceConnectionProvider;

  /**
   * Private so the Builder, which checks the context, is the only way to create a component.
   */
  private DaggerCoreComponent(CoreModule coreModuleParam, Context applicationContextParam) {

    initialize(coreModuleParam, applicationContextParam);

  }

  public static CoreComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CoreModule coreModuleParam, final Context applicationContextParam) {
    this.provideActivityHelperProvider = DoubleCheck.provider(CoreModule_ProvideActivityHelperFactory.create(coreModuleParam));
    // Wraps the given context as a provider that always returns that one object, so the factories
    // below can take it like any other dependency.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    // Reads applicationContextProvider, so that field must be assigned on the line above first;
    // moving this line earlier would pass null into the factory.
    this.providePreferenceUtilsProvider = DoubleCheck.provider(CoreModule_ProvidePreferenceUtilsFactory.create(coreModuleParam, applicationContextProvider));
    this.provideGsonProvider = DoubleCheck.provider(CoreModule_ProvideGsonFactory.create(coreModuleParam));
    // Must come after provideGsonProvider is assigned, because it captures that field's current
    // value.
    this.provideResource$atom_productionHabitReleaseProvider = DoubleCheck.provider(CoreModule_ProvideResource$atom_productionHabitReleaseFactory.create(coreModuleParam, applicationContextProvider, provideGsonProvider));
    this.provideMusicServiceConnectionProvider = DoubleCheck.provider(CoreModule_ProvideMusicServiceConnectionFactory.create(coreModuleParam, applicationContextProvider));
  }



  @Override
  public ActivityHelper getActivityHelper() {
    return provideActivityHelperProvider.get();
  }

  @Override
  public SharedPrefManager getPreferenceUtils() {
    return providePreferenceUtilsProvider.get();
  }

  @Override
  public ResourceProvider getResourceProvider() {
    return provideResource$atom_productionHabitReleaseProvider.get();
  }

  @Override
  public MusicServiceConnection getMusicServiceConnection() {
    return provideMusicServiceConnectionProvider.get();
  }

  private static final class Builder extends CoreComponent.Builder {
    private CoreModule coreModule;

    private Context applicationContext;

    @Override
    public Builder applicationContext(Context context) {
      this.applicationContext = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public CoreComponent build() {
      // No setter for the module exists in this Builder, so this branch always runs and each
      // component gets its own new CoreModule.
      if (coreModule == null) {
        this.coreModule = new CoreModule();
      }
      // Throws IllegalStateException if applicationContext(...) was never called, so a component
      // cannot exist without a context.
      Preconditions.checkBuilderRequirement(applicationContext, Context.class);
      return new DaggerCoreComponent(coreModule, applicationContext);
    }
  }
}
