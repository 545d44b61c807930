/*
 * Glide listener for preloading an image file. Success is left to Glide's default handling. On
 * failure, depending on crashOnFailure, the listener either posts a runnable built from the
 * activity and tag to the main handler, or logs a crash that includes the image URL.
 */
package com.lorberia.thrive.screens.content

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.firestore.core.a_2
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.data.AtomException
import java.io.File

class ContentFlowActivityPreloadImageDrawable1(
    private val crashOnFailure: Boolean,
    private val activity: ContentFlowActivity,
    private val imageUrl: String,
    private val tag: String,
) : RequestListener<File> {
    override fun onResourceReady(
        resource: File,
        model: Any,
        target: Target<File>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        // Returning false lets Glide carry on with its normal handling and deliver the file to the
        // target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<File>?,
        isFirstResource: Boolean,
    ): Boolean {
        if (!crashOnFailure) {
            // The activity, the constant 11 and the tag go into the runnable, which runs on the
            // thread of the activity's main handler.
            activity.mainHandler.post(a_2(activity, 11, tag))
        } else {
            // The Glide exception may be null and is passed on as is; the URL identifies which
            // preload failed.
            CrashLogger.logCrash(AtomException.ImageLoadFailed("Preload of $imageUrl", e))
        }
        // Both branches return false, so Glide still reports the failure to the target.
        return false
    }
}
