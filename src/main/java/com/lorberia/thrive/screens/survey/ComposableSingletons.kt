/*
 * Supplies fixed composable content for the survey headers: a skip label for the full-screen
 * header and a tinted close icon for the inline header. Each is a val in a nested object, so it is
 * built once and every use shares the same lambda instance.
 */
package com.lorberia.thrive.screens.survey

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.compose.color.resolveAttrColor
import com.lorberia.thrive.common.ui.compose.text.TextColor
import com.lorberia.thrive.common.ui.compose.text.TextWeight
import com.lorberia.thrive.common.ui.compose.text.textStyle

object ComposableSingletons
{

  object FullScreenSurveyHeaderKt
  {

    // Label of the header's skip button
    @JvmField
    val skipButtonLambda : @Composable RowScope.() -> Unit = {
      val str = "SKIP"
      Text(str, style = textStyle(textWeight = TextWeight.SEMI_BOLD, textColor = TextColor.SECONDARY))
    }

  }

  object InlineSurveyHeaderKt
  {

    // Close icon tinted with the theme's primary text color
    @JvmField
    val closeIconLambda : @Composable () -> Unit = {
      val iconColor = resolveAttrColor(android.R.attr.textColorPrimary)
      Icon(ImageVector.vectorResource(R.drawable.ic_close),
        "Close Survey",
        tint = iconColor)
    }

  }

}
