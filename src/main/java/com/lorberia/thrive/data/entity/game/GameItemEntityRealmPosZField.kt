/*
 * Wraps GameItemEntityRealm.posZ, a nullable Long, as a singleton mutable property reference for
 * untyped get and set.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmPosZField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "posZ", "getPosZ()Ljava/lang/Long;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).posZ

  /**
   * A Long or null is stored; any other Number type throws instead of being converted.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).posZ = value as Long?
  }
}
