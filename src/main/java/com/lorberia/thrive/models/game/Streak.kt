/*
 * Holds a streak's type, rules, description and sync flag for Moshi JSON and Android parcels, and
 * can be built from a StreakRealm.
 */
package com.lorberia.thrive.models.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Streak(
    var streakType: StreakType? = null,

    @JvmField
    @Json(name = "syncToServer")
    var isSyncToServer: Boolean = false,

    var streakRules: List<StreakRule>? = null,

    var description: String? = null,
    override var id: String? = null
) : BaseEntity() {

    /**
     * streakType is found by enum constant name with valueOf, which throws for an unknown name; a
     * null name gives null. Each stored rule is turned into a StreakRule through toInt.
     */
    constructor(streakRealm: StreakRealm): this(
        streakType = streakRealm.streakType?.let { StreakType.valueOf(it) },
        isSyncToServer = streakRealm.isSyncToServer,
        streakRules = streakRealm.streakRules.map { StreakRule(it.toInt()) }.toMutableList(),
        description = streakRealm.description,
        id = streakRealm.id
    )

}
