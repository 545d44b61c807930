/*
 * Base activity for DebugActivity that runs Hilt injection when a context first becomes available
 * during activity creation. The injected flag makes every later inject call do nothing, so members
 * are filled once per instance.
 */
package com.lorberia.thrive.screens.debug;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import com.lorberia.thrive.common.BaseViewModel;
import com.lorberia.thrive.common.VMActivity;

public abstract class Hilt_DebugActivity<M extends BaseViewModel> extends VMActivity<M> {
  public boolean injected = false;

  public Hilt_DebugActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  public final void inject() {
    if (!injected) {
      injected = true;
      ((DebugActivity_GeneratedInjector) generatedComponent()).inject((DebugActivity) this);
    }
  }
}
