/*
 * Turns a UserGameProgress into a shape Realm can store: owned objects and streaks become JSON
 * strings made by the shared Moshi instance, while reward quantities stay as longs keyed by reward
 * name. The secondary constructor is the only conversion path shown, and anything reading these
 * strings back must parse them with the same UserObject and UserStreak adapters. A null objects
 * list, rewardQty map or userStreaks map becomes an empty Realm collection rather than null.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.models.BaseModelRealm
import com.lorberia.thrive.models.UserObject
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of a [UserGameProgress], keyed by id. Objects and streaks are kept as JSON strings.
 */
@JsonClass(generateAdapter = true)
open class UserGameProgressRealm(
    var objects: RealmList<String> = realmListOf(),
    var rewardQty: RealmDictionary<Long> = realmDictionaryOf(),
    var userStreaks: RealmDictionary<String> = realmDictionaryOf(),
    var level: Int = 1,
    var levelID: String? = null,
    var createdAtMs: Long = 0,
    var updatedAtMs: Long = 0,
    var xSaplingPos: Long = 0,
    var ySaplingPos: Long = 0,
    var subscriber: String = "",
    var saplingPlanted: Boolean = false,
    @PrimaryKey override var id: String? = null,
    override var lastUpdatedMs: Long = 0,
    var uid: String = "",
) : BaseModelRealm() {

    /**
     * [isAddSynced] marks a copy of progress the server already holds (every caller passes true);
     * such a copy keeps the progress's own lastUpdatedMs, any other is stamped now.
     */
    constructor(progress: UserGameProgress, isAddSynced: Boolean) : this(
        objects = progress.objects.orEmpty().map {
            // Each UserObject becomes one string entry, in the same order, so two objects give a
            // RealmList of two JSON strings.
            MoshiConverter.getInstance().moshi.adapter(UserObject::class.java).toJson(it)
        }.toRealmList(),
        rewardQty = progress.rewardQty.orEmpty().toRealmDictionary(),
        userStreaks = progress.userStreaks.orEmpty().mapValues {
            // Keys stay as they are; only the UserStreak values are serialized, one JSON string
            // per key.
            MoshiConverter.getInstance().moshi.adapter(UserStreak::class.java).toJson(it.value)
        }.toRealmDictionary(),
        level = progress.level,
        levelID = progress.levelID,
        createdAtMs = progress.createdAtMs,
        updatedAtMs = progress.updatedAtMs,
        xSaplingPos = progress.xSaplingPos,
        ySaplingPos = progress.ySaplingPos,
        subscriber = progress.subscriber,
        saplingPlanted = progress.saplingPlanted,
        id = progress.id,
        lastUpdatedMs = if (isAddSynced) progress.lastUpdatedMs else System.currentTimeMillis(),
        uid = progress.uid,
    )
}
