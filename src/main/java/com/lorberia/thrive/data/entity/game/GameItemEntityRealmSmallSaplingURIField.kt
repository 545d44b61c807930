/*
 * Wraps GameItemEntityRealm.smallSaplingURI as a singleton mutable property reference, reading and
 * writing it on an untyped receiver.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmSmallSaplingURIField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "smallSaplingURI",
      "getSmallSaplingURI()Ljava/lang/String;", 0) {
  public override fun `get`(receiver: Any?): Any? =
      (receiver as GameItemEntityRealm).smallSaplingURI

  /**
   * A String or null is stored unchanged; any other value, or a receiver of another class, throws
   * ClassCastException.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).smallSaplingURI = value as String?
  }
}
