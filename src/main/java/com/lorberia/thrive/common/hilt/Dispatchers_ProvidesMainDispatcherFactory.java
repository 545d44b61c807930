/*
 * Input-free Dagger factory for the MainDispatcher-qualified CoroutineDispatcher; get calls
 * Dispatchers.INSTANCE.providesMainDispatcher and throws NullPointerException on a null result.
 */
package com.lorberia.thrive.common.hilt;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.MainDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Dispatchers_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesMainDispatcher();
  }

  public static Dispatchers_ProvidesMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(Dispatchers.INSTANCE.providesMainDispatcher());
  }

  // Lazy holder: the single factory object exists only once create has been called, and JVM class
  // initialisation runs that creation once even with concurrent callers.
  private static final class InstanceHolder {
    private static final Dispatchers_ProvidesMainDispatcherFactory INSTANCE = new Dispatchers_ProvidesMainDispatcherFactory();
  }
}
