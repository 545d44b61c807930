/*
 * Shows a saved forest image in a bottom sheet and offers to share it. The image URI comes from
 * the "image_uri" argument and is loaded with Glide. The share button sends the same URI through a
 * system chooser. The sheet's style is set in onCreate, and it is forced to expand when shown.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.content.Intent
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton

class ShareProgressBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet opens fully expanded, so the whole image shows at once.
        dialog.setOnShowListener { shown ->
            (shown as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only when called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomSheetCustomTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_share_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, nothing is loaded and the share button gets no click
        // listener.
        val imageUri: Uri? = arguments?.getParcelable("image_uri")
        val imageView = view.findViewById<ImageView>(R.id.iv_forest)
        // The button is looked up as nullable, so a layout without it just skips the listener.
        val shareButton = view.findViewById<RoundedIconButton>(R.id.btn_share)
        imageUri?.let { uri ->
            // The shared file is rewritten on every share, so no cached copy is used.
            Glide.with(requireContext())
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView!!)

            shareButton?.setOnClickListener {
                val share = Intent(Intent.ACTION_SEND).apply {
                    type = "image/png"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // The flag grants the receiving app temporary read access to the URI, which a
                    // content URI needs before another app can open it.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // The chooser has a null title, so the system shows its default text.
                startActivity(Intent.createChooser(share, null))
            }
        }
    }
}
