/*
 * Dagger factory that builds a ResourceProvider from a Context and a MoshiConverter. It keeps a
 * provider for each. Every get call asks both providers for a value and passes them to
 * newInstance, which calls the constructor directly. Nothing is cached here, so whether instances
 * are shared depends on those providers.
 */
package com.lorberia.thrive.common.utils;

import android.content.Context;
import com.lorberia.thrive.data.MoshiConverter;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResourceProvider_Factory implements Factory<ResourceProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  public ResourceProvider_Factory(Provider<Context> contextProvider, Provider<MoshiConverter> moshiConverterProvider) {
    this.contextProvider = contextProvider;
    this.moshiConverterProvider = moshiConverterProvider;
  }

  @Override
  public ResourceProvider get() {
    // Context is fetched before MoshiConverter, matching the constructor's argument order.
    return newInstance(contextProvider.get(), moshiConverterProvider.get());
  }

  public static ResourceProvider_Factory create(Provider<Context> contextProvider, Provider<MoshiConverter> moshiConverterProvider) {
    return new ResourceProvider_Factory(contextProvider, moshiConverterProvider);
  }

  public static ResourceProvider newInstance(Context context, MoshiConverter moshiConverter) {
    return new ResourceProvider(context, moshiConverter);
  }
}
