/*
 * Input-free Dagger factory for the CoroutineDispatcher tagged with the DefaultDispatcher
 * qualifier; get returns Dispatchers.INSTANCE.providesDefaultDispatcher after a null check.
 */
package com.lorberia.thrive.common.hilt;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.DefaultDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Dispatchers_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static Dispatchers_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    // Dispatchers here is this package's own module, not kotlinx.coroutines.Dispatchers: that
    // class is not imported, so the name resolves in com.lorberia.thrive.common.hilt.
    return Preconditions.checkNotNullFromProvides(Dispatchers.INSTANCE.providesDefaultDispatcher());
  }

  private static final class InstanceHolder {
    private static final Dispatchers_ProvidesDefaultDispatcherFactory INSTANCE = new Dispatchers_ProvidesDefaultDispatcherFactory();
  }
}
