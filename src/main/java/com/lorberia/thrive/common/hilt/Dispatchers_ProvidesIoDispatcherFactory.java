package com.lorberia.thrive.common.hilt;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Dispatchers_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public final CoroutineDispatcher get() {
    DefaultIoScheduler ioDispatcher = kotlinx.coroutines.Dispatchers.IO;
    // Fails fast if the shared IO dispatcher is null, rather than handing a null to a caller.
    Preconditions.c(ioDispatcher);
    // Returns the shared IO dispatcher itself, not a new one.
    return ioDispatcher;
  }

  public static final class InstanceHolder {
  }
}
