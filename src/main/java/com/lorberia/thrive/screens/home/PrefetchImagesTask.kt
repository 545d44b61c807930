/*
 * Loads one article's content through the view model's use case, hands the content to the view
 * model's audio prefetch, then queues a high-priority Glide preload for each image location not
 * already available as a local drawable. A no-internet failure goes to the application-wide
 * handler, while loading states and other failures do nothing.
 */
package com.lorberia.thrive.screens.home

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.PreloadTarget
import com.bumptech.glide.util.Executors
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Content
import java.util.TreeMap

/**
 * Task to load and prefetch Images from Article Content in the background.
 *
 * @param viewModel the view model running the prefetch task.
 *
 * @property viewModel the view model that called the prefetch task.
 *
 */
class PrefetchImagesTask(
    private val viewModel: HomeViewModel,
    private val contentId: String,
    private val context: Context
) {


    suspend fun run() {

        when (val result = viewModel.getTaskContentUseCase.invoke(GetTaskContentUseCase.Params(contentId))) {

            is Result.Loading.FromCache -> {
                Unit
            }

            is Result.Loading.FromNetwork -> {
                Unit
            }

            is Result.Success -> {
                val article = result.data as Content
                val imageStringMap =
                    ContentFragmentManager.getImageIds(content = article.content)
                // Orders entries by key length, then alphabetically, so keys "img10", "img2" and
                // "img1" are visited as img1, img2, img10 rather than the plain string order img1,
                // img10, img2; two keys that compare equal collapse into one entry.
                val imageIds: MutableMap<String, String> = TreeMap(compareBy<String> {
                    it.length
                }.thenBy { it })
                imageIds.putAll(imageStringMap)

                val content = article.content

                viewModel.prefetchArticleAudio(content)

                for (entry in imageIds) {
                    val location = entry.value
                    // Locations that already have a matching local drawable are skipped, so only
                    // images without one get a URL built and a request queued.
                    if (!Utils.hasDrawable(context, location)) {
                        val url = Utils.buildArticleImageUrl(context, location)
                        val request = Glide.b(context).f(context).s(url)
                            .diskCacheStrategy(DiskCacheStrategy.a).priority(Priority.IMMEDIATE)
                        // The request feeds a PreloadTarget, so the loaded image goes only into
                        // Glide's caches and is never attached to a view.
                        val target: PreloadTarget<Drawable> =
                            PreloadTarget(request.Z)
                        request.K(target, request, Executors.a)
                    }
                }
            }

            is Result.Failure -> {
                when (result.exception) {
                    AtomException.NoInternetException -> {
                        ThriveApplication.handleException(result.exception)
                    }

                    else -> {}
                }
            }
        }
    }
}
