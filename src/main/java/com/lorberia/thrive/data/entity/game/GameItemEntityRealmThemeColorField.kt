/*
 * Wraps GameItemEntityRealm.themeColor as a singleton mutable property reference whose get and set
 * take an untyped receiver.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmThemeColorField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "themeColor",
      "getThemeColor()Ljava/lang/String;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).themeColor

  /**
   * Accepts a String or null; any other value type throws ClassCastException.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).themeColor = value as String?
  }
}
