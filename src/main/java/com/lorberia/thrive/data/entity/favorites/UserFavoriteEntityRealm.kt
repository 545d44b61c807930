/*
 * Converts a user's favourites between this Realm record and the plain UserFavoriteEntity, field
 * by field. Each task is converted with FavouriteTaskRealm's toEntity or from.
 */
package com.lorberia.thrive.data.entity.favorites

import com.lorberia.thrive.domain.model.favorites.FavouriteTaskRealm
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of one user's favourites, one record per uid; tasks are keyed by task id.
 */
open class UserFavoriteEntityRealm(
    @PrimaryKey
    var uid: String = "",
    override var id: String? = null,
    var articleTasks: RealmDictionary<FavouriteTaskRealm?> = realmDictionaryOf(),
    var meditationTasks: RealmDictionary<FavouriteTaskRealm?> = realmDictionaryOf(),
    override var lastUpdatedMs: Long = 0L,
) : BaseModelRealm() {

    /**
     * Null task values are dropped, so a key that maps to null in Realm is absent from the entity;
     * e.g. {"a": task, "b": null} gives {"a": entity}. A round trip back through from therefore
     * loses such keys.
     */
    fun toEntity(): UserFavoriteEntity = UserFavoriteEntity(
        uid = uid,
        id = id,
        articleTasks = articleTasks.entries.mapNotNull { (key, task) -> task?.let { key to it.toEntity() } }.toMap().toMutableMap(),
        meditationTasks = meditationTasks.entries.mapNotNull { (key, task) -> task?.let { key to it.toEntity() } }.toMap().toMutableMap(),
        lastUpdatedMs = lastUpdatedMs,
    )

    companion object {
        // Builds a fresh record from the entity's maps; nothing is written to Realm here.
        fun from(entity: UserFavoriteEntity): UserFavoriteEntityRealm = UserFavoriteEntityRealm(
            uid = entity.uid,
            id = entity.id,
            articleTasks = entity.articleTasks.mapValues { FavouriteTaskRealm.from(it.value) }.toRealmDictionary(),
            meditationTasks = entity.meditationTasks.mapValues { FavouriteTaskRealm.from(it.value) }.toRealmDictionary(),
            lastUpdatedMs = entity.lastUpdatedMs,
        )
    }
}
