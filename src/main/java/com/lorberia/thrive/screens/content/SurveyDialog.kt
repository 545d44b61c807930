package com.lorberia.thrive.screens.content

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorberia.thrive.store.SharedPrefManager

/**
 * Shown once, before the tree info, the first time the unguided meditation's preferences are
 * opened (UnguidedMeditationActivity). Confirming marks it seen and runs [onConfirmClick].
 */
class SurveyDialog : DialogFragment() {
    var onConfirmClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Meditate on your own")
            .setMessage("Pick a length, sit comfortably and follow your breath. A bell rings when the time is up.")
            .setPositiveButton("Start") { _, _ ->
                SharedPrefManager.getInstance().setSurveySeen(true)
                onConfirmClick?.invoke()
            }
            .create()

    companion object {
        fun newInstance() = SurveyDialog()
    }
}
