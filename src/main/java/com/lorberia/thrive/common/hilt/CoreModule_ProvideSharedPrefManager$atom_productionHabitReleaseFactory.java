/*
 * Supplies a SharedPrefManager by passing an injected Context to the CoreModule object's provides
 * method. The singleton scope and the application-context qualifier are only recorded as metadata.
 * This factory keeps no result, so each get() calls the module again, and any single-instance
 * behaviour has to come from the component that uses it.
 */
package com.lorberia.thrive.common.hilt;

import android.content.Context;
import com.lorberia.thrive.store.SharedPrefManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideSharedPrefManager$atom_productionHabitReleaseFactory implements Factory<SharedPrefManager> {
  private final Provider<Context> contextProvider;

  public CoreModule_ProvideSharedPrefManager$atom_productionHabitReleaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefManager get() {
    // The Context is resolved only here, so creating the factory never touches the Context
    // binding.
    return provideSharedPrefManager$atom_productionHabitRelease(contextProvider.get());
  }

  public static CoreModule_ProvideSharedPrefManager$atom_productionHabitReleaseFactory create(Provider<Context> contextProvider) {
    return new CoreModule_ProvideSharedPrefManager$atom_productionHabitReleaseFactory(contextProvider);
  }

  public static SharedPrefManager provideSharedPrefManager$atom_productionHabitRelease(Context context) {
    // If the module returns null, this call throws an exception instead of handing null to the
    // graph.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideSharedPrefManager$atom_productionHabitRelease(context));
  }
}
