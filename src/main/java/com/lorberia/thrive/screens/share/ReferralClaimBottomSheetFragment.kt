/*
 * Shows a referral claim sheet in a transparent fullscreen style that the user cannot cancel, and
 * forwards taps on its claim button to the ClickListener the host has set. The view binding is
 * created in onCreateView and used in onViewCreated, so it is ready before the button is wired.
 * Once the dialog is shown, its BottomSheetDialog is handed to disableBottomSheetStateChanges.
 */
package com.lorberia.thrive.screens.share

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.databinding.ReferralClaimBottomSheetBinding

class ReferralClaimBottomSheetFragment : BottomSheetDialogFragment() {

    interface ClickListener {
        fun onClaim()
    }

    private lateinit var binding: ReferralClaimBottomSheetBinding

    /**
     * The listener is read at click time, so one set after the sheet is shown still receives taps;
     * with none set, a tap does nothing.
     */
    var clickListener: ClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentFullscreenDialog)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // Back presses and outside touches do not close the sheet, and nothing in this class
        // dismisses it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.referral_claim_bottom_sheet, container, false).also {
            binding = ReferralClaimBottomSheetBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lays out the claim button's inner container right to left whatever the locale.
        binding.claimButton.container.layoutDirection = ConstraintLayout.LAYOUT_DIRECTION_RTL

        binding.claimButton.setOnClickListener {
            clickListener?.onClaim()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialog ->
                disableBottomSheetStateChanges((dialog as BottomSheetDialog))
            }
        }
    }

    companion object

}
