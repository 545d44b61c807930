/*
 * Converts user progress between UserProgressEntity and a Realm-stored form whose primary key is
 * offset. Tasks become a Realm dictionary of task records, and day goals are stored as JSON
 * strings that are parsed back when read.
 */
package com.lorberia.thrive.data.entity.user

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.common.realm.transformValuesNotNull
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Every constructor parameter has a default, so on the JVM Kotlin also generates a no-argument
 * constructor.
 */
@JsonClass(generateAdapter = true)
open class UserProgressEntityRealm constructor(
    @PrimaryKey
    var offset: Long = 0,
    var tasks: RealmDictionary<UserProgressTaskEntityRealm?> = realmDictionaryOf(),
    var uid: String = "",
    var dayGoals: RealmList<String> = realmListOf(),
    override var id: String? = null,
    override var lastUpdatedMs: Long = 0
) : BaseModelRealm() {

    /**
     * Each day-goal string is parsed with DayGoalEntity.from, the reverse of the toJson call used
     * when writing.
     */
    fun toUserProgressEntity(): UserProgressEntity = UserProgressEntity(
        offset = offset,
        tasks = tasks.transformValuesNotNull { it.toUserProgressTaskEntity() },
        lastUpdatedMs = lastUpdatedMs,
        uid = uid,
        dayGoals = dayGoals.map { DayGoalEntity.from(it) },
        id = id
    )

    companion object {

        // The uid comes from the caller, not from entity.uid, so the record can be stored under a
        // chosen user.
        fun from(entity: UserProgressEntity, uid: String): UserProgressEntityRealm = UserProgressEntityRealm(
            offset = entity.offset,
            tasks = entity.tasks.mapValues { (_, task) -> UserProgressTaskEntityRealm.from(task) }.toRealmDictionary(),
            id = entity.id,
            lastUpdatedMs = entity.lastUpdatedMs,
            dayGoals = entity.dayGoals.map { it.toJson() }.toRealmList(),
            uid = uid
        )
    }

    /**
     * Does the same mapping as from, but takes uid from the entity through toString.
     */
    constructor(entity: UserProgressEntity) : this(
        offset = entity.offset,
        tasks = entity.tasks.mapValues { (_, task) -> UserProgressTaskEntityRealm.from(task) }.toRealmDictionary(),
        uid = entity.uid.toString(),
        dayGoals = entity.dayGoals.map { it.toJson() }.toRealmList(),
        id = entity.id,
        lastUpdatedMs = entity.lastUpdatedMs
    )
}
