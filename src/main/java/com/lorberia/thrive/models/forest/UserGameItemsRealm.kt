/*
 * Converts game item collections between this Realm-stored form and the plain UserGameItems
 * entity, mapping each item through GameItemRealm both ways and carrying lastUpdatedMs and id
 * across.
 */
package com.lorberia.thrive.models.forest

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModelRealm
import com.lorberia.thrive.models.GameItemRealm
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

@JsonClass(generateAdapter = true)
open class UserGameItemsRealm(
    var objects: RealmList<GameItemRealm> = realmListOf(),
    override var lastUpdatedMs: Long = 0,
    override var id: String? = "") : BaseModelRealm(), RealmObject {

    /**
     * The constructor call here passes only objects and lastUpdatedMs, so id is copied afterwards
     * inside apply.
     */
    fun toEntity(): UserGameItems {
        val gameList = this.objects.map { it.toEntity() }
        return UserGameItems(objects = gameList.toMutableList(),
            lastUpdatedMs = this.lastUpdatedMs).apply {
            id = this@UserGameItemsRealm.id
        }
    }

    companion object {
        fun fromEntity(entity: UserGameItems): UserGameItemsRealm {
            // An empty entity list yields an empty RealmList.
            val objectListRealm = entity.objects.map { GameItemRealm.from(it) }.toRealmList()
            return UserGameItemsRealm(objects = objectListRealm,
                lastUpdatedMs = entity.lastUpdatedMs,
                id = entity.id)
        }
    }

}
