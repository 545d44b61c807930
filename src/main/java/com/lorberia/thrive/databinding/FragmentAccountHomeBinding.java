/*
 * Binds R.layout.fragment_account_home: a ConstraintLayout root whose header card, twenty-one
 * AccountListView rows, two RecyclerViews, several text views and containers are exposed as public
 * fields. Both inflate overloads end in bind, which looks up 38 required children in a fixed order
 * and throws a NullPointerException naming the first one absent. Two children are found as plain
 * views and immediately wrapped by LayoutDiscountBinding and LayoutInAppReviewCardBinding, so
 * those fields hold bindings rather than views. The root is cast only after every lookup succeeds.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.AccountListView;

public final class FragmentAccountHomeBinding implements ViewBinding {
  /**
   * Private; reached only through getRoot, which returns it as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MaterialCardView headerCard;

  @NonNull
  public final TextView headerText;

  /**
   * Binding of the view found under R.id.discountBinding, built by LayoutDiscountBinding.bind
   * inside this class's bind.
   */
  @NonNull
  public final LayoutDiscountBinding discountBinding;

  /**
   * Binding of the view found under R.id.inAppReviewBinding, built by
   * LayoutInAppReviewCardBinding.bind.
   */
  @NonNull
  public final LayoutInAppReviewCardBinding inAppReviewBinding;

  /**
   * First of twenty-one AccountListView fields, accountRow1 to accountRow21, each bound to the id
   * of the same name.
   */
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

  @NonNull
  public final FrameLayout authMethodsContainer;

  @NonNull
  public final TextView otherAtomAppsHeader;

  /**
   * Second RecyclerView, found under R.id.otherAtomAppsList and looked up after
   * otherAtomAppsHeader.
   */
  @NonNull
  public final RecyclerView otherAtomAppsList;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View featureFlagsUnlockView;

  public FragmentAccountHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull MaterialCardView headerCard, @NonNull TextView headerText, @NonNull LayoutDiscountBinding discountBinding, @NonNull LayoutInAppReviewCardBinding inAppReviewBinding, @NonNull AccountListView accountRow1, @NonNull ImageView imageView, @NonNull AccountListView accountRow2, @NonNull AccountListView accountRow3, @NonNull AccountListView accountRow4, @NonNull AccountListView accountRow5, @NonNull AccountListView accountRow6, @NonNull AccountListView accountRow7, @NonNull AccountListView accountRow8, @NonNull AccountListView accountRow9, @NonNull AccountListView accountRow10, @NonNull AccountListView accountRow11, @NonNull AccountListView accountRow12, @NonNull AccountListView accountRow13, @NonNull AccountListView accountRow14, @NonNull AccountListView accountRow15, @NonNull AccountListView accountRow16, @NonNull AccountListView accountRow17, @NonNull AccountListView accountRow18, @NonNull AccountListView accountRow19, @NonNull AccountListView accountRow20, @NonNull LinearLayout linearLayout, @NonNull AccountListView accountRow21, @NonNull MaterialCardView card2, @NonNull RecyclerView recyclerView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull FrameLayout authMethodsContainer, @NonNull TextView otherAtomAppsHeader, @NonNull RecyclerView otherAtomAppsList, @NonNull View featureFlagsUnlockView) {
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
    this.authMethodsContainer = authMethodsContainer;
    this.otherAtomAppsHeader = otherAtomAppsHeader;
    this.otherAtomAppsList = otherAtomAppsList;
    this.featureFlagsUnlockView = featureFlagsUnlockView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the caller to add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without adding the view;
    // attaching is the separate addView step below.
    View root = inflater.inflate(R.layout.fragment_account_home, parent, false);
    // attachToParent true with a null parent calls addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so the binding is built on the same view whether or not it
    // joined parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAccountHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup stores its id in id before searching, so a break leaves id on the child that
    // failed; for example if headerText is missing, id stays R.id.headerText and none of the 35
    // later lookups run.
    missingId: {
      id = R.id.frameLayout;
      // Each typed assignment casts the found view, so a view of the wrong class under an id
      // throws ClassCastException at that line, not a missing-view error.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.headerCard;
      // The header card and its text are checked before the two nested bindings are built, so a
      // missing header view stops bind before any nested bind call runs.
      MaterialCardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.discountBinding;
      // Fetched as a plain View because only the binding built from it, not the view itself, is
      // stored.
      View discountBinding = ViewBindings.findChildViewById(rootView, id);
      if (discountBinding == null) {
        break missingId;
      }
      // Wrapping happens right after the presence check and before the inAppReviewBinding lookup,
      // so anything LayoutDiscountBinding.bind throws surfaces ahead of later missing-id reports.
      LayoutDiscountBinding binding_discountBinding = LayoutDiscountBinding.bind(discountBinding);

      id = R.id.inAppReviewBinding;
      View inAppReviewBinding = ViewBindings.findChildViewById(rootView, id);
      if (inAppReviewBinding == null) {
        break missingId;
      }
      // Same pattern as the discount binding: the raw view is wrapped at once and only the wrapper
      // reaches the constructor.
      LayoutInAppReviewCardBinding binding_inAppReviewBinding = LayoutInAppReviewCardBinding.bind(inAppReviewBinding);

      // accountRow1 starts the AccountListView lookups; each row is checked separately, so the
      // message names the earliest missing row, e.g. rows 4 and 9 absent gives accountRow4.
      id = R.id.accountRow1;
      AccountListView accountRow1 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow1 == null) {
        break missingId;
      }

      // imageView is checked between accountRow1 and accountRow2, so with both imageView and
      // accountRow2 absent the message names imageView.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.accountRow2;
      AccountListView accountRow2 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow2 == null) {
        break missingId;
      }

      id = R.id.accountRow3;
      AccountListView accountRow3 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow3 == null) {
        break missingId;
      }

      id = R.id.accountRow4;
      AccountListView accountRow4 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow4 == null) {
        break missingId;
      }

      id = R.id.accountRow5;
      AccountListView accountRow5 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow5 == null) {
        break missingId;
      }

      id = R.id.accountRow6;
      AccountListView accountRow6 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow6 == null) {
        break missingId;
      }

      id = R.id.accountRow7;
      AccountListView accountRow7 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow7 == null) {
        break missingId;
      }

      id = R.id.accountRow8;
      AccountListView accountRow8 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow8 == null) {
        break missingId;
      }

      id = R.id.accountRow9;
      AccountListView accountRow9 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow9 == null) {
        break missingId;
      }

      id = R.id.accountRow10;
      AccountListView accountRow10 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow10 == null) {
        break missingId;
      }

      id = R.id.accountRow11;
      AccountListView accountRow11 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow11 == null) {
        break missingId;
      }

      id = R.id.accountRow12;
      AccountListView accountRow12 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow12 == null) {
        break missingId;
      }

      id = R.id.accountRow13;
      AccountListView accountRow13 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow13 == null) {
        break missingId;
      }

      id = R.id.accountRow14;
      AccountListView accountRow14 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow14 == null) {
        break missingId;
      }

      id = R.id.accountRow15;
      AccountListView accountRow15 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow15 == null) {
        break missingId;
      }

      id = R.id.accountRow16;
      AccountListView accountRow16 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow16 == null) {
        break missingId;
      }

      id = R.id.accountRow17;
      AccountListView accountRow17 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow17 == null) {
        break missingId;
      }

      id = R.id.accountRow18;
      AccountListView accountRow18 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow18 == null) {
        break missingId;
      }

      id = R.id.accountRow19;
      AccountListView accountRow19 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow19 == null) {
        break missingId;
      }

      id = R.id.accountRow20;
      AccountListView accountRow20 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow20 == null) {
        break missingId;
      }

      // linearLayout sits between rows 20 and 21 in the lookup order.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // accountRow21 is the only row looked up after linearLayout.
      id = R.id.accountRow21;
      AccountListView accountRow21 = ViewBindings.findChildViewById(rootView, id);
      if (accountRow21 == null) {
        break missingId;
      }

      // card2 is a second MaterialCardView, distinct from headerCard; both are required.
      id = R.id.card2;
      MaterialCardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      // recyclerView and otherAtomAppsList are two distinct RecyclerView lookups; the field names,
      // not the types, keep them apart.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // textView2 to textView5 are four separate required TextViews, checked in numeric order.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.authMethodsContainer;
      // authMethodsContainer is typed FrameLayout, so a different container type under this id
      // fails the cast on assignment.
      FrameLayout authMethodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (authMethodsContainer == null) {
        break missingId;
      }

      // otherAtomAppsHeader is checked before its list, so with both absent the header's id is
      // reported.
      id = R.id.otherAtomAppsHeader;
      TextView otherAtomAppsHeader = ViewBindings.findChildViewById(rootView, id);
      if (otherAtomAppsHeader == null) {
        break missingId;
      }

      id = R.id.otherAtomAppsList;
      RecyclerView otherAtomAppsList = ViewBindings.findChildViewById(rootView, id);
      if (otherAtomAppsList == null) {
        break missingId;
      }

      // Last lookup; once it passes, all 38 children exist and only the root cast remains.
      id = R.id.featureFlagsUnlockView;
      View featureFlagsUnlockView = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagsUnlockView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only here, so a wrong root type surfaces as
      // ClassCastException only when no child is missing; argument order must match the
      // constructor, where the two nested bindings take the fifth and sixth positions.
      return new FragmentAccountHomeBinding((ConstraintLayout) rootView, frameLayout, headerCard, headerText, binding_discountBinding, binding_inAppReviewBinding, accountRow1, imageView, accountRow2, accountRow3, accountRow4, accountRow5, accountRow6, accountRow7, accountRow8, accountRow9, accountRow10, accountRow11, accountRow12, accountRow13, accountRow14, accountRow15, accountRow16, accountRow17, accountRow18, accountRow19, accountRow20, linearLayout, accountRow21, card2, recyclerView, textView2, textView3, textView4, textView5, authMethodsContainer, otherAtomAppsHeader, otherAtomAppsList, featureFlagsUnlockView);
    }
    // getResourceName turns the stored id into the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
