/*
 * Wraps GameItemEntityRealm.posY, a nullable Long, as a singleton mutable property reference for
 * untyped get and set.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmPosYField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "posY", "getPosY()Ljava/lang/Long;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).posY

  /**
   * An Int such as 7 throws ClassCastException here, because only Long or null passes the cast.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).posY = value as Long?
  }
}
