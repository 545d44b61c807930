/*
 * Shows a centered, non-cancelable dialog telling the user there is no connection, and forwards
 * its two taps to a caller-supplied listener. Callers build it through newInstance or
 * createDefault, which store the listener, the screen name and a mutable copy of the extra
 * properties. onCreateDialog removes the title bar, onCreateView inflates the binding and logs one
 * analytics event, and onStart sizes the window. show writes the screen into the properties and
 * logs a second event before the dialog appears.
 */
package com.lorberia.thrive.screens.home

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentManager

import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogFragment
import com.lorberia.thrive.databinding.DialogNoInternetBinding
import com.lorberia.thrive.helpers.AnalyticsManager

class DialogNoInternet : BaseDialogFragment() {

    private var screen: String? = ""
    /**
     * Starts empty and is replaced in newInstance; show adds a "screen" entry to it on every call.
     */
    private var otherProperties: MutableMap<String, Any?> = mutableMapOf()
    private lateinit var onRetryListener: OnClickListener
    private var _binding: DialogNoInternetBinding? = null
    /**
     * Throws IllegalArgumentException whenever _binding is null, which is the case before
     * onCreateView has run.
     */
    private val binding: DialogNoInternetBinding
        get() = requireNotNull(_binding)

    interface OnClickListener {
        fun onRetry()
        fun cancel()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun newInstance(
            onRetryListener: OnClickListener,
            screen: String?,
            otherProperties: Map<String, Any?> = mutableMapOf()
        ): DialogNoInternet {
            return DialogNoInternet().apply {
                // This is the only place onRetryListener is assigned, so build instances through
                // newInstance or createDefault.
                this.onRetryListener = onRetryListener
                this.screen = screen
                // Copying means the "screen" entry that show writes goes into this dialog's own
                // map, not into the caller's map.
                this.otherProperties = otherProperties.toMutableMap()
            }
        }

        /**
         * Gives the same result as newInstance called with an empty property map.
         */
        fun createDefault(onRetryListener: OnClickListener, screen: String?): DialogNoInternet {
            return newInstance(onRetryListener, screen, mutableMapOf())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogNoInternetBinding.inflate(inflater, container, false)
        AnalyticsManager.trackEvent("pU_NoInternetDialog")
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Set on every start, so neither the back key nor an outside tap closes the dialog; the
        // taps wired in onViewCreated call dismiss.
        isCancelable = false
        if (window != null) {
            // Uses 80% of the display width, so a 1080 px wide screen gives an 864 px dialog.
            val screenWidth = (resources.displayMetrics.widthPixels * 0.80).toInt()

            window.setGravity(Gravity.CENTER)
            window.attributes.windowAnimations = R.style.DialogCreateAnimation
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.apply {
            isClickable = true
            isEnabled = true
            setOnClickListener {
                // Retry and close both call the listener, when set, before dismissing.
                if (::onRetryListener.isInitialized) onRetryListener.onRetry()
                dismiss()
            }
        }
        binding.imageView.setOnClickListener {
            if (::onRetryListener.isInitialized) onRetryListener.cancel()
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is set, so this step belongs here and
        // not in onStart.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any "screen" entry already in otherProperties is overwritten with this dialog's screen,
        // which may be null. The event is tracked on every show call, before super.show.
        otherProperties["screen"] = screen
        AnalyticsManager.trackEventWithProperties(
            "sr_noInternetPopup",
            otherProperties
        )
        super.show(manager, tag)
    }
}
