/*
 * Shows a dialog that introduces the sapling currently queued for planting. When the view is
 * created, the queued tree key stored in shared preferences is matched against the shop items
 * inside a coroutine tied to the view lifecycle. The match's small sapling image and name then
 * fill the layout. When the binding is created, the window is given a transparent background and
 * no title. The single button only closes the dialog.
 */
package com.lorberia.thrive.screens.home.game.shop

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.lorberia.thrive.common.BaseDialogViewBindingFragment
import com.lorberia.thrive.databinding.DialogSaplingOnboardingBinding
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.home.HomeViewModel
import com.lorberia.thrive.screens.home.game.GameUtils
import com.lorberia.thrive.store.SharedPrefManager

class DialogSaplingOnBoarding : BaseDialogViewBindingFragment<DialogSaplingOnboardingBinding>() {
    private lateinit var viewModel: HomeViewModel
    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogSaplingOnboardingBinding
        get() = { inflater, parent, attachToParent ->
            DialogSaplingOnboardingBinding.inflate(inflater, parent, attachToParent)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws IllegalArgumentException when getViewModel returns null, so the
        // dialog cannot be created without the HomeViewModel.
        viewModel = requireNotNull(getViewModel(HomeViewModel::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the coroutine starts, so the lookup uses the queue state at the moment the
        // view is created.
        val currTree = SharedPrefManager.instance.getCurrentQueueTree()
        // Scoped to the view lifecycle, so the lookup is cancelled if the view is destroyed before
        // it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            val currentShopTree = GameUtils.findTree(currTree, UpdateAndGetForestInfoUseCase.getShopItems())
            // When no shop item matches, the image and name keep whatever the layout defines.
            currentShopTree?.let {
                // Both updates run after the lookup suspends. By then the view may be torn down or
                // the fragment detached, and requireContext throws IllegalStateException once the
                // fragment is detached.
                runCatching {
                    // A null smallSaplingURI leaves the image untouched, but the name is still
                    // set.
                    currentShopTree.smallSaplingURI?.let { binding.treeImage.setImageDrawable(Utils.getDrawableByName(requireContext(), it)) }
                    binding.nameText.text = currentShopTree.name
                }.onFailure { e ->
                    // Only binding and state failures are ignored here
                    if (e !is UninitializedPropertyAccessException && e !is NullPointerException && e !is IllegalStateException) {
                        throw e
                    }
                }
            }
        }
        binding.button.setButtonLabel("Show me")
        // Tapping only closes the dialog, and the onDismiss override just defers to the base
        // class.
        binding.button.setOnClickListener {
            dismiss()
        }
    }

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: DialogSaplingOnboardingBinding) {
        val dialog = dialog
        // Guards against a missing dialog or window; the two non-null assertions below depend on
        // this check.
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The transparent background lets the layout's own shape show, and removing the title
            // bar leaves only the inflated layout in the window.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {

        const val INITIAL_VALUE = 0
    }



    interface OnDismissListener {
    }
}
