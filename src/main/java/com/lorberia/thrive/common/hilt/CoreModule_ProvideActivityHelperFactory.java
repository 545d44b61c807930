/*
 * Dagger factory for ActivityHelper that delegates to CoreModule.INSTANCE.provideActivityHelper on
 * every get and rejects a null result; the factory itself is one lazily created object with no
 * inputs.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.common.utils.ActivityHelper;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class CoreModule_ProvideActivityHelperFactory implements Factory<ActivityHelper> {
  @Override
  public ActivityHelper get() {
    return provideActivityHelper();
  }

  public static CoreModule_ProvideActivityHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivityHelper provideActivityHelper() {
    // No caching here: each call runs the module method again, so any sharing of one helper
    // depends on that method or on whatever wraps this factory.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideActivityHelper());
  }

  private static final class InstanceHolder {
    private static final CoreModule_ProvideActivityHelperFactory INSTANCE = new CoreModule_ProvideActivityHelperFactory();
  }
}
