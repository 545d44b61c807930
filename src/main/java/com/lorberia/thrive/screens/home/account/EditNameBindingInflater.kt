/*
 * Builds FragmentEditNameBinding by hand. It inflates fragment_edit_name, attaches the root to the
 * container only when asked, and then looks up four required child views one after another. If all
 * four are found, it returns the binding with the root cast to ConstraintLayout. Otherwise it
 * throws a NullPointerException that names the first view it could not find.
 */
package com.lorberia.thrive.screens.home.account

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.databinding.FragmentEditNameBinding

internal object EditNameBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditNameBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean,
    ): FragmentEditNameBinding {
        // Inflating with attachToRoot false and adding the view by hand keeps the returned root as
        // the inflated layout, not the container.
        val root = inflater.inflate(R.layout.fragment_edit_name, container, false)
        if (attach) {
            // Attaching needs a non-null container: attach true with a null container throws here.
            container!!.addView(root)
        }
        // Tracks which view lookup failed for the error message.
        var missingViewId = R.id.saveButton
        val saveButton = ViewBindings.findChildViewById<RoundedIconButton>(root, R.id.saveButton)
        if (saveButton != null) {
            // Each id is recorded before its own lookup, so on failure missingViewId holds the id
            // that was not found; if nameEditText is absent, the message names nameEditText, not
            // backButton.
            missingViewId = R.id.nameEditText
            val nameEditText = ViewBindings.findChildViewById<EditText>(root, R.id.nameEditText)
            if (nameEditText != null) {
                missingViewId = R.id.backButton
                val backButton = ViewBindings.findChildViewById<ImageView>(root, R.id.backButton)
                if (backButton != null) {
                    missingViewId = R.id.titleText
                    val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.titleText)
                    if (titleText != null) {
                        return FragmentEditNameBinding(
                            root as ConstraintLayout,
                            saveButton,
                            nameEditText,
                            backButton,
                            titleText,
                        )
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, which makes the error message
        // point to the exact layout id.
        val missingId = root.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
