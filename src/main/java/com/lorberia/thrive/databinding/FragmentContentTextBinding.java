/*
 * Inflates the fragment_content_text layout, or binds an existing tree, into an object holding its
 * FrameLayout root and four required descendants. Both inflate overloads funnel into bind, which
 * looks the views up by ID and passes them to the constructor. A missing view ends the call with
 * an exception rather than a partly filled binding.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_content_text.
 */
public final class FragmentContentTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final and non-null once bind returns, so callers can use them without
   * null checks.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView actionsRecyclerView;

  @NonNull
  public final TextView titleText;

  public FragmentContentTextBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent, @NonNull LinearLayout llContent, @NonNull RecyclerView actionsRecyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.llContent = llContent;
    this.actionsRecyclerView = actionsRecyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout param creation here; adding to it is left to the
    // attachToParent branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in the order tvContent, llContent, actionsRecyclerView, titleText, and the
      // first that returns null is the one named in the error.
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.actionsRecyclerView;
      RecyclerView actionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentContentTextBinding((FrameLayout) rootView, tvContent, llContent, actionsRecyclerView, titleText);
    }
    // For example, if only titleText is missing, the first three lookups pass and id ends as
    // R.id.titleText. getResourceName then yields a name of the form package:type/entry ending in
    // id/titleText, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
