/*
 * Wraps GameItemEntityRealm.additionalInfo as a singleton mutable property reference, so callers
 * can read and write it through get and set without a typed receiver.
 */
package com.lorberia.thrive.data.entity.game

import io.realm.kotlin.types.RealmDictionary
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GameItemEntityRealmAdditionalInfoField :
  MutablePropertyReference1Impl(GameItemEntityRealm::class.java, "additionalInfo",
      "getAdditionalInfo()Lio/realm/kotlin/types/RealmDictionary;", 0) {
  public override fun `get`(receiver: Any?): Any? =
      (receiver as GameItemEntityRealm).additionalInfo

  /**
   * The cast checks only the RealmDictionary class, because its String? type argument is erased at
   * runtime.
   */
  public override fun `set`(receiver: Any?, value: Any?) {
    (receiver as GameItemEntityRealm).additionalInfo = value as RealmDictionary<String?>
  }
}
