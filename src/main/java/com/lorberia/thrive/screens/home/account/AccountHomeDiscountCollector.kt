/*
 * Shows or hides the account screen's discount layout and fills its text from the given
 * percentage, then returns that same binding to the caller. It writes to the fragment's view
 * binding, so it must run only while that view exists.
 */
package com.lorberia.thrive.screens.home.account

import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.databinding.LayoutDiscountBinding
import com.lorberia.thrive.helpers.Utils

class AccountHomeDiscountCollector(private val fragment: FragmentAccountHome) {
  suspend operator fun invoke(
    signedIn: Boolean,
    discountPercent: Int
  ): LayoutDiscountBinding {
    // The == false test also hides the layout when there is no current user. For example, signedIn
    // true with 15 percent and an anonymous user gives GONE.
    val showDiscount: Boolean =
      signedIn &&
        discountPercent > 0 &&
        FirebaseAuth.getInstance().currentUser?.isAnonymous() == false
    val discountBinding: LayoutDiscountBinding = fragment.binding.discountBinding
    discountBinding.root.visibility =
      if (showDiscount) View.VISIBLE else View.GONE
    val discountText: android.text.SpannableString =
      Utils.buildDiscountText(discountPercent)
    val bufferType: android.widget.TextView.BufferType =
      android.widget.TextView.BufferType.SPANNABLE
    discountBinding.textView.setText(discountText, bufferType)
    return discountBinding
  }
}
