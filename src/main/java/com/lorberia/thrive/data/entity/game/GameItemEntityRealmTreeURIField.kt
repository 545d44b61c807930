/*
 * Wraps GameItemEntityRealm.treeURI as a singleton mutable property reference, reading and writing
 * it on an untyped receiver.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmTreeURIField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "treeURI", "getTreeURI()Ljava/lang/String;",
      0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).treeURI

  /**
   * Null is stored as is; a non-String value or a receiver of another class makes the cast throw.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).treeURI = value as String?
  }
}
