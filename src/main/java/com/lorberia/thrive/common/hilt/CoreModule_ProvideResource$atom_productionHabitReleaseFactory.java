/*
 * Dagger factory for ResourceProvider that combines the application-qualified Context with a
 * MoshiConverter and hands both to
 * CoreModule.INSTANCE.provideResource$atom_productionHabitRelease, rejecting a null result. No
 * scope is recorded, so each get produces a new module call.
 */
package com.lorberia.thrive.common.hilt;

import android.content.Context;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.data.MoshiConverter;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideResource$atom_productionHabitReleaseFactory implements Factory<ResourceProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  public CoreModule_ProvideResource$atom_productionHabitReleaseFactory(Provider<Context> contextProvider, Provider<MoshiConverter> moshiConverterProvider) {
    this.contextProvider = contextProvider;
    this.moshiConverterProvider = moshiConverterProvider;
  }

  @Override
  public ResourceProvider get() {
    // The context is read before the converter; if the converter provider throws, the context goes
    // unused and no provider is returned.
    return provideResource$atom_productionHabitRelease(contextProvider.get(), moshiConverterProvider.get());
  }

  // Creates a new factory on each call; the factory keeps only the two providers and reads neither
  // until get.
  public static CoreModule_ProvideResource$atom_productionHabitReleaseFactory create(Provider<Context> contextProvider, Provider<MoshiConverter> moshiConverterProvider) {
    return new CoreModule_ProvideResource$atom_productionHabitReleaseFactory(contextProvider, moshiConverterProvider);
  }

  // The module method is called by its exact name, so renaming it in CoreModule means changing
  // this call too.
  public static ResourceProvider provideResource$atom_productionHabitRelease(Context context, MoshiConverter moshiConverter) {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideResource$atom_productionHabitRelease(context, moshiConverter));
  }
}
