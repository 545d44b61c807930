/*
 * Gives typed access to the report-issue layout's back button, issue text view and submit button.
 * Either inflate overload builds the view tree and passes its root to bind. bind finds the three
 * views by ID in a fixed order and only then calls the constructor, so every field of a returned
 * binding is set. If a view is missing, bind throws before any instance exists.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_report_issue.
 */
public final class FragmentReportIssueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView inputIssue;

  @NonNull
  public final RoundedIconButton btnSubmit;

  public FragmentReportIssueBinding(@NonNull FrameLayout rootView, @NonNull Button btnBack, @NonNull TextView inputIssue, @NonNull RoundedIconButton btnSubmit) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.inputIssue = inputIssue;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that this call returns the layout root, which bind needs, rather
    // than parent. Attaching is done by hand afterwards, and a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_report_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportIssueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.inputIssue;
      TextView inputIssue = ViewBindings.findChildViewById(rootView, id);
      if (inputIssue == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      RoundedIconButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      return new FragmentReportIssueBinding((FrameLayout) rootView, btnBack, inputIssue, btnSubmit);
    }
    // id still holds the lookup that failed, so the message names that view: btnSubmit, for
    // example, when only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
