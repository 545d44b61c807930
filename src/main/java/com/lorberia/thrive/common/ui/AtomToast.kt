/*
 * Builds toasts from a custom title-and-message layout and shows styled long snackbars. makeToast
 * creates the toast, fills in or hides each text line, and returns the toast without showing it,
 * so the caller must call show(). showSnackbar builds its snackbar and shows it in one step.
 */
package com.lorberia.thrive.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication

class AtomToast(context: Context) : Toast(context) {
    private val titleView: TextView?
    private val messageView: TextView?

    init {
        // The layout is inflated with no parent because it becomes the toast's own content rather
        // than part of a view hierarchy.
        @SuppressLint("InflateParams") val customView = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)
        titleView = customView.findViewById<View>(R.id.title) as TextView
        messageView = customView.findViewById<View>(R.id.message) as TextView
        // Assigning view replaces the standard toast content, so all text has to go through
        // titleView and messageView.
        view = customView
    }

    companion object {
        @SuppressLint("WrongConstant")
        fun makeToast(mContext: Context, title: String, message: String?): AtomToast {
            val toast = AtomToast(mContext)
            // An empty title, or a null or empty message, hides its line with GONE so that it
            // takes no space.
            if (title.isEmpty()) {
                toast.titleView?.visibility = View.GONE
            } else {
                toast.titleView?.text = title
            }
            if (message == null || message.isEmpty()) {
                toast.messageView?.visibility = View.GONE
            } else {
                toast.messageView?.text = message
            }

            return toast
        }

        fun showSnackbar(view: View, message: String) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).also { snackbar ->
                snackbar.view.findViewById<TextView>(R.id.snackbar_text).also { snackbarView ->
                    snackbarView.setTypeface(snackbarView.typeface, Typeface.BOLD)
                    // The size comes in pixels from the dimension resource, so COMPLEX_UNIT_PX
                    // keeps it from being scaled a second time.
                    snackbarView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(R.dimen.snackbar_text_font_size))
                    snackbarView.setTextColor(ContextCompat.getColor(ThriveApplication.getAppContext(), R.color.colorWhite))
                }
                snackbar.show()
            }
        }
    }
}
