/*
 * Shows a share sheet whose single tappable layout sends the Play Store referral link through the
 * system share chooser, then closes the sheet and logs an analytics event. Callers build it with
 * getInstance, whose bundle supplies the dayNumber used in that event, and may set onDismissed to
 * hear when the sheet closes. Every dismissal, whether from the share tap or from the user
 * cancelling, ends in onDismiss and so runs onDismissed.
 */
package com.lorberia.thrive.screens.share

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ShareCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.AnalyticsManager

class ShareBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Runs on each dismissal, and the default does nothing.
     */
    var onDismissed: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentFullscreenDialog)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.share_intent_layout, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout: View = view.findViewById(R.id.layoutShare)
        layout.setOnClickListener(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }

    /**
     * onCancel is followed by onDismiss, which runs onDismissed once for a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialog ->
                disableBottomSheetStateChanges((dialog as BottomSheetDialog))
            }
        }
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments, and a null bundle means the share event is
         * logged with no dayNumber property at all.
         */
        fun getInstance(bundle: Bundle?): ShareBottomSheetFragment {
            val shareBottomSheetFragment = ShareBottomSheetFragment()
            shareBottomSheetFragment.onDismissed = {}
            shareBottomSheetFragment.arguments = bundle
            return shareBottomSheetFragment
        }
    }

    override fun onClick(view: View?) {
        // Only layoutShare is registered with this listener, so other ids fall through and do
        // nothing.
        when (view?.id) {
            R.id.layoutShare -> {
                // The referrer parameter carries the signed-in user's uid.
                val referralLink = "http://play.google.com/store/apps/details?id=com.lorberia.thrive&referrer=" +
                        FirebaseAuth.getInstance().uid
                val activity = activity
                // Without an attached activity the tap is ignored, with no chooser, no dismissal
                // and no event.
                if (activity != null) {
                    // The shared text is the share_text string with the link appended straight
                    // after it, with no separator.
                    ShareCompat.IntentBuilder(activity)
                        .setType(getString(R.string.type_text_sharing))
                        .setChooserTitle(R.string.share_referral)
                        .setText(getString(R.string.share_text) + referralLink)
                        .startChooser()

                    // Dismissing here runs onDismissed through onDismiss before the event below is
                    // logged.
                    dismiss()
                    val properties = hashMapOf<String, Any>()
                    arguments?.let {
                        // getInt yields 0 when the bundle lacks the key, so a bundle without
                        // dayNumber logs dayNumber as 0.
                        properties["dayNumber"] = it.getInt("dayNumber")
                    }
                    AnalyticsManager.logEvent("SHARE_CLICKED", properties)
                }
            }
            else -> {}
        }
    }
}
