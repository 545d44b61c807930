/*
 * Gives typed access to the shop layout's seventeen child views. These are four RecyclerViews, two
 * Buttons, five TextViews, two ImageViews, two nested FrameLayouts, a KonfettiView, and a loader
 * typed only as View. inflate builds the tree and passes its root to bind. bind resolves all
 * seventeen IDs in field order and constructs the binding only if none is missing, so a returned
 * instance has every field set. getRoot returns the FrameLayout root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binds the views of R.layout.fragment_shop.
 */
public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvShop;

  /**
   * Typed as plain View, so the layout may use any view class under this ID without bind failing a
   * cast.
   */
  @NonNull
  public final View loader;

  @NonNull
  public final RecyclerView rvQueue;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView greenhouseCount;

  @NonNull
  public final TextView rewardCountText;

  @NonNull
  public final ImageView boostIcon;

  @NonNull
  public final RecyclerView shopItemsRecyclerView;

  @NonNull
  public final RecyclerView queueRecyclerView;

  @NonNull
  public final TextView treeNameText;

  @NonNull
  public final TextView treeSubtitleText;

  @NonNull
  public final Button backButton;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView contentTitleText;

  @NonNull
  public final FrameLayout placeholderLayout;

  @NonNull
  public final ImageView placeholderImage;

  /**
   * Arguments follow the same order as bind's lookups. With seventeen parameters of repeated
   * types, such as four RecyclerViews and five TextViews, a swapped argument still compiles but
   * wires the wrong view, so bind is the place that calls this.
   */
  public FragmentShopBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvShop, @NonNull View loader, @NonNull RecyclerView rvQueue, @NonNull Button closeBtn, @NonNull TextView greenhouseCount, @NonNull TextView rewardCountText, @NonNull ImageView boostIcon, @NonNull RecyclerView shopItemsRecyclerView, @NonNull RecyclerView queueRecyclerView, @NonNull TextView treeNameText, @NonNull TextView treeSubtitleText, @NonNull Button backButton, @NonNull KonfettiView konfettiView, @NonNull FrameLayout contentLayout, @NonNull TextView contentTitleText, @NonNull FrameLayout placeholderLayout, @NonNull ImageView placeholderImage) {
    this.rootView = rootView;
    this.rvShop = rvShop;
    this.loader = loader;
    this.rvQueue = rvQueue;
    this.closeBtn = closeBtn;
    this.greenhouseCount = greenhouseCount;
    this.rewardCountText = rewardCountText;
    this.boostIcon = boostIcon;
    this.shopItemsRecyclerView = shopItemsRecyclerView;
    this.queueRecyclerView = queueRecyclerView;
    this.treeNameText = treeNameText;
    this.treeSubtitleText = treeSubtitleText;
    this.backButton = backButton;
    this.konfettiView = konfettiView;
    this.contentLayout = contentLayout;
    this.contentTitleText = contentTitleText;
    this.placeholderLayout = placeholderLayout;
    this.placeholderImage = placeholderImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent, in which case the inflater ignores the root's XML
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root bind expects. If
    // it were true, the inflater would return parent, and bind would search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup reassigns id before searching, so when a break leaves the block, id identifies
    // exactly the view that was not found.
    missingId: {
      id = R.id.rvShop;
      RecyclerView rvShop = ViewBindings.findChildViewById(rootView, id);
      if (rvShop == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rvQueue;
      RecyclerView rvQueue = ViewBindings.findChildViewById(rootView, id);
      if (rvQueue == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.greenhouseCount;
      TextView greenhouseCount = ViewBindings.findChildViewById(rootView, id);
      if (greenhouseCount == null) {
        break missingId;
      }

      id = R.id.rewardCountText;
      TextView rewardCountText = ViewBindings.findChildViewById(rootView, id);
      if (rewardCountText == null) {
        break missingId;
      }

      id = R.id.boostIcon;
      ImageView boostIcon = ViewBindings.findChildViewById(rootView, id);
      if (boostIcon == null) {
        break missingId;
      }

      id = R.id.shopItemsRecyclerView;
      RecyclerView shopItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shopItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.queueRecyclerView;
      RecyclerView queueRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (queueRecyclerView == null) {
        break missingId;
      }

      id = R.id.treeNameText;
      TextView treeNameText = ViewBindings.findChildViewById(rootView, id);
      if (treeNameText == null) {
        break missingId;
      }

      id = R.id.treeSubtitleText;
      TextView treeSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (treeSubtitleText == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.konfettiView;
      // The layout must declare KonfettiView, or a subclass, under this ID; any other class makes
      // this assignment throw ClassCastException.
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentTitleText;
      TextView contentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleText == null) {
        break missingId;
      }

      id = R.id.placeholderLayout;
      FrameLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.placeholderImage;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return non-null. The cast to FrameLayout throws
      // ClassCastException if bind was given a root of another class.
      return new FragmentShopBinding((FrameLayout) rootView, rvShop, loader, rvQueue, closeBtn, greenhouseCount, rewardCountText, boostIcon, shopItemsRecyclerView, queueRecyclerView, treeNameText, treeSubtitleText, backButton, konfettiView, contentLayout, contentTitleText, placeholderLayout, placeholderImage);
    }
    // For example, with the first twelve views present and konfettiView absent, id equals
    // R.id.konfettiView at the break. getResourceName turns it into its full name, the message
    // reports that view, and the last four views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
