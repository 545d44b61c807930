/*
 * Stacks a capture of the stats widget above a cropped garden capture, on a canvas made from the
 * logo drawable. It saves the result as a PNG in the cache and opens the share bottom sheet with
 * its content URI, or shows a toast if writing fails.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.Utils
import java.io.File
import java.io.FileOutputStream

internal suspend fun FragmentGame.shareForestImage() {
    val gameImage: Bitmap = captureBitmap(binding.garden)
    val bitmap = Utils.getCroppedBitmap(gameImage)
    val progressWidgetImage: Bitmap = captureBitmap(binding.gameStats.root)
    val add = requireNotNull(ResourcesCompat.getDrawable(resources, R.drawable.ic_white_loco_logo, null))
    // Logo background sized to hold the stats widget above the forest image
    val cs = add.toBitmap(bitmap.width, bitmap.height + progressWidgetImage.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(cs)
    // Centers the widget horizontally, 50 px from the top; for example, a canvas 1080 wide and a
    // widget 900 wide give x = 90.
    canvas.drawBitmap(
        progressWidgetImage,
        ((canvas.width - progressWidgetImage.width) / 2).toFloat(),
        50f,
        null
    )
    // The forest starts at the widget's height, filling exactly the extra height reserved on the
    // canvas.
    canvas.drawBitmap(bitmap, 0f, progressWidgetImage.height.toFloat(), null)
    val imagePaths = File(requireContext().cacheDir, "images")
    var uri: Uri? = null
    try {
        imagePaths.mkdirs()
        // Each share overwrites the same file.
        val newFile = File(imagePaths, "forest.png")
        val outStream = FileOutputStream(newFile)
        cs.compress(Bitmap.CompressFormat.PNG, 90, outStream)
        outStream.flush()
        outStream.close()
        // The authority must match a FileProvider that covers this cache folder; otherwise the
        // thrown exception lands in the catch below.
        uri = FileProvider.getUriForFile(
            requireContext(),
            "com.lorberia.thrive.provider",
            newFile
        )
    } catch (e: Exception) {
        Toast.makeText(context, "" + e.message, Toast.LENGTH_LONG).show()
    }
    if (uri != null) {
        // Show the share sheet with the saved image
        val txn = childFragmentManager.beginTransaction()
        // Drops any existing share dialog in the same transaction, so only one remains.
        childFragmentManager.findFragmentByTag("ShareProgressDialog")
            ?.let { txn.remove(it) }
        txn.addToBackStack(null)
        val dialog = ShareProgressBottomSheetFragment().also {
            it.arguments = Bundle().apply {
                putParcelable("image_uri", uri)
            }
        }
        dialog.show(txn, "ShareProgressDialog")


    }
}
