/*
 * Wraps GameItemEntityRealm.treeMarker as a singleton mutable property reference for untyped get
 * and set calls.
 */
package com.lorberia.thrive.data.entity.game

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmTreeMarkerField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "treeMarker",
      "getTreeMarker()Ljava/lang/String;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).treeMarker

  /**
   * A String or null is written through unchanged; any other value throws ClassCastException.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).treeMarker = value as String?
  }
}
