/*
 * Binds dialog_turn_off_all_notification, a FrameLayout root holding confirm and cancel controls,
 * a title, a message and an icon. The inflate overloads inflate the layout detached, optionally
 * add it to a parent, then call bind. bind resolves the five children by id in order and throws,
 * naming the first absent one. The confirm control is typed as TextView while the cancel control
 * is a Button, so callers see only TextView methods on the confirm control.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.dialog_turn_off_all_notification.
 */
public final class DialogTurnOffAllNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so bind accepts any TextView subclass for this id, including Button, which
   * extends TextView.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView iconImage;

  public DialogTurnOffAllNotificationBinding(@NonNull FrameLayout rootView, @NonNull TextView confirmButton, @NonNull Button cancelButton, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTurnOffAllNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTurnOffAllNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the inflater return the layout root itself, which bind needs in
    // order to cast it to FrameLayout; the parent is added to by hand only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_turn_off_all_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTurnOffAllNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in field order. If titleText is missing, for instance, id holds R.id.titleText
      // at the break. messageText and iconImage are then not searched, and the thrown message
      // carries the resource name of titleText.
      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. A root that is not a FrameLayout fails here
      // with ClassCastException instead of the missing-view message.
      return new DialogTurnOffAllNotificationBinding((FrameLayout) rootView, confirmButton, cancelButton, titleText, messageText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
