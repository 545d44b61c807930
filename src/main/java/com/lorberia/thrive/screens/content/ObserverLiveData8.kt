/*
 * Shows or hides the HC info card and writes the combined HC total into its title.
 */
package com.lorberia.thrive.screens.content

import android.view.View
import androidx.lifecycle.Observer
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.store.SharedPrefManager

internal fun ContentFlowActivity.hcObserver() = Observer<Pair<Long?, Map<String, Long>?>> { (appHc, journeyHc) ->
        val hasAnyArticleDone = SharedPrefManager.getInstance().isAnyArticleDone
        // The card stays hidden until some article has been done.
        if (!hasAnyArticleDone) {
            infoCard?.visibility = View.GONE
            return@Observer
        }
        // Without an HC entry in gameProgress, the card's visibility and text are left as they
        // are.
        if (gameProgress?.rewardQty?.get(RewardType.HC.toString()) == null) return@Observer
        infoCard?.visibility = View.VISIBLE
        if (appHc != null && journeyHc != null) {
            // For example, journey values 3 and 4, appHc 10 and hcCount 2 give 19.
            val totalHc = journeyHc.values.sum() + appHc + hcCount
            titleView?.text = totalHc.toString()
        } else {
            // If either value is missing, hcCount resets to 0 and the title keeps its previous
            // text.
            hcCount = 0L
        }
    }
