/*
 * Wraps GameItemEntityRealm.cost as a singleton mutable property reference, reading and writing
 * the dictionary on an untyped receiver.
 */
package com.lorberia.thrive.data.entity.game

import io.realm.kotlin.types.RealmDictionary
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmCostField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "cost",
      "getCost()Lio/realm/kotlin/types/RealmDictionary;", 0) {
  public override fun `get`(receiver: Any?): Any? = (receiver as GameItemEntityRealm).cost

  /**
   * Only the RealmDictionary class is checked here; the Long? element type is erased at runtime.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).cost = value as RealmDictionary<Long?>
  }
}
