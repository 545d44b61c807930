package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * This binding holds no views, and getRoot always returns null.
 */
public final class CrashActivityBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
