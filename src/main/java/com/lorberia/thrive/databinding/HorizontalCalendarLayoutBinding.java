/*
 * Binds horizontal_calendar_layout, a FrameLayout root containing two RecyclerViews. inflate
 * builds the tree detached, optionally attaches it to a parent, and hands it to bind. bind
 * resolves recyclerView then rvCustomCalenderDate and throws naming the first one it cannot find.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

public final class HorizontalCalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The second list, looked up by R.id.rvCustomCalenderDate after recyclerView; both must exist
   * for bind to succeed.
   */
  @NonNull
  public final RecyclerView rvCustomCalenderDate;

  public HorizontalCalendarLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvCustomCalenderDate) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rvCustomCalenderDate = rvCustomCalenderDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the view detached during inflation; the optional addView below then
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.horizontal_calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalCalendarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order matters only for the error: if both lists are absent, id still holds
      // R.id.recyclerView when the block exits, so that name appears in the message.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvCustomCalenderDate;
      RecyclerView rvCustomCalenderDate = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomCalenderDate == null) {
        break missingId;
      }

      return new HorizontalCalendarLayoutBinding((FrameLayout) rootView, recyclerView, rvCustomCalenderDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
