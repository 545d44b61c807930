/*
 * Untyped get and set for GameItemRealm.themeColor, whose getter the descriptor gives as returning
 * java.lang.String.
 */
package com.lorberia.thrive.models

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object ThemeColorProperty : MutablePropertyReference1Impl(
    GameItemRealm::class.java,
    "themeColor",
    "getThemeColor()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as GameItemRealm).themeColor

    /**
     * Stores the String as given, null included, with no format check.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GameItemRealm).themeColor = value as String?
    }
}
