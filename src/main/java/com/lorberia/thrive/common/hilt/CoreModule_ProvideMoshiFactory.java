/*
 * Input-free Dagger factory for Moshi: get calls CoreModule.INSTANCE.provideMoshi through a null
 * check, and with no scope recorded this class keeps no Moshi between calls.
 */
package com.lorberia.thrive.common.hilt;

import com.squareup.moshi.Moshi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideMoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  public static CoreModule_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideMoshi());
  }

  // Lazy holder, so the one factory object is made only when create is first called.
  private static final class InstanceHolder {
    private static final CoreModule_ProvideMoshiFactory INSTANCE = new CoreModule_ProvideMoshiFactory();
  }
}
