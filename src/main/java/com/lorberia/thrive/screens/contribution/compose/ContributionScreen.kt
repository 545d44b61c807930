/*
 * Renders a screen that asks the user to pick a contribution amount and send it: a header with a
 * back button, a logo and texts, a grid of amount cards, and a purchase button. ContributionScreen
 * takes the amount list and the current selection from its caller and reports back, card and
 * purchase taps through onUiEvent. It does not store the selection itself. A card is highlighted
 * when its title equals the passed model's title, so the highlight changes only after the caller
 * supplies a new model. The only local state is expanded, which controls how many cards the grid
 * shows.
 */
package com.lorberia.thrive.screens.contribution.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.button.RoundedIconButton
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle
import com.lorberia.thrive.common.ui.compose.text.textStyleFixedColor
import com.lorberia.thrive.screens.contribution.ContributionModel
import com.lorberia.thrive.screens.contribution.event.ContributionUiEvent

/**
 * Draws one amount as a clickable card. The selected flag switches both the border colour and the
 * text weight, so the chosen card stands out in two ways.
 */
@Suppress("LongMethod")
@Composable
fun ContributionCard(
    contributionModel: ContributionModel,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole card is the click target, and the tap is passed straight to the caller's onClick.
    // The border is always 2dp wide, so the card's size does not shift when the selection changes.
    Card(
        onClick = onClick,
        colors = CardDefaults.cardColors(containerColor = resolveAttrColor(R.attr.colorSurface)),
        shape = RoundedCornerShape(8.dp),
        modifier = modifier,
        border = BorderStroke(
            width = 2.dp,
            color = if (selected) {
                resolveAttrColor(R.attr.colorOnSurface)
            } else {
                colorResource(id = R.color.material_on_surface_disabled)
            },
        ),
    ) {
        // softWrap is false and maxLines is 1, so a price wider than its grid cell is cut off at
        // the card edge instead of wrapping and making that card taller than the others.
        Text(
            text = contributionModel.price.price,
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            softWrap = false,
            maxLines = 1,
            textAlign = TextAlign.Center,
            style = textStyle(
                textSize = TextSize.LARGE,
                textWeight = if (selected) TextWeight.BOLD else TextWeight.REGULAR,
            ),
        )
    }
}

/**
 * The caller owns both contributionItems and model. The card taps only send OnItemSelect, and the
 * button reflects whatever model the caller passes back.
 */
@Suppress("LongMethod")
@Composable
fun ContributionScreen(
    onUiEvent: (ContributionUiEvent) -> Unit,
    contributionItems: List<ContributionModel>,
    modifier: Modifier = Modifier,
    model: ContributionModel? = null,
) {
    // Keying remember on contributionItems resets expanded to false whenever a list that is not
    // equal to the previous one arrives. The grid then collapses back to three cards. Recomposing
    // with the same list keeps the current state.
    var expanded by remember(contributionItems) { mutableStateOf(false) }

    Surface(
        modifier = modifier,
        color = colorResource(id = R.color.material_grey),
    ) {
        // The whole column scrolls, so the header, grid and button can be reached on short
        // screens. This is also why the grid below needs a height cap.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back tap is only reported. Leaving the screen is up to the caller's handler.
                IconButton(
                    onClick = {
                        onUiEvent(ContributionUiEvent.OnBackClick)
                    },
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_round_arrow_back),
                        contentDescription = "",
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = stringResource(id = R.string.contribution_screen_title),
                    style = textStyleFixedColor(
                        textWeight = TextWeight.BOLD,
                    ),
                )
            }

            Spacer(modifier = Modifier.height(48.dp))

            Image(
                painter = painterResource(id = R.drawable.ic_logo_material),
                contentDescription = "",
                modifier = Modifier.size(56.dp),
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(id = R.string.support_our_app),
                style = textStyleFixedColor(
                    textSize = TextSize.LARGE,
                    textWeight = TextWeight.BOLD,
                ),
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                modifier = Modifier.padding(24.dp),
                text = stringResource(id = R.string.contribution_screen_description),
                textAlign = TextAlign.Center,
                style = textStyle(
                    textSize = TextSize.LARGE,
                ),
            )

            Spacer(modifier = Modifier.height(18.dp))

            // A lazy grid inside a vertically scrolling column cannot be measured with unbounded
            // height, so heightIn caps it at 480dp. Adaptive columns fit as many 96dp-minimum
            // columns as the width allows, counting the 12dp gaps. For example, a 328dp-wide grid
            // gives (328+12)/(96+12) ≈ 3.1, so 3 columns of about 101dp each.
            LazyVerticalGrid(
                modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp).padding(horizontal = 16.dp),
                columns = GridCells.Adaptive(minSize = 96.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // While collapsed, only the first three items are shown. take returns the whole
                // list when it is shorter, and an empty list yields no cards. With 7 items, the
                // grid shows 3 collapsed and 7 expanded.
                val filteredItems = contributionItems.take(if (expanded) contributionItems.size else 3)
                for (contributionItem in filteredItems) {
                    // Selection is matched by title, not by object identity, so two items that
                    // share a title are both drawn as selected.
                    val selected = contributionItem.title == model?.title

                    // Each card is added as its own grid item inside the loop. Each onClick lambda
                    // captures that card's contributionItem.
                    item {
                        ContributionCard(
                            contributionModel = contributionItem,
                            selected = selected,
                            onClick = {
                                onUiEvent(ContributionUiEvent.OnItemSelect(contributionItem))
                            },
                        )
                    }
                }
            }

            // The "or more" link appears only while the grid is collapsed. Tapping it sets
            // expanded, which removes the link, and nothing on this screen sets expanded back.
            // Only a changed contributionItems resets it.
            if (!expanded) {
                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        text = "or ",
                        style = textStyle(
                            textWeight = TextWeight.SEMI_BOLD,
                            textColor = TextColor.SECONDARY,
                        ),
                    )
                    Text(
                        text = "more",
                        modifier = Modifier.clickable {
                            expanded = true
                        },
                        textDecoration = TextDecoration.Underline,
                        style = textStyle(
                            textWeight = TextWeight.SEMI_BOLD,
                            textColor = TextColor.SECONDARY,
                        ),
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The column scrolls, so the weighted spacer takes no space and the purchase button
            // follows the grid, reachable on a short screen.
            Spacer(modifier = Modifier.weight(1f))

            // The button is enabled only while model is non-null, and its label then shows the
            // selected price. The model?.also in onClick also guards against a null model, so
            // OnPurchaseClick is only ever sent with a real selection.
            RoundedIconButton(
                modifier = Modifier.padding(horizontal = 12.dp),
                enabled = model != null,
                text = if (model != null) "Send ${model.price.price}" else "Select Amount",
                cornerRadius = 18.dp,
                onClick = {
                    model?.also { m ->
                        onUiEvent(ContributionUiEvent.OnPurchaseClick(m))
                    }
                },
            )

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
