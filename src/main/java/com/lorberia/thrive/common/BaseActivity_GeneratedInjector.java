/*
 * Hilt entry point installed in the activity component; Hilt_BaseActivity casts its component to
 * this interface and calls inject once per activity.
 */
package com.lorberia.thrive.common;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = BaseActivity.class)
@GeneratedEntryPoint
public interface BaseActivity_GeneratedInjector {
  void inject(BaseActivity baseActivity);
}
