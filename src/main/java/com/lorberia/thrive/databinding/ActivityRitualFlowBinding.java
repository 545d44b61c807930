/*
 * Binds the activity_ritual_flow layout, a LinearLayout root containing two included sub-layouts.
 * Each child is found by id and then wrapped by its own binding class,
 * ContentFragmentHolderBinding and FlowNavigationHeaderBinding. The views inside them are reached
 * through those nested bindings. Binding happens inside inflate, after the optional attach to
 * parent.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

public final class ActivityRitualFlowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ContentFragmentHolderBinding contentHolder;

  @NonNull
  public final FlowNavigationHeaderBinding navigationHeader;

  public ActivityRitualFlowBinding(@NonNull LinearLayout rootView,
      @NonNull ContentFragmentHolderBinding contentHolder,
      @NonNull FlowNavigationHeaderBinding navigationHeader) {
    this.rootView = rootView;
    this.contentHolder = contentHolder;
    this.navigationHeader = navigationHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRitualFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRitualFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added to parent by hand below; parent must be
    // non-null when attachToParent is true.
    View rootView = inflater.inflate(R.layout.activity_ritual_flow, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // id holds the view that was looked up last, for the error message
    int id;
    missingId: {
      id = R.id.contentHolder;
      View contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so if the content holder lacks one of its own
      // required children its exception is thrown and the navigation header is never looked up.
      ContentFragmentHolderBinding binding_contentHolder = ContentFragmentHolderBinding.bind(contentHolder);

      id = R.id.navigationHeader;
      View navigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeader == null) {
        break missingId;
      }
      FlowNavigationHeaderBinding binding_navigationHeader = FlowNavigationHeaderBinding.bind(navigationHeader);

      return new ActivityRitualFlowBinding((LinearLayout) rootView, binding_contentHolder,
          binding_navigationHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
