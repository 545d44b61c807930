/*
 * Wraps GameItemEntityRealm.unlockLevel, a nullable Long, as a singleton mutable property
 * reference with untyped get and set.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmUnlockLevelField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "unlockLevel",
      "getUnlockLevel()Ljava/lang/Long;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).unlockLevel

  /**
   * A Long or null is stored; an Int such as 2 throws ClassCastException instead of widening.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).unlockLevel = value as Long?
  }
}
