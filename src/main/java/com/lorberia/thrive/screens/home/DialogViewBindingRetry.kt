/*
 * Shows a centered, non-cancelable retry dialog that is shared as a single instance through
 * newInstance. The Retry button calls onClickListener.onRetry and the close button calls
 * onCloseListener.onCancel, and neither button dismisses the dialog in this code. newInstance sets
 * or replaces both listeners, onAttach fills in any that are still unset from the host, and
 * onDestroy releases the shared reference. The window takes 80% of the screen width with a
 * transparent background.
 */
package com.lorberia.thrive.screens.home

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogFragment
import com.lorberia.thrive.databinding.DialogRetryBinding

class DialogViewBindingRetry : BaseDialogFragment() {

    companion object {

        /**
         * One shared instance lives here until it is destroyed (onDestroy releases it), so it
         * does not keep a finished activity alive.
         */
        private var instance: DialogViewBindingRetry? = null

        /**
         * Locks the companion object, the same lock onDestroy takes, so creating or reusing the
         * instance never interleaves with releasing it.
         */
        @JvmStatic
        @Synchronized
        fun newInstance(
            onClickListener: OnClickListener,
            onCloseListener: OnCloseListener
        ): DialogViewBindingRetry {
            // Later calls return the same instance, answering the listeners passed in last.
            return if (instance == null) {
                DialogViewBindingRetry().also {
                    instance = it
                    it.onCloseListener = onCloseListener
                    it.onClickListener = onClickListener
                }
            } else {
                instance!!.also {
                    it.onCloseListener = onCloseListener
                    it.onClickListener = onClickListener
                }
            }
        }

    }

    /**
     * Set by newInstance; a dialog the system builds again (no-arg constructor) takes its host on
     * attach, as every caller passes its host as both listeners.
     */
    private lateinit var onCloseListener: OnCloseListener
    /**
     * Both listeners are lateinit, so a tap on a button whose listener was set neither by
     * newInstance nor by onAttach throws UninitializedPropertyAccessException.
     */
    private lateinit var onClickListener: OnClickListener
    private var _binding: DialogRetryBinding? = null
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the activity context as the host.
        val host = parentFragment ?: context
        // Only unset listeners are filled in, so the listeners passed to newInstance take priority
        // over the host.
        if (!::onClickListener.isInitialized && host is OnClickListener) onClickListener = host
        if (!::onCloseListener.isInitialized && host is OnCloseListener) onCloseListener = host
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRetryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Making the dialog non-cancelable leaves its two buttons as the only controls that react.
        isCancelable = false
        if (window != null) {
            val width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            window.setGravity(Gravity.CENTER)
            window.attributes.windowAnimations = R.style.DialogAnimation
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check clears the shared reference only if it still points here, so an
        // instance created later is not dropped.
        synchronized(Companion) { if (instance === this) instance = null }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retryButton.apply {
            setBackgroundCol(R.color.buttonPrimaryColor)
            setButtonIcon(0)
            isClickable = true
            isEnabled = true
            setButtonLabel("Retry")
        }
        binding.closeButton.setOnClickListener { onCloseListener.onCancel() }
        binding.retryButton.setOnClickListener { onClickListener.onRetry() }
        // An empty listener makes the title clickable, so taps on it are consumed and do nothing.
        binding.titleView.setOnClickListener { }
    }

    interface OnClickListener {
        fun onRetry()
    }

    interface OnCloseListener {
        fun onCancel()
    }

}
