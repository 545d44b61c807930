package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentInAppFeedbackSmileyOptionsBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }
}
