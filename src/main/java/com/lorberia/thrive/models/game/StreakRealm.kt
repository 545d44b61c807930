/*
 * Stores a streak as a Realm record keyed by id, readable by Moshi, and built either empty or from
 * a Streak.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Moshi reads the JSON key "syncToServer" into isSyncToServer.
 */
@JsonClass(generateAdapter = true)
open class StreakRealm(
    var streakType: String? = null,
    @Json(name = "syncToServer") @JvmField var isSyncToServer: Boolean = false,
    var streakRules: RealmList<Int> = realmListOf(), // threshold levels
    var description: String? = null,
    @PrimaryKey override var id: String?
) : BaseModelRealm() {

    /**
     * Makes an empty record with a null id and default fields.
     */
    constructor() : this(id = null)

    /**
     * Keeps only each rule's threshold, so rules with thresholds 3 and 7 give [3, 7]; null rules
     * give an empty list, and streakType is stored by its name.
     */
    constructor(streak: Streak) : this(
        streakType = streak.streakType?.name,
        isSyncToServer = streak.isSyncToServer,
        streakRules = streak.streakRules?.map { it.threshold }?.toRealmList() ?: realmListOf(),
        description = streak.description,
        id = streak.id
    )
}
