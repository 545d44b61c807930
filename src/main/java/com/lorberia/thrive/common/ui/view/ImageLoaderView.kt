/*
 * An image view that shows a drawable resource found by name or, failing that, loads an article
 * image URL through Glide with a placeholder. Failed loads are retried on the main thread, counted
 * by retryCount on this view instance. Once the limit is reached, the request carries an error
 * drawable and the final failure is logged.
 */
package com.lorberia.thrive.common.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.helpers.Utils

class ImageLoaderView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

  private val handler = Handler(Looper.getMainLooper())

  companion object {
    private const val initialRetryCount = 0
  }

  private var retryCount = initialRetryCount

  fun loadAndSetImage(imageId: String) {
    // The application context ties the Glide request to the application's lifecycle rather than
    // the screen holding this view.
    val context = ThriveApplication.getAppContext()
    Glide.with(context)
      .load(imageId)
      .placeholder(R.drawable.default_image)
      .listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
          // Trace: failures at counts 0, 1 and 2 each trigger a retry. The fourth load starts at
          // count 3, so it is built with the error drawable, and its failure is logged instead of
          // retried.
          if (retryCount < 3) {
            retryCount++
            handler.post { loadAndSetImage(imageId) }
          } else { // log crash if retry limit reached
            // Blank ids are not logged.
            if (imageId.isNotBlank()) CrashLogger.logCrash(AtomException.ImageLoadFailed(imageId, e))
          }
          // Returning false lets Glide go on to set the placeholder or error drawable on the
          // target.
          return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
          return false
        }
      })
      .run { if (retryCount >= 3) error(R.drawable.img_load_failed) else this }
      .into(this)
  }

  /**
   * A null id leaves the current image unchanged.
   */
  fun setImageDrawable(imageId: String?) {
    imageId ?: return

    if (Utils.hasDrawable(context, imageId)) {
      setImageDrawable(Utils.getDrawableByName(context, imageId))
    } else {
      loadAndSetImage(Utils.buildArticleImageUrl(context, imageId))
    }
  }
}
