/*
 * Passes each semantics receiver, together with the captured Measurer, to a ConstraintLayout
 * tooling helper; CalendarContentLambda attaches it to its layout modifier.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.ToolingUtilsKt

class ConstraintLayoutToolingSemantics(private val measurer: Measurer) :
  Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
    ToolingUtilsKt.a(semanticsPropertyReceiver, measurer)
  }
}
