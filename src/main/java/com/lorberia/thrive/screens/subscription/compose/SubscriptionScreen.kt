/*
 * Builds a white, vertically scrollable subscription page: an intro chosen by the free-trial flag,
 * then either a list of plan options or one lifetime option, separated by fixed spacers. Every
 * user action from the intro and option composables goes back through the single onUiEvent
 * callback, so the caller owns all navigation and purchase handling.
 */
package com.lorberia.thrive.screens.subscription.compose

import com.google.accompanist.pager.ExperimentalPagerApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionModel
import com.lorberia.thrive.screens.subscription.SubscriptionPagerItem
import com.lorberia.thrive.screens.subscription.compose.trial.RepeatFreeTrialIntro

@OptIn(ExperimentalPagerApi::class)
@Composable
fun SubscriptionScreen(
    onUiEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
    pagerItems: List<SubscriptionPagerItem> = SubscriptionPagerItem.Default.defaultItems,
    options: List<SubscriptionModel> = emptyList(),
    model: SubscriptionModel? = null,
    tier: SubscriptionTier = SubscriptionTier.Plus,
    highlighted: Boolean = false,
    promoCode: String? = null,
    freeTrial: Boolean = false
) {

    Surface(modifier = modifier, color = colorResource(R.color.white)
    ) {
        // The remembered scroll state keeps the scroll position across recompositions and lets the
        // content grow taller than the screen.
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // With freeTrial set, RepeatFreeTrialIntro gets only onUiEvent, so pagerItems and tier
            // have no effect on the intro in that case.
            if (freeTrial) RepeatFreeTrialIntro(onUiEvent)
            else RegularIntro(onUiEvent = onUiEvent, items = pagerItems, tier = tier)
            Spacer(modifier = Modifier.height(12.dp))

              // Plus tier with available options lists them; otherwise the single lifetime option is shown
              if (tier is SubscriptionTier.Plus && options.isNotEmpty()) {
                  // showTryFree takes the same freeTrial flag, so the option list matches
                  // whichever intro was drawn above.
                  LimitedSubscriptionOption(
                      subscriptions = options,
                      onUiEvent = onUiEvent,
                      modifier = Modifier
                          .fillMaxWidth()
                          .padding(horizontal = 18.dp, vertical = 4.dp),
                      showTryFree = freeTrial
                  )
              } else model?.let {
                // If the first condition fails and model is null, this branch draws nothing and
                // only the two spacers follow the intro.
                LifetimeSubscriptionOption(
                    model = it,
                    onUiEvent = onUiEvent,
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .weight(1f, fill = true)
                        .padding(horizontal = 18.dp, vertical = 4.dp),
                    highlightedItem = highlighted
                )
            }

            Spacer(modifier = Modifier.height(20.dp))
        }


    }
}

@Preview()
@Composable
fun PreviewSubscriptionScreen() {
    // With all defaults (Plus tier, empty options, null model), the preview shows the regular
    // intro with the default pager items and no purchase option.
    SubscriptionScreen(onUiEvent = {})
}
