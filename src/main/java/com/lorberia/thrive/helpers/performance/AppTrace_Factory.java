/*
 * Dagger factory that makes a new AppTrace on each get() through its no-argument constructor.
 * create() always returns one shared factory, kept in a nested holder class that the JVM loads on
 * first use.
 */
package com.lorberia.thrive.helpers.performance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppTrace_Factory implements Factory<AppTrace> {
  @Override
  public AppTrace get() {
    return newInstance();
  }

  public static AppTrace_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppTrace newInstance() {
    return new AppTrace();
  }

  private static final class InstanceHolder {
    private static final AppTrace_Factory INSTANCE = new AppTrace_Factory();
  }
}
