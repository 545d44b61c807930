/*
 * Draws a tree picture layered over a round background, clipped to a circle. The QueueObject
 * overload turns the tree's stored names into drawable IDs, with fallbacks, then calls the
 * resource-ID overload. That overload stacks three images: the background centred, a small base
 * strip on the 20% line, and the tree between the 20% and 75% lines.
 */
package com.lorberia.thrive.common.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.QueueObject

@Composable
fun FullTreeView(
    modifier : Modifier = Modifier,
    @DrawableRes startRes:Int,
    @DrawableRes treeRes:Int
) {
    // Clipping the layout itself crops every child image to the circle, so oversized drawables
    // cannot spill past the round edge.
    ConstraintLayout(
        modifier = modifier.clip(CircleShape)
    ) {
        val (base, treeBottom, tree) = createRefs()
        // Guideline fractions are of the layout's height, so in a 120dp preview these sit at 24dp
        // and 90dp from the top.
        val topGuideline = createGuidelineFromTop(.2f)
        val bottomGuideline = createGuidelineFromTop(.75f)

        Image(
            painter = painterResource(id = startRes),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(base) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                }
        )
        // Later children draw above earlier ones, so this strip covers the background and the tree
        // then covers the strip.
        Image(
            painter = painterResource(R.drawable.ic_tree_bottom_bg),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(treeBottom) {
                    // Linking both top and bottom to the same guideline centres the 20dp strip on
                    // that line, leaving 10dp above and 10dp below it.
                    top.linkTo(topGuideline)
                    bottom.linkTo(topGuideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .height(20.dp)
                .width(36.dp)
        )
        Image(
            painter = painterResource(
                id = treeRes
            ),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(tree) {
                    // The tree's top is tied to the 20% line and its bottom to the 75% line.
                    top.linkTo(topGuideline)
                    bottom.linkTo(bottomGuideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Because the height wraps its content, the tree keeps its own height and is
                    // centred between the two lines.
                    height = Dimension.wrapContent
                }
        )
    }
}

@Composable
fun FullTreeView(
    modifier : Modifier = Modifier,
    tree: QueueObject
) {
    val context = LocalContext.current
    // A zero result is treated as not found, and ic_tree_bud is shown in its place.
    val treeResId:Int = Utils.getDrawableResId(context, tree.treeURI)
        .takeIf { it != 0 }
        ?: R.drawable.ic_tree_bud
    // A null backgroundURI falls back to a fixed name; otherwise "_circular" is appended, so
    // "meadow" looks up "meadow_circular".
    val backgroundResName = tree.backgroundURI?.plus("_circular") ?: "tree_land_blue_border"
    val backgroundResId: Int = Utils.getDrawableResId(context, backgroundResName)
        .takeIf { it != 0 }
        ?: R.drawable.ic_tree_blue
    FullTreeView(
        modifier = modifier,
        startRes = backgroundResId,
        treeRes = treeResId
    )
}

@Preview
@Composable
private fun PreviewTree() {
    FullTreeView(
        Modifier.size(120.dp),
        startRes = R.drawable.ic_tree_blue,
        treeRes = R.drawable.ic_tree_2
    )
}
