/*
 * Wraps GameItemEntityRealm.backgroundURI as a singleton mutable property reference whose get and
 * set take an untyped receiver.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmBackgroundURIField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "backgroundURI",
      "getBackgroundURI()Ljava/lang/String;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).backgroundURI

  /**
   * A null value is stored as is; a non-String value throws ClassCastException.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).backgroundURI = value as String?
  }
}
