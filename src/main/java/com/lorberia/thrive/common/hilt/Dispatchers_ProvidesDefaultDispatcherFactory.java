package com.lorberia.thrive.common.hilt;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultScheduler;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Dispatchers_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public final CoroutineDispatcher get() {
    DefaultScheduler defaultDispatcher = kotlinx.coroutines.Dispatchers.Default;
    // Fails fast if the shared dispatcher is null, rather than handing a null to a caller.
    Preconditions.c(defaultDispatcher);
    // Returns the shared dispatcher itself, not a new one.
    return defaultDispatcher;
  }

  public static final class InstanceHolder {
  }
}
