/*
 * Wraps GameItemEntityRealm.id as a singleton mutable property reference usable with an untyped
 * receiver.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmIdField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "id", "getId()Ljava/lang/String;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).id

  /**
   * A String or null is written through unchanged; any other type throws ClassCastException.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).id = value as String?
  }
}
