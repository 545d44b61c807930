/*
 * Weight steps that pick both a FontWeight and a font file.
 */
package com.lorberia.thrive.common.ui.compose.text

enum class TextWeight {
    REGULAR, SEMI_BOLD, BOLD, EXTRA_BOLD
}
