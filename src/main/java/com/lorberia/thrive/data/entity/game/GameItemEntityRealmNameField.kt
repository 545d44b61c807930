/*
 * Wraps GameItemEntityRealm.name as a singleton mutable property reference for reading and writing
 * it without a typed receiver.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmNameField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "name", "getName()Ljava/lang/String;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).name

  /**
   * Null is stored as is; a non-String value fails the cast.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).name = value as String?
  }
}
