/*
 * Wraps GameItemEntityRealm.type as a singleton mutable property reference usable with an untyped
 * receiver.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmTypeField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "type", "getType()Ljava/lang/String;",
      0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).type

  /**
   * Accepts a String or null; any other value type throws ClassCastException.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).type = value as String?
  }
}
