/*
 * Wraps GameItemEntityRealm.mediumSaplingURI as a singleton mutable property reference whose get
 * and set take an untyped receiver.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmMediumSaplingURIField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "mediumSaplingURI",
      "getMediumSaplingURI()Ljava/lang/String;", 0) {
  public override fun `get`(receiver: Any?): Any? =
      (receiver as GameItemEntityRealm).mediumSaplingURI

  /**
   * A String or null is stored unchanged; any other value type throws ClassCastException.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).mediumSaplingURI = value as String?
  }
}
