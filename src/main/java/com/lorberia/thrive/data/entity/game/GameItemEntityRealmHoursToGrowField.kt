/*
 * Wraps GameItemEntityRealm.hoursToGrow, a nullable Int, as a singleton mutable property reference
 * with untyped get and set.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmHoursToGrowField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "hoursToGrow",
      "getHoursToGrow()Ljava/lang/Integer;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).hoursToGrow

  /**
   * The value must already be an Int or null; a Long such as 5L throws ClassCastException instead
   * of being converted.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).hoursToGrow = value as Int?
  }
}
