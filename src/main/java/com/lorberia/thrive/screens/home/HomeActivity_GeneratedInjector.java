/*
 * Entry point installed in the activity component; Hilt_HomeActivity casts its generated component
 * to this type and calls injectHomeActivity once.
 */
package com.lorberia.thrive.screens.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = HomeActivity.class)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity unsafeCastedInput);
}
