/*
 * Entry-point interface installed in Hilt's ActivityComponent. Hilt_ContentFlowActivity casts its
 * component to this type and calls injectContentFlowActivity to fill the activity's injected
 * fields.
 */
package com.lorberia.thrive.screens.content;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContentFlowActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ContentFlowActivity_GeneratedInjector {
  void injectContentFlowActivity(ContentFlowActivity contentFlowActivity);
}
