/*
 * Builds a FragmentAuthMethodsBinding from the fragment_auth_methods layout, shaped like a
 * view-binding inflate function: a LayoutInflater, an optional parent and an attach flag go in,
 * and a binding holding the inflated root and its child views comes out. The method inflates the
 * layout and optionally attaches it. It then looks up each required child by ID, one after
 * another, in a chain of nested null checks. The binding is built only when every lookup succeeds;
 * the first missing view ends the chain with a NullPointerException whose message names that
 * view's resource.
 */
package com.lorberia.thrive.screens.signin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.databinding.FragmentAuthMethodsBinding

/**
 * Implementing Function3 lets this object stand wherever a (LayoutInflater, ViewGroup?, Boolean)
 * -> FragmentAuthMethodsBinding function is expected, and be called with plain call syntax; it
 * keeps no state between calls.
 */
object AuthMethodsInflater:
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentAuthMethodsBinding> {
    /**
     * Despite its name, view is the LayoutInflater; when attachToParent is true, parent must be
     * non-null.
     */
    override fun invoke(
        view: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentAuthMethodsBinding {
        // Passing false makes inflate return the layout's own root rather than parent, which the
        // child lookups and the root cast below rely on; parent is still given so the root gets
        // layout params generated from it.
        val root = view.inflate(R.layout.fragment_auth_methods, parent, false)
        // Attaching happens by hand before any lookup: a true flag with a null parent throws
        // NullPointerException with the message parent, and if a later lookup throws, the root is
        // left attached to parent.
        if (attachToParent) {
            (parent ?: throw NullPointerException("parent")).addView(root)
        }
        // Every level declares its own id, visible only inside that level's if-branch; the
        // matching else-branch still sees the id of its own level, so each error names exactly the
        // view that was not found.
        val id: Int = R.id.closeBtn
        // findChildViewById searches root's descendants and returns null when the ID is absent;
        // the nullable cast lets null through, but a view of another type raises
        // ClassCastException instead of the missing-view error.
        val closeBtn: ImageView? = ViewBindings.findChildViewById(root, id) as ImageView?
        if (closeBtn != null) {
            val id: Int = R.id.errorTextView
            // The cast accepts any TextView subclass here, so the layout may declare a subclass
            // under R.id.errorTextView.
            val errorTextView: TextView? = ViewBindings.findChildViewById(root, id) as TextView?
            if (errorTextView != null) {
                val id: Int = R.id.mSignInFacebook
                // The Facebook, Google and mail buttons must all be RoundedIconButton; their order
                // only decides which missing one is reported first when several are absent.
                val mSignInFacebook: RoundedIconButton? =
                    ViewBindings.findChildViewById(root, id) as RoundedIconButton?
                if (mSignInFacebook != null) {
                    val id: Int = R.id.mSignInGoogle
                    val mSignInGoogle: RoundedIconButton? =
                        ViewBindings.findChildViewById(root, id) as RoundedIconButton?
                    if (mSignInGoogle != null) {
                        val id: Int = R.id.mSignInMail
                        val mSignInMail: RoundedIconButton? =
                            ViewBindings.findChildViewById(root, id) as RoundedIconButton?
                        if (mSignInMail != null) {
                            val id: Int = R.id.mTvSignInToYourAccount
                            // The view under R.id.mTvSignInToYourAccount is held as emailField and
                            // must be a TextInputEditText, or the cast fails before the null check
                            // is reached.
                            val emailField: TextInputEditText? =
                                ViewBindings.findChildViewById(root, id) as TextInputEditText?
                            if (emailField != null) {
                                val id: Int = R.id.mTvSignInToYourAccountLay
                                // The TextInputLayout wrappers are required as well: a layout
                                // without R.id.mTvSignInToYourAccountLay ends the chain here,
                                // before the password views are looked at.
                                val emailLayout: TextInputLayout? =
                                    ViewBindings.findChildViewById(root, id) as TextInputLayout?
                                if (emailLayout != null) {
                                    val id: Int = R.id.mTvSignInToYourAccountPassword
                                    // The password field and its wrapper follow the same pattern
                                    // under the mTvSignInToYourAccountPassword and
                                    // mTvSignInToYourAccountPasswordLay IDs, each with its own
                                    // TextInputEditText or TextInputLayout type.
                                    val passwordField: TextInputEditText? =
                                        ViewBindings.findChildViewById(root, id) as TextInputEditText?
                                    if (passwordField != null) {
                                        val id: Int = R.id.mTvSignInToYourAccountPasswordLay
                                        val passwordlayout: TextInputLayout? =
                                            ViewBindings.findChildViewById(root, id) as TextInputLayout?
                                        if (passwordlayout != null) {
                                            val id: Int = R.id.mTvSignUpSubTitle
                                            // Here the type is inferred from the cast as
                                            // TextView?, so the same null check applies as for the
                                            // explicitly typed lookups above.
                                            val mTvSignUpSubTitle =
                                                ViewBindings.findChildViewById(root, id) as TextView?
                                            if (mTvSignUpSubTitle != null) {
                                                val id: Int = R.id.rootLay1
                                                // From here the chain checks containers by type:
                                                // rootLay1, rootLay and rooot must be LinearLayouts
                                                // and rootlayout a ConstraintLayout, each found by
                                                // ID anywhere below root.
                                                val rootLay1 = ViewBindings.findChildViewById(root, id) as LinearLayout?
                                                if (rootLay1 != null) {
                                                    val id: Int = R.id.rootLayouttt
                                                    val rootlayout = ViewBindings.findChildViewById(root, id) as ConstraintLayout?
                                                    if (rootlayout != null) {
                                                        val id: Int = R.id.rootLaytt
                                                        val rootLay = ViewBindings.findChildViewById(root, id) as LinearLayout?
                                                        if (rootLay != null) {
                                                            val id: Int = R.id.rotoo
                                                            val rooot = ViewBindings.findChildViewById(root, id) as LinearLayout?
                                                            if (rooot != null) {
                                                                // The top-level element itself is cast without a
                                                                // null check and throws ClassCastException unless it
                                                                // is a ConstraintLayout; because the cast sits after
                                                                // the container lookups, a missing container is
                                                                // reported before a wrong root type.
                                                                val rootLayout: ConstraintLayout =
                                                                    root as ConstraintLayout
                                                                val id: Int = R.id.toSignUpLay
                                                                // The sign-up row views come last in the chain; any
                                                                // of them missing is reported only after every
                                                                // earlier view was found.
                                                                val toSignUpLay = ViewBindings.findChildViewById(root, id) as LinearLayout?
                                                                if (toSignUpLay != null) {
                                                                    val id: Int = R.id.toSignup
                                                                    // The view under R.id.toSignup is typed only as
                                                                    // TextView and held as signUpBtn, so any TextView,
                                                                    // including its subclasses, satisfies the lookup.
                                                                    val signUpBtn: TextView? = ViewBindings.findChildViewById(root, id) as TextView?
                                                                    if (signUpBtn != null) {
                                                                        val id: Int = R.id.toSignupTxt
                                                                        val toSignupTxt: TextView? = ViewBindings.findChildViewById(root, id) as TextView?
                                                                        if (toSignupTxt != null) {
                                                                            val id: Int = R.id.toSnUg
                                                                            val toSnUg: TextView? = ViewBindings.findChildViewById(root, id) as TextView?
                                                                            if (toSnUg != null) {
                                                                                val id: Int = R.id.toogle_user_password
                                                                                // The final lookup decides between building the
                                                                                // binding and throwing from the innermost error
                                                                                // branch.
                                                                                val toogleUserPassword: TextView? = ViewBindings.findChildViewById(root, id) as TextView?
                                                                                return if (toogleUserPassword != null) {
                                                                                        // Arguments are positional and must follow the
                                                                                        // binding constructor's parameter order, with
                                                                                        // rootLayout, the inflated root, first; swapping two
                                                                                        // views of the same type would compile but bind the
                                                                                        // wrong views.
                                                                                        FragmentAuthMethodsBinding(
                                                                                            rootLayout,
                                                                                            closeBtn,
                                                                                            errorTextView,
                                                                                            mSignInFacebook,
                                                                                            mSignInGoogle,
                                                                                            mSignInMail,
                                                                                            emailField,
                                                                                            passwordField,
                                                                                            mTvSignUpSubTitle,
                                                                                            rootLay1,
                                                                                            rootlayout,
                                                                                            rootLay,
                                                                                            rooot,
                                                                                            toSignUpLay,
                                                                                            signUpBtn,
                                                                                            toSignupTxt,
                                                                                            toSnUg,
                                                                                            toogleUserPassword
                                                                                        )
                                                                                    } else {
                                                                                        // Reached when only R.id.toogle_user_password is
                                                                                        // missing; getResourceName turns the int ID into its
                                                                                        // full name in package:type/entry form, so the
                                                                                        // message reads Missing required view with ID
                                                                                        // followed by that name.
                                                                                        throw NullPointerException(
                                                                                            "Missing required view with ID: ".plus(
                                                                                                root.resources.getResourceName(
                                                                                                    id,
                                                                                                ),
                                                                                            )
                                                                                        )
                                                                                    }
                                                                            } else {
                                                                                // Here id is R.id.toSnUg, the lookup at this level
                                                                                // that returned null; toogle_user_password after it
                                                                                // was never checked.
                                                                                throw NullPointerException(
                                                                                    "Missing required view with ID: ".plus(
                                                                                        root.resources.getResourceName(
                                                                                            id,
                                                                                        ),
                                                                                    )
                                                                                )
                                                                            }
                                                                        } else {
                                                                            // Reports R.id.toSignupTxt; every view up to
                                                                            // toSignup was already found at the outer levels.
                                                                            throw NullPointerException(
                                                                                "Missing required view with ID: ".plus(
                                                                                    root.resources.getResourceName(
                                                                                        id,
                                                                                    ),
                                                                                )
                                                                            )
                                                                        }
                                                                    } else {
                                                                        // Reports R.id.toSignup; the three views after it
                                                                        // were never looked up.
                                                                        throw NullPointerException(
                                                                            "Missing required view with ID: ".plus(
                                                                                root.resources.getResourceName(
                                                                                    id,
                                                                                ),
                                                                            )
                                                                        )
                                                                    }
                                                                } else {
                                                                    // Reports R.id.toSignUpLay; by this point the root
                                                                    // cast has already succeeded, so the root is known
                                                                    // to be a ConstraintLayout.
                                                                    throw NullPointerException(
                                                                        "Missing required view with ID: ".plus(
                                                                            root.resources.getResourceName(
                                                                                id,
                                                                            ),
                                                                        )
                                                                    )
                                                                }
                                                            } else {
                                                                // Reports R.id.rotoo, the last container before the
                                                                // root cast, so a wrong root type would not surface
                                                                // yet.
                                                                throw NullPointerException(
                                                                    "Missing required view with ID: ".plus(
                                                                        root.resources.getResourceName(
                                                                            id,
                                                                        ),
                                                                    )
                                                                )
                                                            }
                                                        } else {
                                                            // Reports R.id.rootLaytt; rootLay1 and rootLayouttt
                                                            // were already found at the outer levels.
                                                            throw NullPointerException(
                                                                "Missing required view with ID: ".plus(
                                                                    root.resources.getResourceName(
                                                                        id,
                                                                    ),
                                                                )
                                                            )
                                                        }
                                                    } else {
                                                        // Reports R.id.rootLayouttt, the only
                                                        // ConstraintLayout child in the chain.
                                                        throw NullPointerException(
                                                            "Missing required view with ID: ".plus(
                                                                root.resources.getResourceName(
                                                                    id,
                                                                ),
                                                            )
                                                        )
                                                    }
                                                } else {
                                                    // Reports R.id.rootLay1, the first container lookup,
                                                    // reached only after all input and text views were
                                                    // found.
                                                    throw NullPointerException(
                                                        "Missing required view with ID: ".plus(
                                                            root.resources.getResourceName(
                                                                id,
                                                            ),
                                                        )
                                                    )
                                                }
                                            } else {
                                                // Reports R.id.mTvSignUpSubTitle, the last view
                                                // checked before the containers.
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        root.resources.getResourceName(
                                                            id,
                                                        ),
                                                    )
                                                )
                                            }
                                        } else {
                                            // Reports R.id.mTvSignInToYourAccountPasswordLay, the
                                            // password field's wrapper.
                                            throw NullPointerException("Missing required view with ID: ".plus(
                                                root.resources.getResourceName(id),
                                            ),)
                                        }
                                    } else {
                                        // Reports R.id.mTvSignInToYourAccountPassword, the
                                        // password input itself.
                                        throw NullPointerException("Missing required view with ID: ".plus(
                                            root.resources.getResourceName(id),
                                        ),)
                                    }
                                } else {
                                    // Reports R.id.mTvSignInToYourAccountLay, the email field's
                                    // wrapper.
                                    throw NullPointerException("Missing required view with ID: ".plus(
                                        root.resources.getResourceName(id),
                                    ),)
                                }
                            } else {
                                // Reports R.id.mTvSignInToYourAccount, the view held as
                                // emailField.
                                throw NullPointerException("Missing required view with ID: ".plus(
                                    root.resources.getResourceName(id),
                                ),)
                            }
                        } else {
                            // Reports R.id.mSignInMail, the last of the three buttons.
                            throw NullPointerException("Missing required view with ID: ".plus(
                                root.resources.getResourceName(id),
                            ),)
                        }
                    } else {
                        // Example: a layout lacking both R.id.mSignInGoogle and R.id.toSnUg fails
                        // the Google check first, so this branch reports mSignInGoogle and toSnUg
                        // is never looked up.
                        throw NullPointerException("Missing required view with ID: ".plus(
                            root.resources.getResourceName(id),
                        ),)
                    }
                } else {
                    // Reports R.id.mSignInFacebook, the first button lookup.
                    throw NullPointerException("Missing required view with ID: ".plus(
                        root.resources.getResourceName(id),
                    ),)
                }
            } else {
                // Reports R.id.errorTextView; only closeBtn has been found at this point.
                throw NullPointerException("Missing required view with ID: ".plus(
                    root.resources.getResourceName(id),
                ),)
            }
        } else {
            // The outermost branch: a layout without R.id.closeBtn fails here before any other
            // child is examined.
            throw NullPointerException("Missing required view with ID: ".plus(
                root.resources.getResourceName(id),
            ),)
        }
    }
}
