/*
 * Wraps GameItemEntityRealm.parentType as a singleton mutable property reference whose get and set
 * take an untyped receiver.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmParentTypeField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "parentType",
      "getParentType()Ljava/lang/String;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).parentType

  /**
   * Accepts a String or null; any other value or receiver type throws ClassCastException.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).parentType = value as String?
  }
}
