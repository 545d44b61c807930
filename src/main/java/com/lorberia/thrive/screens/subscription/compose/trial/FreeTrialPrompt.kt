/*
 * Renders a scrollable free-trial offer screen for an annual subscription and reports user actions
 * upward as UiEvent callbacks rather than acting on them itself. FreeTrialPrompt reads one
 * remote-config flag to decide whether a close button is shown. It picks the title, price text and
 * button label from isDiscounted and isTrialEligible, and shows a progress indicator or a purchase
 * button depending on isLoading. The preview feeds it a sample model with two equal prices, and
 * CrossButton supplies the icon inside the close button.
 */
package com.lorberia.thrive.screens.subscription.compose.trial

import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.events.ui.UiEvent
import com.lorberia.thrive.getRemoteConfig
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.screens.subscription.SubscriptionModel
import com.lorberia.thrive.screens.subscription.SubscriptionPriceModel
import com.lorberia.thrive.screens.subscription.compose.formatPrice

/**
 * Holds no state of its own: everything it shows comes from its parameters, and both taps only
 * emit events. isDiscounted and isTrialEligible have no defaults but come after defaulted
 * parameters, so callers normally pass them by name.
 */
@Composable
fun FreeTrialPrompt(
    annualSubscriptionModel: SubscriptionModel,
    onUiEvent: (event: UiEvent) -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isDiscounted: Boolean,
    isTrialEligible: Boolean
) {
    val context = LocalContext.current
    val rc = context.getRemoteConfig()
    // Read on every composition of this function, so the close button row and its 12dp spacer
    // appear only when this remote flag is true.
    val canShowCrossBtn = rc.getBoolean("should_show_free_trial_cross")
    // A plain Int turned into dp at each use, so the title and the steps column share the same
    // 20dp horizontal inset.
    val additionalPadding = 20
    // The scroll lets the content be reached on screens too short to show it all, and the
    // background follows the theme's colorBackground attribute.
    Surface(
        modifier = modifier.verticalScroll(rememberScrollState()),
        color = resolveAttrColor(attr = android.R.attr.colorBackground)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A cross button that cancels the free trial screen
            if (canShowCrossBtn) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tapping only sends OnFreeTrialScreenCancelled, and closing the screen is
                    // left to the handler. The 48dp size gives a larger touch target around the
                    // 24dp cross.
                    IconButton(
                        onClick = { onUiEvent(UiEvent.SubscriptionUiEvent.OnFreeTrialScreenCancelled) },
                        modifier = Modifier
                            .size(48.dp)
                    ) {
                        CrossButton(modifier = Modifier)
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
            // Either flag being true gives the 30-day title, and only both false gives the 7-day
            // one; for example isDiscounted=false with isTrialEligible=true shows "30-day Trial".
            val title = if (isDiscounted || isTrialEligible) "30-day Trial" else "Your 7-day trial"
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = additionalPadding.dp),
                textAlign = TextAlign.Center,
                style = textStyleFixedColor(
                    textSize = TextSize.LARGE,
                    textWeight = TextWeight.EXTRA_BOLD
                )
            )
            Spacer(modifier = Modifier.size(18.dp))
            Column(
                modifier = Modifier.padding(horizontal = additionalPadding.dp, vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Unlike the title, the steps get the two flags separately: withTrial comes from
                // isDiscounted and withReminder from isTrialEligible.
                FreeTrialSteps(
                    modifier = Modifier
                        .fillMaxWidth(),
                    withTrial = isDiscounted,
                    withReminder = isTrialEligible,
                )
            }
            Spacer(modifier = Modifier.weight(1f, true))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.End
            ) {
                // Follows the same OR rule: the without_trial string is used when either flag is
                // true, and with_trial only when both are false. Both strings receive the
                // formatted lowest price and the raw price value as format arguments.
                Text(
                    text = stringResource(
                        id = if (isDiscounted || isTrialEligible)
                            R.string.free_trial_price_without_trial
                        else
                            R.string.free_trial_price_with_trial,
                        formatPrice(annualSubscriptionModel.findMinPrice()),
                        annualSubscriptionModel.findMinPrice().price
                    ),
                    modifier = Modifier.padding(horizontal = 12.dp),
                    textAlign = TextAlign.Center,
                    style = textStyle(textSize = TextSize.SMALL)
                )
                Spacer(modifier = Modifier.size(18.dp))
                // While loading, the purchase button is replaced by the spinner, so it cannot be
                // tapped again until the caller sets isLoading back to false.
                if (isLoading)
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(32.dp),
                        color = resolveAttrColor(attr = R.attr.secondaryColor)
                    )
                else {
                    // Sends the whole annual model in OnLaunchSubscriptionFlow, and the handler is
                    // expected to start the purchase. The label uses the same either-flag rule as
                    // the title.
                    RoundedIconButton(
                        onClick = {
                            onUiEvent(
                                UiEvent.SubscriptionUiEvent.OnLaunchSubscriptionFlow(
                                    annualSubscriptionModel
                                )
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        text = if (isDiscounted || isTrialEligible)
                            "Claim free trial"
                        else
                            "Start my free trial",
                        cornerRadius = 20.dp,
                        textStyle = textStyle(
                            textSize = TextSize.LARGE,
                            textWeight = TextWeight.SEMI_BOLD
                        )
                    )
                }
            }
            // A fixed 16dp gap separates the purchase block from the footer, with a further 12dp
            // after the footer at the very bottom.
            Spacer(modifier = Modifier.height(16.dp))
            FreeTrialFooter()
            Spacer(modifier = Modifier.size(12.dp))
        }
    }
}

/**
 * With both flags false and isLoading left at its default, this sample shows the 7-day title, the
 * with_trial price string and the "Start my free trial" button.
 */
@Composable
private fun PreviewFreeTrialPrompt() {
    FreeTrialPrompt(
        annualSubscriptionModel = SubscriptionModel(
            "",
            "",
            "",
            allPrices = listOf(
                SubscriptionPriceModel("", 120000, "INR"),
                SubscriptionPriceModel("", 120000, "INR"),
            ),
            tier = SubscriptionTier.Plus,
            period = SubscriptionTier.SubscriptionPeriod.ANNUAL
        ),
        onUiEvent = {},
        isDiscounted = false,
        isTrialEligible = false
    )
}

/**
 * The cross drawn in the prompt's close button.
 */
@Composable
fun CrossButton(modifier: Modifier = Modifier) {
    // Draws the ic_cross vector at 24dp, centred inside the 48dp IconButton that wraps it in
    // FreeTrialPrompt.
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_cross),
        contentDescription = "",
        modifier = modifier.size(24.dp),
    )
}
