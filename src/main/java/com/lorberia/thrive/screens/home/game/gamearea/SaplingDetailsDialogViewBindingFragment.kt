/*
 * Shows one tree's name, description and large sapling image in a dialog. The tree arrives as a
 * Parcelable argument under the key "tree", and the view is filled from it. Meditate clicks and
 * every dismissal are passed on to a listener set by the caller.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogViewBindingFragment
import com.lorberia.thrive.databinding.FragmentSaplingDialogBinding
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.Tree

class SaplingDetailsDialogViewBindingFragment :
    BaseDialogViewBindingFragment<FragmentSaplingDialogBinding>() {

    var tree: Tree? = null
    /**
     * This is a plain field and not an argument, so the caller must set it after creating the
     * dialog; while it is null, clicks and dismissals reach no one.
     */
    var meditateListener: OnMeditateClickListener? = null

    override val bindingFactory: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> FragmentSaplingDialogBinding
        get() = FragmentSaplingDialogBinding::inflate

    override fun onBindingCreated(
        savedInstanceState: Bundle?,
        viewBinding: FragmentSaplingDialogBinding
    ) {
        // Transparent window background without the title
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when there are no arguments or no "tree" entry.
        tree = arguments?.getParcelable("tree")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ibClose.setOnClickListener { this.dismiss() }
        binding.btnMeditate.setButtonLabel(getString(R.string.meditate))
        binding.btnMeditate.setOnClickListener {
            meditateListener?.onMeditate()
        }
        // With no tree, the views keep their layout defaults.
        tree?.let {
            binding.tvTitle.text = it.name
            binding.tvDescription.text = it.desc
            // requireNotNull throws IllegalArgumentException if the tree has no largeSaplingURI.
            binding.ivSapling.setImageDrawable(
                Utils.getDrawableByName(
                    requireContext(),
                    requireNotNull(it.largeSaplingURI)
                )
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for every dismissal, including the close button, so the listener hears of it
        // even when meditate was never pressed.
        meditateListener?.onDismiss()
    }

    interface OnMeditateClickListener {
        fun onMeditate()
        fun onDismiss()
    }

    companion object
}
