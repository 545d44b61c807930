package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_auth_methods.
 */
public final class FragmentAuthMethodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final RoundedIconButton mSignInFacebook;

  @NonNull
  public final RoundedIconButton mSignInGoogle;

  @NonNull
  public final RoundedIconButton mSignInMail;

  @NonNull
  public final TextInputEditText mTvSignInToYourAccount;

  @NonNull
  public final TextInputEditText mTvSignInToYourAccountPassword;

  @NonNull
  public final TextView mTvSignUpSubTitle;

  @NonNull
  public final LinearLayout rootLay1;

  @NonNull
  public final ConstraintLayout rootLayouttt;

  @NonNull
  public final LinearLayout rootLaytt;

  @NonNull
  public final LinearLayout rotoo;

  @NonNull
  public final LinearLayout toSignUpLay;

  @NonNull
  public final TextView toSignup;

  @NonNull
  public final TextView toSignupTxt;

  @NonNull
  public final TextView toSnUg;

  @NonNull
  public final TextView toogleUserPassword;

  public FragmentAuthMethodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn, @NonNull TextView errorTextView, @NonNull RoundedIconButton mSignInFacebook, @NonNull RoundedIconButton mSignInGoogle, @NonNull RoundedIconButton mSignInMail, @NonNull TextInputEditText mTvSignInToYourAccount, @NonNull TextInputEditText mTvSignInToYourAccountPassword, @NonNull TextView mTvSignUpSubTitle, @NonNull LinearLayout rootLay1, @NonNull ConstraintLayout rootLayouttt, @NonNull LinearLayout rootLaytt, @NonNull LinearLayout rotoo, @NonNull LinearLayout toSignUpLay, @NonNull TextView toSignup, @NonNull TextView toSignupTxt, @NonNull TextView toSnUg, @NonNull TextView toogleUserPassword) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.errorTextView = errorTextView;
    this.mSignInFacebook = mSignInFacebook;
    this.mSignInGoogle = mSignInGoogle;
    this.mSignInMail = mSignInMail;
    this.mTvSignInToYourAccount = mTvSignInToYourAccount;
    this.mTvSignInToYourAccountPassword = mTvSignInToYourAccountPassword;
    this.mTvSignUpSubTitle = mTvSignUpSubTitle;
    this.rootLay1 = rootLay1;
    this.rootLayouttt = rootLayouttt;
    this.rootLaytt = rootLaytt;
    this.rotoo = rotoo;
    this.toSignUpLay = toSignUpLay;
    this.toSignup = toSignup;
    this.toSignupTxt = toSignupTxt;
    this.toSnUg = toSnUg;
    this.toogleUserPassword = toogleUserPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMethodsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.mSignInFacebook;
      RoundedIconButton mSignInFacebook = ViewBindings.findChildViewById(rootView, id);
      if (mSignInFacebook == null) {
        break missingId;
      }

      id = R.id.mSignInGoogle;
      RoundedIconButton mSignInGoogle = ViewBindings.findChildViewById(rootView, id);
      if (mSignInGoogle == null) {
        break missingId;
      }

      id = R.id.mSignInMail;
      RoundedIconButton mSignInMail = ViewBindings.findChildViewById(rootView, id);
      if (mSignInMail == null) {
        break missingId;
      }

      id = R.id.mTvSignInToYourAccount;
      TextInputEditText mTvSignInToYourAccount = ViewBindings.findChildViewById(rootView, id);
      if (mTvSignInToYourAccount == null) {
        break missingId;
      }

      id = R.id.mTvSignInToYourAccountPassword;
      TextInputEditText mTvSignInToYourAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (mTvSignInToYourAccountPassword == null) {
        break missingId;
      }

      id = R.id.mTvSignUpSubTitle;
      TextView mTvSignUpSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvSignUpSubTitle == null) {
        break missingId;
      }

      id = R.id.rootLay1;
      LinearLayout rootLay1 = ViewBindings.findChildViewById(rootView, id);
      if (rootLay1 == null) {
        break missingId;
      }

      id = R.id.rootLayouttt;
      ConstraintLayout rootLayouttt = ViewBindings.findChildViewById(rootView, id);
      if (rootLayouttt == null) {
        break missingId;
      }

      id = R.id.rootLaytt;
      LinearLayout rootLaytt = ViewBindings.findChildViewById(rootView, id);
      if (rootLaytt == null) {
        break missingId;
      }

      id = R.id.rotoo;
      LinearLayout rotoo = ViewBindings.findChildViewById(rootView, id);
      if (rotoo == null) {
        break missingId;
      }

      id = R.id.toSignUpLay;
      LinearLayout toSignUpLay = ViewBindings.findChildViewById(rootView, id);
      if (toSignUpLay == null) {
        break missingId;
      }

      id = R.id.toSignup;
      TextView toSignup = ViewBindings.findChildViewById(rootView, id);
      if (toSignup == null) {
        break missingId;
      }

      id = R.id.toSignupTxt;
      TextView toSignupTxt = ViewBindings.findChildViewById(rootView, id);
      if (toSignupTxt == null) {
        break missingId;
      }

      id = R.id.toSnUg;
      TextView toSnUg = ViewBindings.findChildViewById(rootView, id);
      if (toSnUg == null) {
        break missingId;
      }

      id = R.id.toogle_user_password;
      TextView toogleUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (toogleUserPassword == null) {
        break missingId;
      }

      return new FragmentAuthMethodsBinding((ConstraintLayout) rootView, closeBtn, errorTextView, mSignInFacebook, mSignInGoogle, mSignInMail, mTvSignInToYourAccount, mTvSignInToYourAccountPassword, mTvSignUpSubTitle, rootLay1, rootLayouttt, rootLaytt, rotoo, toSignUpLay, toSignup, toSignupTxt, toSnUg, toogleUserPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
