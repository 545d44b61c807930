/*
 * Wraps GameItemEntityRealm.lastUpdatedMs, a non-null Long, as a singleton mutable property
 * reference with untyped get and set.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmLastUpdatedMsField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "lastUpdatedMs",
      "getLastUpdatedMs()J", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).lastUpdatedMs

  /**
   * Any Number is converted to Long, so Int 5 stores 5L and Double 2.9 stores 2; a null value
   * throws.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).lastUpdatedMs = (value as Number).toLong()
  }
}
