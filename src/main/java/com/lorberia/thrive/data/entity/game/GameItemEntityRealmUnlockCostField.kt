/*
 * Wraps GameItemEntityRealm.unlockCost, a nullable Long, as a singleton mutable property reference
 * with untyped get and set.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmUnlockCostField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "unlockCost",
      "getUnlockCost()Ljava/lang/Long;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).unlockCost

  /**
   * Only a Long or null passes; an Int such as 100 throws rather than becoming 100L.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).unlockCost = value as Long?
  }
}
