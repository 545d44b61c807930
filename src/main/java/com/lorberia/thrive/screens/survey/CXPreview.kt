package com.lorberia.thrive.screens.survey

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a survey composable in the light and the dark theme.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class CXPreview
