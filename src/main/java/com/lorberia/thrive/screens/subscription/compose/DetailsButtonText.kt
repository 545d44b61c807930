package com.lorberia.thrive.screens.subscription.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration

import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.text.TextSize
import com.lorberia.thrive.common.ui.compose.text.textStyle

// Content of a TextButton in the subscription details screen
internal val detailsButtonText: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(id = R.string.subscription_details_manage),
          style = textStyle(textSize = TextSize.LARGE, textDecoration =
          TextDecoration.Underline))
    }
