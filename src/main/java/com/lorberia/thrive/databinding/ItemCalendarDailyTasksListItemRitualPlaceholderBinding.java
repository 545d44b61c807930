/*
 * Holds typed references to the views of the ritual placeholder calendar item layout: a
 * FrameLayout root with eight required children. Callers either use one of the two inflate
 * overloads, which both end in bind, or call bind on a view already inflated from that layout.
 * bind looks up every child by ID in a fixed order and returns a binding only when all eight are
 * found. Otherwise it throws, naming the first ID that came back null. Once built, the binding
 * does not change: every field is final, and getRoot returns the root it was built with.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.item_calendar_daily_tasks_list_item_ritual_placeholder.
 */
public final class ItemCalendarDailyTasksListItemRitualPlaceholderBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot; the bind path fills it by casting the view
   * it was given, so it is the very view the children were searched under.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button startRitualButton;

  @NonNull
  public final FrameLayout composableQueueContainerNoPlayer;

  @NonNull
  public final ImageView queueDisabledIcon;

  @NonNull
  public final ImageView ceciRitualCarouselCardStatusIcon;

  @NonNull
  public final TextView ceciCalendarCardDay;

  @NonNull
  public final CardView ceciRitualCarouselCardContainer;

  @NonNull
  public final TextView ceciRitualCarouselCardTitleLabel;

  @NonNull
  public final View backgroundView;

  /**
   * Stores the references exactly as passed, with no lookups or checks, so code that builds a
   * binding by hand must supply the matching views itself.
   */
  public ItemCalendarDailyTasksListItemRitualPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull Button startRitualButton, @NonNull FrameLayout composableQueueContainerNoPlayer, @NonNull ImageView queueDisabledIcon, @NonNull ImageView ceciRitualCarouselCardStatusIcon, @NonNull TextView ceciCalendarCardDay, @NonNull CardView ceciRitualCarouselCardContainer, @NonNull TextView ceciRitualCarouselCardTitleLabel, @NonNull View backgroundView) {
    this.rootView = rootView;
    this.startRitualButton = startRitualButton;
    this.composableQueueContainerNoPlayer = composableQueueContainerNoPlayer;
    this.queueDisabledIcon = queueDisabledIcon;
    this.ceciRitualCarouselCardStatusIcon = ceciRitualCarouselCardStatusIcon;
    this.ceciCalendarCardDay = ceciCalendarCardDay;
    this.ceciRitualCarouselCardContainer = ceciRitualCarouselCardContainer;
    this.ceciRitualCarouselCardTitleLabel = ceciRitualCarouselCardTitleLabel;
    this.backgroundView = backgroundView;
  }

  /**
   * The covariant FrameLayout return type spares callers a cast when they need the root as a
   * container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the returned root is detached and its
   * parent-specific layout params are not applied until it is added somewhere.
   */
  @NonNull
  public static ItemCalendarDailyTasksListItemRitualPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDailyTasksListItemRitualPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while the false flag keeps the
    // inflater from attaching and from returning the parent, so bind always receives the layout
    // root itself.
    View root = inflater.inflate(R.layout.item_calendar_daily_tasks_list_item_ritual_placeholder, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDailyTasksListItemRitualPlaceholderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. The checks run in field order, so with both startRitualButton and
    // backgroundView absent the error names startRitualButton.
    missingId: {
      id = R.id.startRitualButton;
      Button startRitualButton = ViewBindings.findChildViewById(rootView, id);
      if (startRitualButton == null) {
        break missingId;
      }

      id = R.id.composableQueueContainerNoPlayer;
      FrameLayout composableQueueContainerNoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (composableQueueContainerNoPlayer == null) {
        break missingId;
      }

      id = R.id.queueDisabledIcon;
      ImageView queueDisabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (queueDisabledIcon == null) {
        break missingId;
      }

      id = R.id.ceciRitualCarouselCardStatusIcon;
      ImageView ceciRitualCarouselCardStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ceciRitualCarouselCardStatusIcon == null) {
        break missingId;
      }

      id = R.id.ceciCalendarCardDay;
      TextView ceciCalendarCardDay = ViewBindings.findChildViewById(rootView, id);
      if (ceciCalendarCardDay == null) {
        break missingId;
      }

      id = R.id.ceciRitualCarouselCardContainer;
      CardView ceciRitualCarouselCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (ceciRitualCarouselCardContainer == null) {
        break missingId;
      }

      id = R.id.ceciRitualCarouselCardTitleLabel;
      TextView ceciRitualCarouselCardTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (ceciRitualCarouselCardTitleLabel == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; any other view type that
      // holds all eight IDs fails here with a ClassCastException.
      return new ItemCalendarDailyTasksListItemRitualPlaceholderBinding((FrameLayout) rootView, startRitualButton, composableQueueContainerNoPlayer, queueDisabledIcon, ceciRitualCarouselCardStatusIcon, ceciCalendarCardDay, ceciRitualCarouselCardContainer, ceciRitualCarouselCardTitleLabel, backgroundView);
    }
    // Reached only through a break. getResourceName turns the int ID into its full resource name,
    // such as package:id/queueDisabledIcon, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
