/*
 * Fills the injected fields of a VMBaseActivity from four Dagger providers. injectMembers asks
 * each provider for one value per call. It passes the fragment dispatcher to
 * ModuleRootActivity_MembersInjector and the helper and preference manager to
 * BaseActivity_MembersInjector, then sets the view model factory itself, so the superclass fields
 * are written before this class's field. The injector holds only its providers; all changed state
 * lives on the activity being injected.
 */
package com.lorberia.thrive.common;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorberia.thrive.common.dagger.ModuleRootActivity_MembersInjector;
import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VMBaseActivity_MembersInjector<M extends BaseViewModel, B extends ViewDataBinding>
    implements MembersInjector<VMBaseActivity<M, B>> {
  /**
   * Supplies the dispatcher that ends up in the activity's fragmentInjector field, which is set
   * through the ModuleRootActivity setter rather than here.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ActivityHelper> mActivityHelperProvider;

  private final Provider<SharedPrefManager> mPreferenceUtilsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public VMBaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.mActivityHelperProvider = mActivityHelperProvider;
    this.mPreferenceUtilsProvider = mPreferenceUtilsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Static entry point that wraps the four providers; the type parameters are carried through so
   * the returned injector matches the activity's generic type.
   */
  public static <M extends BaseViewModel, B extends ViewDataBinding>
      MembersInjector<VMBaseActivity<M, B>> create(
          Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
          Provider<ActivityHelper> mActivityHelperProvider,
          Provider<SharedPrefManager> mPreferenceUtilsProvider,
          Provider<ViewModelProvider.Factory> factoryProvider) {
    return new VMBaseActivity_MembersInjector<M, B>(fragmentInjectorProvider, mActivityHelperProvider, mPreferenceUtilsProvider, factoryProvider);
  }

  /**
   * Nothing is cached in this class, so whether each get() returns a new or a shared object
   * depends on how that binding is scoped.
   */
  @Override
  public void injectMembers(VMBaseActivity<M, B> instance) {
    ModuleRootActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivity_MembersInjector.injectMActivityHelper(instance, mActivityHelperProvider.get());
    BaseActivity_MembersInjector.injectMPreferenceUtils(instance, mPreferenceUtilsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Writes straight to the field, which must therefore be visible from this package; callable on
   * its own when only the factory needs setting.
   */
  public static <M extends BaseViewModel, B extends ViewDataBinding> void injectFactory(
      VMBaseActivity<M, B> instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
