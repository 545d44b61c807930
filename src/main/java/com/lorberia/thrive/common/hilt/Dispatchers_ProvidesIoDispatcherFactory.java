/*
 * Input-free Dagger factory for the IoDispatcher-qualified CoroutineDispatcher, delegating to
 * Dispatchers.INSTANCE.providesIoDispatcher through a null check on every get.
 */
package com.lorberia.thrive.common.hilt;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier keeps this binding apart from the Default and Main dispatcher bindings of the same
 * CoroutineDispatcher type; injecting the type without this qualifier does not select it.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Dispatchers_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static Dispatchers_ProvidesIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(Dispatchers.INSTANCE.providesIoDispatcher());
  }

  private static final class InstanceHolder {
    private static final Dispatchers_ProvidesIoDispatcherFactory INSTANCE = new Dispatchers_ProvidesIoDispatcherFactory();
  }
}
