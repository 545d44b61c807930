package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.common.utils.ActivityHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideActivityHelperFactory implements Factory<ActivityHelper> {
  @Override
  public final ActivityHelper get() {
    // Each call returns a new ActivityHelper; this class caches nothing.
    return new ActivityHelper();
  }

  public static final class InstanceHolder {
  }
}
