/*
 * Connects the activity's context-available callback to Hilt field injection.
 * Hilt_WebViewActivity's constructor registers this listener. onContextAvailable sets the shared
 * injected flag before injecting, so a repeat callback is skipped, and casts the activity's
 * component to WebViewActivity_GeneratedInjector to run injectWebViewActivity.
 */
package com.lorberia.thrive.screens;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

// Injects the activity once, as soon as its context is available.
class WebViewActivityContextListener implements OnContextAvailableListener {
  public final Hilt_WebViewActivity activity;

  public WebViewActivityContextListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_WebViewActivity activity = this.activity;
    if (!activity.injected) {
      activity.injected = true;
      ((WebViewActivity_GeneratedInjector) activity.generatedComponent()).injectWebViewActivity((WebViewActivity) activity);
    }
  }
}
