/*
 * Wraps GameItemEntityRealm.desc as a singleton mutable property reference for untyped get and set
 * calls.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmDescField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "desc", "getDesc()Ljava/lang/String;",
      0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).desc

  /**
   * Null is stored as is; a receiver that is not a GameItemEntityRealm makes the cast throw.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).desc = value as String?
  }
}
