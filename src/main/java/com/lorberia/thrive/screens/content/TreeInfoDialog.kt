package com.lorberia.thrive.screens.content

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorberia.thrive.store.SharedPrefManager

/**
 * Shown once before the first unguided meditation (UnguidedMeditationActivity): what the tree on
 * the screen is for. Confirming marks it seen and runs [onConfirmClick].
 */
class TreeInfoDialog : DialogFragment() {
    var onConfirmClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Grow a tree")
            .setMessage("The tree you pick grows while you meditate. Finish the session to plant it in your forest.")
            .setPositiveButton("Got it") { _, _ ->
                SharedPrefManager.getInstance().setTreeInfoSeen(true)
                onConfirmClick?.invoke()
            }
            .create()

    companion object {
        fun newInstance() = TreeInfoDialog()
    }
}
