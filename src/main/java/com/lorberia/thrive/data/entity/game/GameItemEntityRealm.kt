/*
 * A Realm record of a shop item, marked @JsonClass so Moshi generates a JSON adapter for it.
 * toEntity and from copy the same set of fields both ways between this record and GameItemEntity.
 * Along the way, they turn the cost and additionalInfo Realm dictionaries into plain maps and
 * back.
 */
package com.lorberia.thrive.data.entity.game

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.types.annotations.PrimaryKey
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.types.RealmDictionary

/**
 * Realm record of a shop item ([GameItemEntity]), keyed by id.
 */
@JsonClass(generateAdapter = true)
open class GameItemEntityRealm(
    var name: String? = null,
    var desc: String? = null,
    var cost: RealmDictionary<Long?> = realmDictionaryOf(),
    var type: String? = null,
    var posX: Long? = null,
    var posY: Long? = null,
    var posZ: Long? = null,
    var isPositionAllocated: Boolean? = null,
    var parentId: String? = null,
    var state: String? = null,
    var parentType: String? = null,
    var additionalInfo: RealmDictionary<String?> = realmDictionaryOf(),
    var unlockCost: Long? = null,
    var unlockLevel: Long? = null,
    var smallSaplingURI: String? = null,
    var mediumSaplingURI: String? = null,
    var largeSaplingURI: String? = null,
    var treeMarker: String? = null,
    var themeColor: String? = null,
    var treeURI: String? = null,
    var backgroundURI: String? = null,
    var hoursToGrow: Int? = null,
    override var lastUpdatedMs: Long = 0,
    @PrimaryKey override var id: String? = null,
) : BaseModelRealm() {

    /**
     * cost keeps its null values when copied, while additionalInfo drops entries whose value is
     * null: {"k": null} in Realm gives an empty additionalInfo map in the entity.
     */
    fun toEntity(): GameItemEntity = GameItemEntity(
        name = name,
        desc = desc,
        cost = cost.toMutableMap(),
        type = type,
        posX = posX,
        posY = posY,
        posZ = posZ,
        isPositionAllocated = isPositionAllocated,
        parentId = parentId,
        state = state,
        parentType = parentType,
        additionalInfo = additionalInfo.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
        unlockCost = unlockCost,
        unlockLevel = unlockLevel,
        smallSaplingURI = smallSaplingURI,
        mediumSaplingURI = mediumSaplingURI,
        largeSaplingURI = largeSaplingURI,
        backgroundURI = backgroundURI,
        themeColor = themeColor,
        treeMarker = treeMarker,
        hoursToGrow = hoursToGrow,
        treeURI = treeURI,
    ).also {
        // id and lastUpdatedMs are not arguments of the constructor call above, so the record's
        // key and timestamp reach the entity only through these two assignments.
        it.id = id
        it.lastUpdatedMs = lastUpdatedMs
    }

    companion object {
        /**
         * A null cost or additionalInfo becomes an empty dictionary, so after a round trip null
         * and empty can no longer be told apart. Each additionalInfo value is cast to String? to
         * fit the dictionary's value type.
         */
        fun from(item: GameItemEntity): GameItemEntityRealm = GameItemEntityRealm(
            name = item.name,
            desc = item.desc,
            cost = (item.cost ?: emptyMap<String, Long?>()).toRealmDictionary(),
            type = item.type,
            posX = item.posX,
            posY = item.posY,
            posZ = item.posZ,
            isPositionAllocated = item.isPositionAllocated,
            parentId = item.parentId,
            state = item.state,
            parentType = item.parentType,
            additionalInfo = (item.additionalInfo ?: emptyMap()).mapValues { it.value as String? }.toRealmDictionary(),
            unlockCost = item.unlockCost,
            unlockLevel = item.unlockLevel,
            smallSaplingURI = item.smallSaplingURI,
            mediumSaplingURI = item.mediumSaplingURI,
            largeSaplingURI = item.largeSaplingURI,
            backgroundURI = item.backgroundURI,
            themeColor = item.themeColor,
            treeMarker = item.treeMarker,
            hoursToGrow = item.hoursToGrow,
            treeURI = item.treeURI,
            lastUpdatedMs = item.lastUpdatedMs,
            id = item.id,
        )
    }
}
