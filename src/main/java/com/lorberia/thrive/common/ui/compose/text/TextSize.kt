/*
 * Size steps that the two text style builders map to sp.
 */
package com.lorberia.thrive.common.ui.compose.text

enum class TextSize {
    SMALL, MEDIUM, LARGE, EXTRA_LARGE
}
