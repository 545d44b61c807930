package com.lorberia.thrive.common.hilt;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Dispatchers_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public final CoroutineDispatcher get() {
    // Read only for the side effect of initializing Dispatchers.
    DefaultScheduler defaultDispatcher = kotlinx.coroutines.Dispatchers.Default;
    // Taken from the loader, so it is whichever main dispatcher was loaded at runtime.
    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
    // Fails fast if no main dispatcher was loaded, rather than handing a null to a caller.
    Preconditions.c(mainDispatcher);
    return mainDispatcher;
  }

  public static final class InstanceHolder {
  }
}
