package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lorberia.thrive.common.ui.view.AccountListView;

/**
 * Binding for the account home screen. Two included layouts are exposed as nested bindings rather
 * than views.
 */
public final class FragmentAccountHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MaterialCardView headerCard;

  @NonNull
  public final TextView headerText;

  /**
   * This is a nested binding, so its own getRoot gives the included view.
   */
  @NonNull
  public final LayoutDiscountBinding discountBinding;

  @NonNull
  public final LayoutInAppReviewCardBinding inAppReviewBinding;

  @NonNull
  public final AccountListView accountRow1;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AccountListView accountRow2;

  @NonNull
  public final AccountListView accountRow3;

  @NonNull
  public final AccountListView accountRow4;

  @NonNull
  public final AccountListView accountRow5;

  @NonNull
  public final AccountListView accountRow6;

  @NonNull
  public final AccountListView accountRow7;

  @NonNull
  public final AccountListView accountRow8;

  @NonNull
  public final AccountListView accountRow9;

  @NonNull
  public final AccountListView accountRow10;

  @NonNull
  public final AccountListView accountRow11;

  @NonNull
  public final AccountListView accountRow12;

  @NonNull
  public final AccountListView accountRow13;

  @NonNull
  public final AccountListView accountRow14;

  @NonNull
  public final AccountListView accountRow15;

  @NonNull
  public final AccountListView accountRow16;

  @NonNull
  public final AccountListView accountRow17;

  @NonNull
  public final AccountListView accountRow18;

  @NonNull
  public final AccountListView accountRow19;

  @NonNull
  public final AccountListView accountRow20;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AccountListView accountRow21;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Arguments are stored as given, with no null checks beyond the annotations. Callers must pass
   * every view and both nested bindings.
   */
  public FragmentAccountHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull MaterialCardView headerCard,
      @NonNull TextView headerText, @NonNull LayoutDiscountBinding discountBinding,
      @NonNull LayoutInAppReviewCardBinding inAppReviewBinding,
      @NonNull AccountListView accountRow1, @NonNull ImageView imageView,
      @NonNull AccountListView accountRow2, @NonNull AccountListView accountRow3,
      @NonNull AccountListView accountRow4, @NonNull AccountListView accountRow5,
      @NonNull AccountListView accountRow6, @NonNull AccountListView accountRow7,
      @NonNull AccountListView accountRow8, @NonNull AccountListView accountRow9,
      @NonNull AccountListView accountRow10, @NonNull AccountListView accountRow11,
      @NonNull AccountListView accountRow12, @NonNull AccountListView accountRow13,
      @NonNull AccountListView accountRow14, @NonNull AccountListView accountRow15,
      @NonNull AccountListView accountRow16, @NonNull AccountListView accountRow17,
      @NonNull AccountListView accountRow18, @NonNull AccountListView accountRow19,
      @NonNull AccountListView accountRow20, @NonNull LinearLayout linearLayout,
      @NonNull AccountListView accountRow21, @NonNull MaterialCardView card2,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.headerCard = headerCard;
    this.headerText = headerText;
    this.discountBinding = discountBinding;
    this.inAppReviewBinding = inAppReviewBinding;
    this.accountRow1 = accountRow1;
    this.imageView = imageView;
    this.accountRow2 = accountRow2;
    this.accountRow3 = accountRow3;
    this.accountRow4 = accountRow4;
    this.accountRow5 = accountRow5;
    this.accountRow6 = accountRow6;
    this.accountRow7 = accountRow7;
    this.accountRow8 = accountRow8;
    this.accountRow9 = accountRow9;
    this.accountRow10 = accountRow10;
    this.accountRow11 = accountRow11;
    this.accountRow12 = accountRow12;
    this.accountRow13 = accountRow13;
    this.accountRow14 = accountRow14;
    this.accountRow15 = accountRow15;
    this.accountRow16 = accountRow16;
    this.accountRow17 = accountRow17;
    this.accountRow18 = accountRow18;
    this.accountRow19 = accountRow19;
    this.accountRow20 = accountRow20;
    this.linearLayout = linearLayout;
    this.accountRow21 = accountRow21;
    this.card2 = card2;
    this.recyclerView = recyclerView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
