/*
 * Binds the report layout's views: a Compose host for the choices, heading and body labels, a
 * start button, a nested scroll container and a background view. inflate builds the tree and
 * passes its root to bind, which finds each view in field order. bind returns an immutable holder,
 * or throws a NullPointerException naming the first missing id.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_report.
 */
public final class FragmentReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView reportChoicesView;

  @NonNull
  public final TextView labelHead;

  @NonNull
  public final TextView labelContent;

  @NonNull
  public final RoundedIconButton btnStart;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Typed only as View, so any widget class under R.id.background satisfies bind.
   */
  @NonNull
  public final View background;

  public FragmentReportBinding(@NonNull FrameLayout rootView, @NonNull ComposeView reportChoicesView, @NonNull TextView labelHead, @NonNull TextView labelContent, @NonNull RoundedIconButton btnStart, @NonNull NestedScrollView nestedScrollView, @NonNull View background) {
    this.rootView = rootView;
    this.reportChoicesView = reportChoicesView;
    this.labelHead = labelHead;
    this.labelContent = labelContent;
    this.btnStart = btnStart;
    this.nestedScrollView = nestedScrollView;
    this.background = background;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only decides the root's layout parameters. Attaching happens in addView below,
    // which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.reportChoicesView;
      ComposeView reportChoicesView = ViewBindings.findChildViewById(rootView, id);
      if (reportChoicesView == null) {
        break missingId;
      }

      id = R.id.labelHead;
      TextView labelHead = ViewBindings.findChildViewById(rootView, id);
      if (labelHead == null) {
        break missingId;
      }

      id = R.id.labelContent;
      TextView labelContent = ViewBindings.findChildViewById(rootView, id);
      if (labelContent == null) {
        break missingId;
      }

      id = R.id.btnStart;
      RoundedIconButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // Every lookup starts at the root and searches its descendants. Whether these views sit
      // inside the scroll container or beside it therefore does not change what bind finds.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.background;
      // A plain View lookup cannot fail a type check; only the view's absence triggers the break.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new FragmentReportBinding((FrameLayout) rootView, reportChoicesView, labelHead, labelContent, btnStart, nestedScrollView, background);
    }
    // id holds whichever of the six lookups failed first. For example, a missing start button
    // reports R.id.btnStart even when the scroll view and background are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
