/*
 * Returns the fragment it was built with on every call, and OwnerProviderLambda exposes it as a
 * ViewModelStoreOwner.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.fragment.app.Fragment

class FragmentOwnerLambda(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
