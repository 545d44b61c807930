/*
 * Holds direct references to the three child views of the journey-switch layout. Either inflate
 * overload creates the view tree and passes its root to bind, which finds the placeholder
 * container, the list and the shimmer frame by id and builds an immutable holder. bind can also be
 * called on its own with a tree inflated elsewhere. A failed lookup throws, so a partly filled
 * binding never exists.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_journey_switch.
 */
public final class FragmentJourneySwitchBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns this same instance on every call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout placeholderContainer;

  @NonNull
  public final RecyclerView rvJourneyslist;

  @NonNull
  public final FrameLayout shimmerLayout;

  public FragmentJourneySwitchBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout placeholderContainer, @NonNull RecyclerView rvJourneyslist, @NonNull FrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.placeholderContainer = placeholderContainer;
    this.rvJourneyslist = rvJourneyslist;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root's layout parameters are built for
    // the parent's type but the root is not added. The addView below does the attaching, so a true
    // flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_journey_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneySwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break leaves id at the lookup that failed. For example, if the list is absent, id
    // equals R.id.rvJourneyslist, the message names that entry, and the placeholder container
    // already found is dropped.
    missingId: {
      id = R.id.placeholderContainer;
      LinearLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.rvJourneyslist;
      RecyclerView rvJourneyslist = ViewBindings.findChildViewById(rootView, id);
      if (rvJourneyslist == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      FrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentJourneySwitchBinding((FrameLayout) rootView, placeholderContainer, rvJourneyslist, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
