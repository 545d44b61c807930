package com.lorberia.thrive.screens.home.alarm

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Explains why the meditation alarm needs "display over other apps" (it shows the ringing alarm
 * over the lock screen) and hands the settings button to onClickListener.
 */
class DialogOverlayPermission : DialogFragment() {

    interface OnClickListener {
        fun onClick()
    }

    var onClickListener: OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Allow the alarm to show")
            .setMessage(
                "To wake you up for meditation, the alarm needs permission to appear on top of " +
                    "other apps and the lock screen."
            )
            .setPositiveButton("Open settings") { _, _ -> onClickListener?.onClick() }
            .setNegativeButton("Not now", null)
            .create()
}
