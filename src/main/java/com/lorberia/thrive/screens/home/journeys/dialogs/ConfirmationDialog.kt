/*
 * Shows a centered confirmation dialog with a header, an optional sub-header and up to two
 * buttons, tells an optional listener which button was pressed, then closes. newInstance fills the
 * text, icon and listener properties before the fragment is shown. onViewCreated takes those
 * values back from the saved bundle after recreation, logs an analytics event, binds them to the
 * views, wires the buttons and hides any part whose text is empty. onSaveInstanceState writes the
 * same keys that onViewCreated reads. onStart sizes the window once it exists.
 */
package com.lorberia.thrive.screens.home.journeys.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogViewBindingFragment
import com.lorberia.thrive.databinding.DialogConfirmationBinding
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils

class ConfirmationDialog : BaseDialogViewBindingFragment<DialogConfirmationBinding>() {

    companion object {
        /**
         * Default for both icon parameters and fields, and the fallback when the saved bundle has
         * no icon key.
         */
        const val DEFAULT_ICON = 0

        /**
         * An empty subHeaderText, positiveButtonText or negativeButtonText hides that view, so
         * passing "" for negativeButtonText gives a one-button dialog.
         */
        fun newInstance(
            pathName: String,
            header: String,
            subHeaderText: String,
            positiveButtonText: String,
            negativeButtonText: String,
            positiveIcon: Int = DEFAULT_ICON,
            negativeIcon: Int = DEFAULT_ICON,
            listener: onConfirmationClicked?
        ): ConfirmationDialog {
            // Values are set as plain properties rather than arguments; the dialog keeps them in its
            // own instance state so a fragment recreated by the system gets them back.
            val fragment = ConfirmationDialog()
            fragment.pathName = pathName
            fragment.headerText = header
            fragment.subHeaderText = subHeaderText
            fragment.positiveButtonText = positiveButtonText
            fragment.negativeButtonText = negativeButtonText
            fragment.listener = listener
            fragment.positiveIcon = positiveIcon
            fragment.negativeIcon = negativeIcon
            return fragment
        }
    }

    /**
     * Used only in the analytics event and the saved state; it never reaches a view.
     */
    lateinit var pathName: String

    lateinit var subHeaderText: String
    lateinit var headerText: String

    lateinit var positiveButtonText: String
    lateinit var negativeButtonText: String

    var positiveIcon: Int = DEFAULT_ICON
    var negativeIcon: Int = DEFAULT_ICON

    var isLoading = false

    /**
     * Not written to the bundle, so after the system recreates the fragment it stays null and both
     * buttons only dismiss.
     */
    private var listener: onConfirmationClicked? = null

    override fun onStart() {
        super.onStart()

        dialog?.window?.run {
            // Example: a screen 1080 px wide gives a dialog 918 px wide, with height fitted to the
            // content.
            val dialogWidth = (resources.displayMetrics.widthPixels * 0.85).toInt()
            setGravity(Gravity.CENTER)
            attributes.windowAnimations = R.style.DialogAnimations
            setBackgroundDrawable(ColorDrawable(TRANSPARENT))
            setLayout(dialogWidth, WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A key missing from the bundle becomes "", which later hides the matching view instead of
        // leaving a lateinit field unset.
        savedInstanceState?.let {
            pathName = it.getString("pathName") ?: ""
            headerText = it.getString("headerText") ?: ""
            subHeaderText = it.getString("subHeaderText") ?: ""
            positiveButtonText = it.getString("positiveButtonText") ?: ""
            negativeButtonText = it.getString("negativeButtonText") ?: ""
            positiveIcon = it.getInt("positiveIcon", DEFAULT_ICON)
            negativeIcon = it.getInt("negativeIcon", DEFAULT_ICON)
        }
        // Reads pathName and headerText, so newInstance or the saved state must have set them
        // before the view is created.
        AnalyticsManager.logEvent(
            "pU_pathsScreen_pathSwitchConfirmPopUp",
            linkedMapOf("pathName" to pathName, "headerText" to headerText)
        )

        with(binding.positiveButton) {
            // The width factor is 0.65 for each button, the same as on the negative button below.
            layoutParams.width = Utils.percentOfScreenWidth(0.65)
            setBackground(R.drawable.selector_button_blue)
            setButtonLabel(positiveButtonText)
        }
        binding.subHeaderTextView.text = subHeaderText
        binding.headerTextView.text = headerText

        // Both icons are set every time, including DEFAULT_ICON when the caller gave none.
        binding.positiveButton.setButtonIcon(positiveIcon)
        binding.negativeButton.setButtonIcon(negativeIcon)

        with(binding.negativeButton) {
            setButtonLabel(negativeButtonText)
            setBackground(R.drawable.selector_button_grey)
            layoutParams.width = Utils.percentOfScreenWidth(0.65)
        }

        // The listener runs before dismiss, so it still sees the dialog attached; with a null
        // listener the button only closes the dialog.
        binding.negativeButton.setOnClickListener {
            listener?.onNegativeClick()
            dismiss()
        }

        binding.positiveButton.setOnClickListener {
            listener?.onPositiveClick()
            dismiss()
        }

        // These checks run after the texts are assigned; GONE also removes the view's space from
        // the layout.
        if(subHeaderText.isEmpty()) {
            binding.subHeaderTextView.visibility = View.GONE
        }

        if(positiveButtonText.isEmpty()) {
            binding.positiveButton.visibility = View.GONE
        }

        if(negativeButtonText.isEmpty()) {
            binding.negativeButton.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guards stop UninitializedPropertyAccessException when state is saved before
        // newInstance set a field; icons always have a value, so they are written without a check.
        if (this::pathName.isInitialized) outState.putString("pathName", pathName)
        if (this::headerText.isInitialized) outState.putString("headerText", headerText)
        if (this::subHeaderText.isInitialized) outState.putString("subHeaderText", subHeaderText)
        if (this::positiveButtonText.isInitialized) outState.putString("positiveButtonText", positiveButtonText)
        if (this::negativeButtonText.isInitialized) outState.putString("negativeButtonText", negativeButtonText)
        outState.putInt("positiveIcon", positiveIcon)
        outState.putInt("negativeIcon", negativeIcon)
    }

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: DialogConfirmationBinding) {
        // Clears the flag each time the binding is inflated.
        isLoading = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Back press or touching outside cancels the dialog, which goes to onCancel.
            setCancelable(true)
            // Feature requests must come before the window's content is set, which is why this is
            // done while the dialog is created.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogConfirmationBinding =
        DialogConfirmationBinding::inflate

    /**
     * Closes the dialog without calling either listener method, so a cancel is reported as neither
     * choice.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismiss()
    }

    interface onConfirmationClicked {
        fun onPositiveClick()
        fun onNegativeClick()
    }
}
