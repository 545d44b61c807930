/*
 * Dagger factory for MoshiConverter: each get call takes a Moshi from the held provider and builds
 * a new converter through newInstance, while create only wraps the provider.
 */
package com.lorberia.thrive.data;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MoshiConverter_Factory implements Factory<MoshiConverter> {
  private final Provider<Moshi> moshiProvider;

  public MoshiConverter_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MoshiConverter get() {
    // No caching here; any sharing depends on moshiProvider.
    return newInstance(moshiProvider.get());
  }

  public static MoshiConverter_Factory create(Provider<Moshi> moshiProvider) {
    return new MoshiConverter_Factory(moshiProvider);
  }

  public static MoshiConverter newInstance(Moshi moshi) {
    return new MoshiConverter(moshi);
  }
}
