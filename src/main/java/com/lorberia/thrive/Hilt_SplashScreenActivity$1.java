/*
 * Injects the splash activity's fields when its context becomes available, at most once. The
 * host's injected flag is set before inject runs, so later callbacks skip injection, and so does a
 * retry after a failed injection.
 */
package com.lorberia.thrive;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_SplashScreenActivity$1 implements OnContextAvailableListener {
   public final Hilt_SplashScreenActivity host;

   public Hilt_SplashScreenActivity$1(SplashScreenActivity activity) {
      this.host = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      if (!this.host.injected) {
         this.host.injected = true;
         ((SplashScreenActivity_GeneratedInjector)this.host.generatedComponent()).inject((SplashScreenActivity)this.host);
      }
   }
}
