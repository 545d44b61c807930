/*
 * Inflates the fragment_game layout, or binds an existing tree, into an object holding its
 * ConstraintLayout root, nine required views and a nested binding for an included stats layout.
 * Inflate builds the tree and calls bind. Bind resolves each ID in order, wraps the gameStats view
 * with LayoutGameStatsBinding.bind, and passes everything to the constructor. A missing view at
 * any step throws a NullPointerException naming the ID that failed.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.screens.home.game.gamearea.GameView;
import com.lorberia.thrive.screens.home.game.gamearea.ZoomLayout;

/**
 * Binds the views of R.layout.fragment_game.
 */
public final class FragmentGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnShop;

  @NonNull
  public final ImageView btnShovel;

  @NonNull
  public final ImageView btnShovelBack;

  @NonNull
  public final ImageView btnShovelSave;

  @NonNull
  public final LinearLayout editControls;

  @NonNull
  public final LinearLayout gameControls;

  /**
   * A nested binding, not a view: its child views are reached through this object, built in bind
   * from the view found under R.id.gameStats.
   */
  @NonNull
  public final LayoutGameStatsBinding gameStats;

  /**
   * Typed as GameView, so the lookup for R.id.garden is assigned to that type.
   */
  @NonNull
  public final GameView garden;

  @NonNull
  public final ZoomLayout zoomLayout;

  public FragmentGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnShare, @NonNull ImageView btnShop, @NonNull ImageView btnShovel, @NonNull ImageView btnShovelBack, @NonNull ImageView btnShovelSave, @NonNull LinearLayout editControls, @NonNull LinearLayout gameControls, @NonNull LayoutGameStatsBinding gameStats, @NonNull GameView garden, @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.btnShop = btnShop;
    this.btnShovel = btnShovel;
    this.btnShovelBack = btnShovelBack;
    this.btnShovelSave = btnShovelSave;
    this.editControls = editControls;
    this.gameControls = gameControls;
    this.gameStats = gameStats;
    this.garden = garden;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below rather than by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run from btnShare through zoomLayout in the order shown, and the first absent ID is
    // the one reported.
    missingId: {
      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnShop;
      ImageView btnShop = ViewBindings.findChildViewById(rootView, id);
      if (btnShop == null) {
        break missingId;
      }

      id = R.id.btnShovel;
      ImageView btnShovel = ViewBindings.findChildViewById(rootView, id);
      if (btnShovel == null) {
        break missingId;
      }

      id = R.id.btnShovelBack;
      ImageView btnShovelBack = ViewBindings.findChildViewById(rootView, id);
      if (btnShovelBack == null) {
        break missingId;
      }

      id = R.id.btnShovelSave;
      ImageView btnShovelSave = ViewBindings.findChildViewById(rootView, id);
      if (btnShovelSave == null) {
        break missingId;
      }

      id = R.id.editControls;
      LinearLayout editControls = ViewBindings.findChildViewById(rootView, id);
      if (editControls == null) {
        break missingId;
      }

      id = R.id.gameControls;
      LinearLayout gameControls = ViewBindings.findChildViewById(rootView, id);
      if (gameControls == null) {
        break missingId;
      }

      // Fetched as a plain View because it is handed to LayoutGameStatsBinding.bind rather than
      // stored directly.
      id = R.id.gameStats;
      View gameStats = ViewBindings.findChildViewById(rootView, id);
      if (gameStats == null) {
        break missingId;
      }
      // The nested bind runs before garden and zoomLayout are looked up, so it is called even if
      // one of those is later found missing.
      LayoutGameStatsBinding binding_gameStats = LayoutGameStatsBinding.bind(gameStats);

      id = R.id.garden;
      GameView garden = ViewBindings.findChildViewById(rootView, id);
      if (garden == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw gameStats view, and requires the root to be a
      // ConstraintLayout.
      return new FragmentGameBinding((ConstraintLayout) rootView, btnShare, btnShop, btnShovel, btnShovelBack, btnShovelSave, editControls, gameControls, binding_gameStats, garden, zoomLayout);
    }
    // For example, if everything up to gameStats resolves but garden is absent, id was last set to
    // R.id.garden, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
