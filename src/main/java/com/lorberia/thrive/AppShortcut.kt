package com.lorberia.thrive

/**
 * Represents the fields of an app shortcut.
 *
 * @property id The id of the shortcut.
 * @property shortLabel The text that appears on the shortcut icon.
 * @property longLabel The text that appears in the long press menu popup of the shortcut icon.
 */

data class AppShortcut(
    val id: String?,
    val shortLabel: String?,
    val longLabel: String?
)
