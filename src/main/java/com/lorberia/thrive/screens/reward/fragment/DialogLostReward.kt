/*
 * Shows a dialog telling the user that a reward is lost. It reads the message variant and the
 * earned coin count from its arguments, and reports the user's choice back through
 * OnClickListener. onCreateView builds the content and renders the coin count with an inline coin
 * icon, then onResume widens the window to 90% of the screen. Each button notifies the listener
 * first and then dismisses the dialog.
 */
package com.lorberia.thrive.screens.reward.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogFragment
import com.lorberia.thrive.common.utils.hideKeyboardInDialog
import com.lorberia.thrive.databinding.DialogLoseRewardBinding
import com.lorberia.thrive.helpers.Utils

class DialogLostReward : BaseDialogFragment() {
    private var _binding: DialogLoseRewardBinding? = null
    /**
     * Reading this before onCreateView has assigned _binding throws, because _binding is still
     * null.
     */
    private val binding get() = _binding!!

    interface OnClickListener {
        fun onCloseClick()
        fun onContinueClick()
        /** Leaving the session was asked for; by default nothing. */
        fun onExitRequested() {}
    }

    /**
     * If this is null when a button is tapped, the tap only dismisses the dialog.
     */
    var listener: OnClickListener? = null
    /** The same listener, by the name the unguided timer sets it under. */
    var onClickListener: OnClickListener?
        get() = listener
        set(value) { listener = value }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogLoseRewardBinding.inflate(inflater, container, false)
        hideKeyboardInDialog()
        // Clears the window's default background so only the layout's own drawing shows. The
        // dialog and its window must already exist here.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // A missing or false "isMeditation" argument picks the general message.
        binding.tvMessage.text = getString(
            if (arguments?.getBoolean("isMeditation") == true) R.string.dialog_lost_reward_meditation_message
            else R.string.dialog_lost_reward_message)

        // Builds the coin count followed by the value-text resource, e.g. "120" plus that text. A
        // missing "earnedHc" argument counts as 0.
        val valueText =
            SpannableString((arguments?.getLong("earnedHc") ?: 0L)
                .toString() + getString(R.string.dialog_lost_reward_value_text))
        val habitCoinDrawable = resources.getDrawable(R.drawable.ic_habitcoin)
        // The icon is drawn at 90% of its intrinsic size, e.g. a 40x40 px icon becomes 36x36.
        habitCoinDrawable.setBounds(
            0, 0, (habitCoinDrawable.intrinsicWidth * 0.9f).toInt(),
            (habitCoinDrawable.intrinsicHeight * 0.9f).toInt()
        )
        // Replace the "HC" text with the habit coin icon
        val span = ImageSpan(habitCoinDrawable, 0)
        valueText.setSpan(
            span, valueText.toString().indexOf("HC"), valueText.toString()
                .indexOf("HC") + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // With zero coins earned, the spanned text is not shown at all and the already-lost
        // message replaces it.
        binding.tvValue.text = if ((arguments?.getLong("earnedHc") ?: 0L) == 0L)
            getString(R.string.dialog_already_lost_reward_message)
        else valueText

        (binding.btnQuit.layoutParams as RelativeLayout.LayoutParams).apply {
            // Each button gets 32% of the screen width. The params are assigned back to the button
            // so the new width is applied.
            width = Utils.percentOfScreenWidth(0.32)
            binding.btnQuit.layoutParams = this
        }
        (binding.btnContinue.layoutParams as RelativeLayout.LayoutParams).apply {
            width = Utils.percentOfScreenWidth(0.32)
            binding.btnContinue.layoutParams = this
        }

        // The listener runs before dismiss, so its callback fires while the dialog is still
        // showing.
        binding.btnQuit.setOnClickListener {
            listener?.onCloseClick()
            dismiss()
        }
        binding.btnContinue.setOnClickListener {
            listener?.onContinueClick()
            dismiss()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sets the window to 90% of the screen width on every resume and keeps the window's
        // current height, e.g. a 1080 px wide screen gives 972 px.
        val width = (resources.displayMetrics.widthPixels * 0.90).toInt()
        dialog!!.window!!.setLayout(width, dialog!!.window!!.attributes.height)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
