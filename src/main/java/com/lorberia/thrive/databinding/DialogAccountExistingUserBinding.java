/*
 * Inflates the dialog_account_existing_user layout, a LinearLayout root with a RoundedIconButton
 * and three TextViews, and resolves those children inside inflate. inflate takes no parent, so the
 * view is built without container layout parameters and never attached; the caller adds it where
 * needed. rootLayout refers to the same LinearLayout as rootView.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

public final class DialogAccountExistingUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RoundedIconButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView footerText;

  public DialogAccountExistingUserBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedIconButton actionButton, @NonNull TextView titleText,
      @NonNull TextView bodyText, @NonNull TextView footerText) {
    this.rootView = rootView;
    // rootLayout is assigned the root itself, not a child looked up by id, so both fields are one
    // object.
    this.rootLayout = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountExistingUserBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_account_existing_user, null, false);
    // id holds the view that was looked up last, for the error message
    int id;
    // Order is actionButton, titleText2, bodyText, footerText; a layout lacking only footerText,
    // for example, runs three successful lookups and reports R.id.footerText.
    missingId: {
      id = R.id.actionButton;
      RoundedIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The title TextView comes from R.id.titleText2; a missing title is reported under that
      // name.
      id = R.id.titleText2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new DialogAccountExistingUserBinding((LinearLayout) rootView, actionButton, titleText,
          bodyText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
