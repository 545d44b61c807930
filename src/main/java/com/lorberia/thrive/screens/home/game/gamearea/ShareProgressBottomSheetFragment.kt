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
import com.microsoft.clarity.d7.a_2
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton

/**
 * Bottom sheet showing a forest image from the "image_uri" argument, with a share button for that
 * same uri.
 */
class ShareProgressBottomSheetFragment : BottomSheetDialogFragment() {

    companion object

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(com.microsoft.clarity.ca.a_2(1))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set in onCreate, before the dialog exists, so that onCreateDialog builds it
        // with this style.
        i0(R.style.BottomSheetCustomTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_share_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a uri the image stays empty and the share button gets no click handler at all.
        val imageUri: Uri? = arguments?.getParcelable("image_uri")
        val imageView = view.findViewById<ImageView>(R.id.iv_forest)
        val shareButton = view.findViewById<RoundedIconButton>(R.id.btn_share)
        imageUri?.let { uri ->
            Glide.e(requireContext())
                .q(uri)
                .g(DiskCacheStrategy.b)
                .z()
                .J(imageView!!)

            // Only attached once a uri is known, so the handler always has one to share.
            shareButton?.setOnClickListener(a_2(this, 16, uri))
        }
    }
}
