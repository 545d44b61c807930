package com.lorberia.thrive.screens.home.account

import com.lorberia.thrive.databinding.LayoutDiscountBinding

/**
 * Takes the binding returned by the discount collector and leaves it unchanged.
 */
class AccountHomeDiscountBindingListener {
  // Nothing to do here; the discount views are already updated when the binding is produced
  suspend operator fun invoke(input: LayoutDiscountBinding) {
  }
}
