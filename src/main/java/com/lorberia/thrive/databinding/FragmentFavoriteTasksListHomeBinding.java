/*
 * Inflates the fragment_favorite_tasks_list_home layout, or binds an existing tree, into an object
 * exposing its FrameLayout root and six required views. Those are two RecyclerViews, a Button, a
 * LinearLayout and two TextViews. Inflate creates the tree and calls bind, which resolves each ID
 * in a fixed order and passes the results to the constructor. Binding fails with a
 * NullPointerException naming the first ID that could not be found.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binds the views of R.layout.fragment_favorite_tasks_list_home.
 */
public final class FragmentFavoriteTasksListHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Two distinct RecyclerView fields, each bound from its own ID, so the layout must contain both.
   */
  @NonNull
  public final RecyclerView recyclerArticle;

  @NonNull
  public final RecyclerView recyclerMeditation;

  @NonNull
  public final Button buttonSeeAll;

  /**
   * Bound like every other field: the layout must contain this LinearLayout, or bind throws.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textContent;

  public FragmentFavoriteTasksListHomeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerArticle, @NonNull RecyclerView recyclerMeditation, @NonNull Button buttonSeeAll, @NonNull LinearLayout emptyView, @NonNull TextView textTitle, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.recyclerArticle = recyclerArticle;
    this.recyclerMeditation = recyclerMeditation;
    this.buttonSeeAll = buttonSeeAll;
    this.emptyView = emptyView;
    this.textTitle = textTitle;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteTasksListHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteTasksListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout params; adding it to parent happens in the
    // next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorite_tasks_list_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteTasksListHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookup order is recyclerArticle, recyclerMeditation, buttonSeeAll, emptyView,
      // textTitle, textContent, and it decides which ID the error reports.
      id = R.id.recyclerArticle;
      RecyclerView recyclerArticle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerArticle == null) {
        break missingId;
      }

      id = R.id.recyclerMeditation;
      RecyclerView recyclerMeditation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMeditation == null) {
        break missingId;
      }

      id = R.id.buttonSeeAll;
      Button buttonSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeAll == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a FrameLayout.
      return new FragmentFavoriteTasksListHomeBinding((FrameLayout) rootView, recyclerArticle, recyclerMeditation, buttonSeeAll, emptyView, textTitle, textContent);
    }
    // For example, if buttonSeeAll and textContent are both absent, the block breaks at
    // buttonSeeAll, so only that ID appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
