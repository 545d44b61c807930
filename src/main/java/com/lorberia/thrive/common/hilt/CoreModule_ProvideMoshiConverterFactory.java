/*
 * Dagger factory that builds the Singleton-scoped MoshiConverter from a Moshi instance via
 * CoreModule.INSTANCE.provideMoshiConverter, rejecting a null result.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.MoshiConverter;
import com.squareup.moshi.Moshi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideMoshiConverterFactory implements Factory<MoshiConverter> {
  // Read on every get; since this class keeps no cache, two gets can pass two Moshi objects into
  // two separate converters.
  private final Provider<Moshi> moshiProvider;

  public CoreModule_ProvideMoshiConverterFactory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MoshiConverter get() {
    return provideMoshiConverter(moshiProvider.get());
  }

  public static CoreModule_ProvideMoshiConverterFactory create(Provider<Moshi> moshiProvider) {
    return new CoreModule_ProvideMoshiConverterFactory(moshiProvider);
  }

  // Static form for a caller that already holds a Moshi; the null check on the converter still
  // applies.
  public static MoshiConverter provideMoshiConverter(Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideMoshiConverter(moshi));
  }
}
