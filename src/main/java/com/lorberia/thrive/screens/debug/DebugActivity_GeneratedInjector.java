/*
 * Entry-point interface in the activity component. Hilt_DebugActivity casts its component to this
 * type and calls inject to fill DebugActivity's injected members once per activity instance.
 */
package com.lorberia.thrive.screens.debug;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DebugActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DebugActivity_GeneratedInjector {
  void inject(DebugActivity debugActivity);
}
