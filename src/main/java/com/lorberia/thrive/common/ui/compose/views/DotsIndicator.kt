/*
 * Draws a horizontal page indicator as a LazyRow with one item per index from 0 until count. The
 * item whose index equals selected is a wider 10x6 dp pill, and every other item is a 6x6 dp dot.
 * Both colors default to tertiary color resources, and the caller can override them. A count of
 * zero or less gives an empty row, and a selected value outside 0 until count highlights no dot.
 */
package com.lorberia.thrive.common.ui.compose.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorberia.thrive.R

@Composable
fun DotsIndicator(
    count: Int,
    selected: Int,
    modifier: Modifier = Modifier,
    selectedColor: Color = colorResource(R.color.color_tertiary_400),
    unselectedColor: Color = colorResource(R.color.color_tertiary_300)
) {
    LazyRow(modifier = modifier.padding(2.dp)) {
        // Each index becomes its own lazy item, with a 3 dp spacer on each side of its shape.
        repeat(count) { index ->
            item {
                Spacer(modifier = Modifier.size(3.dp))
                if (index == selected) {
                    Card(
                        modifier = Modifier
                            .height(6.dp)
                            .width(10.dp),
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = selectedColor
                        ),
                        elevation = CardDefaults.cardElevation(
                            defaultElevation = 0.dp
                        )
                    ) {}
                } else {
                    // RoundedCornerShape clamps its radius to half the shorter side, so the 20 dp
                    // radius turns this 6 dp square into a circle and the pill above into a
                    // stadium; zero elevation keeps both shapes flat.
                    Card(
                        modifier = Modifier.size(6.dp),
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = unselectedColor
                        ),
                        elevation = CardDefaults.cardElevation(
                            defaultElevation = 0.dp
                        )
                    ) {}
                }
                Spacer(modifier = Modifier.size(3.dp))
            }
        }
    }
}


@Preview
@Composable
fun PreviewDotsIndicator() {
    // Shows four dots with the second one (index 1) drawn as the pill.
    DotsIndicator(4, 1)
}
