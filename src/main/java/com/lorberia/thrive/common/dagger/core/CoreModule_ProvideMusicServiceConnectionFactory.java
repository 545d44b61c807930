/*
 * Builds the MusicServiceConnection binding: get() pulls a Context from the injected provider,
 * passes it to CoreModule.provideMusicServiceConnection, and refuses a null result. The module and
 * context source are fixed at construction and never reassigned.
 */
package com.lorberia.thrive.common.dagger.core;

import android.content.Context;

import com.lorberia.thrive.media.MusicServiceConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideMusicServiceConnectionFactory implements Factory<MusicServiceConnection> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public CoreModule_ProvideMusicServiceConnectionFactory(CoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MusicServiceConnection get() {
    // The Context is resolved before the module call on every invocation; in DaggerCoreComponent
    // this provider returns the one application context it was built with.
    return proxyProvideMusicServiceConnection(module, contextProvider.get());
  }

  public static CoreModule_ProvideMusicServiceConnectionFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new CoreModule_ProvideMusicServiceConnectionFactory(module, contextProvider);
  }

  public static MusicServiceConnection proxyProvideMusicServiceConnection(CoreModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideMusicServiceConnection(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
