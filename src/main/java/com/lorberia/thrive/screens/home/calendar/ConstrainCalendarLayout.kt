/*
 * Constrains a composable to all four edges of its parent ConstraintLayout, so it spans the parent
 * or sits centered when smaller.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainCalendarLayout : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
