/*
 * An entry point installed in the activity component. Calling inject on that component fills the
 * splash activity's injected fields.
 */
package com.lorberia.thrive;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SplashScreenActivity.class)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SplashScreenActivity_GeneratedInjector {
   void inject(SplashScreenActivity activity);
}
