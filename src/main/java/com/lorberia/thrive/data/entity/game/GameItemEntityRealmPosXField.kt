/*
 * Wraps GameItemEntityRealm.posX, a nullable Long, as a singleton mutable property reference for
 * untyped get and set.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmPosXField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "posX", "getPosX()Ljava/lang/Long;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).posX

  /**
   * Only a Long or null passes; an Int such as 3 throws rather than widening to 3L.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).posX = value as Long?
  }
}
