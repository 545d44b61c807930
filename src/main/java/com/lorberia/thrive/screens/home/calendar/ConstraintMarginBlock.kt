/*
 * Puts a composable's top at the parent's top, offset by a margin read from a shared float
 * reference on each call, and links its end to the parent's start with 16 dp.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Ref

class ConstraintMarginBlock(private val margin: Ref.FloatRef) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(constraints.parent.top, margin = margin.element.dp)
        constraints.end.linkTo(constraints.parent.start, margin = 16.dp)
    }
}
