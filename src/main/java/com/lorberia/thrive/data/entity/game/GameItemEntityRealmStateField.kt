/*
 * Wraps GameItemEntityRealm.state as a singleton mutable property reference usable with an untyped
 * receiver.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmStateField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "state", "getState()Ljava/lang/String;",
      0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).state

  /**
   * Null is stored as is; a non-String value throws ClassCastException.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).state = value as String?
  }
}
