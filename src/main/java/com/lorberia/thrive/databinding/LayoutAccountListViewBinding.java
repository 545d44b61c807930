/*
 * Holds typed references to the account list row layout: a LinearLayout root with one TextView and
 * one ImageView. The inflate overloads inflate the layout unattached, optionally add it to a
 * parent, and call bind. bind finds textView and then iconView, throwing a NullPointerException
 * that names the first missing ID.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.layout_account_list_view.
 */
public final class LayoutAccountListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView iconView;

  /**
   * Stores the views as given; only bind guarantees that they come from the same inflated layout.
   */
  public LayoutAccountListViewBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.textView = textView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back parentless.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root rather than the parent because attachToRoot is false;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_account_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // textView is checked before iconView, so if both are missing the message names textView.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws a ClassCastException.
      return new LayoutAccountListViewBinding((LinearLayout) rootView, textView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
