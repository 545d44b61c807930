/*
 * Chooses which theme text color attribute textStyle resolves.
 */
package com.lorberia.thrive.common.ui.compose.text

enum class TextColor {
    PRIMARY, SECONDARY
}
