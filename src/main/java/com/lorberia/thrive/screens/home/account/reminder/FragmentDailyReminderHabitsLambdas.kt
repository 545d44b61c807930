/*
 * Provides one stored composable, a lazy-list item extension that emits a fixed 12 dp vertical
 * spacer, reusable as list content.
 */
package com.lorberia.thrive.screens.home.account.reminder

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val habitsSpacerLambda: @Composable LazyItemScope.() -> Unit = {
  Spacer(modifier = Modifier.height(12.dp))
}
