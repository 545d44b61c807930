/*
 * Collects the sign-in screen's views under a ConstraintLayout root: a background image, header
 * texts, four RoundedIconButtons in one container, an email and password form with error texts,
 * and sign-in and terms texts. Data flows one way: inflate builds the tree from the layout
 * resource, bind finds each of the seventeen children by id in declaration order, and the
 * constructor stores them in public final fields. bind fails fast with a NullPointerException that
 * carries the resource name of the first id not found. Callers then read the fields directly and
 * reach the root through getRoot.
 */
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
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

/**
 * Binds the views of R.layout.fragment_auth_methods.
 */
public final class FragmentAuthMethodsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot gives callers the root without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView textDescriptionFirst;

  @NonNull
  public final TextView textCardHeader;

  @NonNull
  public final TextView textSignInWith;

  /**
   * Declared as a LinearLayout, so only LinearLayout and ViewGroup methods are reachable through
   * this field, whatever its name suggests.
   */
  @NonNull
  public final LinearLayout loginRadioGroup;

  @NonNull
  public final RoundedIconButton buttonGoogle;

  @NonNull
  public final RoundedIconButton buttonFacebook;

  @NonNull
  public final RoundedIconButton buttonMobile;

  @NonNull
  public final RoundedIconButton buttonEmail;

  @NonNull
  public final LinearLayout viewEmailPassword;

  /**
   * TextInputEditText fields expose getText as an Editable, which may be empty but is what callers
   * read input from.
   */
  @NonNull
  public final TextInputEditText editEmail;

  /**
   * Separate TextViews rather than input-layout errors, so showing or hiding a message is done on
   * these views directly.
   */
  @NonNull
  public final TextView emailError;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final RoundedTextIconButton btnEmailSignIn;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final TextView txtTnc;

  /**
   * Stores every argument as given, with no null checks; the non-null guarantee comes only from
   * bind, which reaches this constructor after all lookups succeed.
   */
  public FragmentAuthMethodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg, @NonNull TextView textDescriptionFirst, @NonNull TextView textCardHeader, @NonNull TextView textSignInWith, @NonNull LinearLayout loginRadioGroup, @NonNull RoundedIconButton buttonGoogle, @NonNull RoundedIconButton buttonFacebook, @NonNull RoundedIconButton buttonMobile, @NonNull RoundedIconButton buttonEmail, @NonNull LinearLayout viewEmailPassword, @NonNull TextInputEditText editEmail, @NonNull TextView emailError, @NonNull TextInputEditText editPassword, @NonNull TextView passwordError, @NonNull RoundedTextIconButton btnEmailSignIn, @NonNull TextView btnSignIn, @NonNull TextView txtTnc) {
    this.rootView = rootView;
    this.bg = bg;
    this.textDescriptionFirst = textDescriptionFirst;
    this.textCardHeader = textCardHeader;
    this.textSignInWith = textSignInWith;
    this.loginRadioGroup = loginRadioGroup;
    this.buttonGoogle = buttonGoogle;
    this.buttonFacebook = buttonFacebook;
    this.buttonMobile = buttonMobile;
    this.buttonEmail = buttonEmail;
    this.viewEmailPassword = viewEmailPassword;
    this.editEmail = editEmail;
    this.emailError = emailError;
    this.editPassword = editPassword;
    this.passwordError = passwordError;
    this.btnEmailSignIn = btnEmailSignIn;
    this.btnSignIn = btnSignIn;
    this.txtTnc = txtTnc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no attaching is attempted and the null parent is
    // never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root's layout_* attributes are read with
    // parent's layout parameters; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_auth_methods, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; with a null parent this call throws
      // NullPointerException, so callers passing true must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMethodsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the same order as the constructor's parameters, and id is reassigned before
    // each one, so after a break it still holds the id that failed; for example, if editPassword
    // is missing, the five views after it are never searched for and the message names
    // editPassword.
    missingId: {
      id = R.id.bg;
      // ViewBindings.findChildViewById searches below rootView and returns null when the id is
      // absent, which is the case each check here handles.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.textDescriptionFirst;
      TextView textDescriptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionFirst == null) {
        break missingId;
      }

      id = R.id.textCardHeader;
      TextView textCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (textCardHeader == null) {
        break missingId;
      }

      id = R.id.textSignInWith;
      TextView textSignInWith = ViewBindings.findChildViewById(rootView, id);
      if (textSignInWith == null) {
        break missingId;
      }

      id = R.id.loginRadioGroup;
      LinearLayout loginRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginRadioGroup == null) {
        break missingId;
      }

      id = R.id.buttonGoogle;
      RoundedIconButton buttonGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogle == null) {
        break missingId;
      }

      id = R.id.buttonFacebook;
      RoundedIconButton buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.buttonMobile;
      RoundedIconButton buttonMobile = ViewBindings.findChildViewById(rootView, id);
      if (buttonMobile == null) {
        break missingId;
      }

      id = R.id.buttonEmail;
      RoundedIconButton buttonEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmail == null) {
        break missingId;
      }

      id = R.id.viewEmailPassword;
      LinearLayout viewEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailPassword == null) {
        break missingId;
      }

      id = R.id.editEmail;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.editPassword;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.passwordError;
      TextView passwordError = ViewBindings.findChildViewById(rootView, id);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.btnEmailSignIn;
      RoundedTextIconButton btnEmailSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailSignIn == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      TextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.txtTnc;
      TextView txtTnc = ViewBindings.findChildViewById(rootView, id);
      if (txtTnc == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, after every child is known to exist, so a wrong
      // root type shows up as ClassCastException rather than the missing-view message.
      return new FragmentAuthMethodsBinding((ConstraintLayout) rootView, bg, textDescriptionFirst, textCardHeader, textSignInWith, loginRadioGroup, buttonGoogle, buttonFacebook, buttonMobile, buttonEmail, viewEmailPassword, editEmail, emailError, editPassword, passwordError, btnEmailSignIn, btnSignIn, txtTnc);
    }
    // Only reached through a break, so id is never left unset here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
