/*
 * Maps UserProgressMetaDataEntity to and from a Realm object, in both directions. Each
 * dayCompletionMap value crosses as a JSON string: from encodes it with Moshi, and
 * toUserProgressMetaDataEntity parses it back into a map of floats. The start date is stored only
 * as startDateMs, and the Timestamp is rebuilt from it through Utils.toMidnightDate on the way
 * back.
 */
package com.lorberia.thrive.data.entity.user

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.common.realm.transformValuesNotNull
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.ext.emptyRealmDictionary
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.Date

/**
 * Every parameter has a default, so the class can be built with no arguments. The startDate
 * default is computed from whatever startDateMs was passed in the same call.
 */
@JsonClass(generateAdapter = true)
public open class UserProgressMetaDataEntityRealm(public var uid: String = "",
        public var dayCompletionMap: RealmDictionary<String?> = emptyRealmDictionary(),
        @PrimaryKey override var id: String? = "", override var lastUpdatedMs: Long = 0L,
        public var totalMeditationMinutes: Long = 0L, public var startDateMs: Long = 0L,
        // Not stored in Realm; the persisted value is startDateMs.
        @Ignore public var startDate: Timestamp = Timestamp(Utils.toMidnightDate(Date(startDateMs)))) :
        BaseModelRealm(), RealmObject {
  /**
   * startDate is rebuilt from startDateMs, not taken from the ignored startDate field, so setting
   * only startDate has no effect on the result.
   */
  public fun toUserProgressMetaDataEntity(): UserProgressMetaDataEntity = UserProgressMetaDataEntity(uid=uid, dayCompletionMap=dayCompletionMap.transformValuesNotNull {
          // Moshi reads JSON numbers as Double, and each one is narrowed to Float, so 0.5 becomes
          // 0.5f. A stored "null" fails requireNotNull, and a non-numeric value fails the Number
          // cast.
          requireNotNull(MoshiConverter.instance.moshi.adapter(Map::class.java).fromJson(it)).let { map ->
              (map as Map<String, Any?>).mapValues { (_, value) ->
                      (value as Number).toDouble().toFloat()
                  }
          }
      }, startDate=Timestamp(
          Utils.toMidnightDate(
              Date(startDateMs)
          )
      ), totalMeditationMinutes=totalMeditationMinutes, id=id, lastUpdatedMs=lastUpdatedMs)

  public companion object {
    // startDateMs keeps the raw epoch milliseconds of entity.startDate. The midnight adjustment
    // happens only when converting back.
    public fun from(entity: UserProgressMetaDataEntity): UserProgressMetaDataEntityRealm =
        UserProgressMetaDataEntityRealm(
      uid = entity.uid,
      dayCompletionMap = entity.dayCompletionMap.mapValues { entry ->
              MoshiConverter.instance.moshi.adapter(Map::class.java).toJson(entry.value)
          }.toRealmDictionary(),
      id = entity.id,
      lastUpdatedMs = entity.lastUpdatedMs,
      startDateMs = entity.startDate.toDate().time,
      startDate = entity.startDate,
      totalMeditationMinutes = entity.totalMeditationMinutes
    )
  }
}
