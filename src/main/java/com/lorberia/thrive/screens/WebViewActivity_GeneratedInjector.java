/*
 * Hilt entry point installed in ActivityComponent. The activity's component is cast to this
 * interface by the context listener, which calls injectWebViewActivity once per activity.
 */
package com.lorberia.thrive.screens;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WebViewActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WebViewActivity_GeneratedInjector {
  /**
   * Injects the activity's fields.
   */
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
