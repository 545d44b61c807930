/*
 * Moves a task item between TaskItemEntity and an embedded Realm object stored inside a journey or
 * section record. RealmLists here hold Strings. So from turns each variant and voice map into JSON
 * text with Moshi, and toTaskItemEntity parses each string back into a map. Techniques are plain
 * strings copied as they are. journeyId is filled only on the Realm side and is not passed back.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

/**
 * A task item kept inside a journey or a section; each variant and voice map is stored as a JSON
 * string.
 */
@JsonClass(generateAdapter = true)
open class TaskItemEntityRealmEmbedded(
    var durationMin: Long = 0,
    var rank: Int = 0,
    var title: String = "",
    override var lastUpdatedMs: Long = 0,
    var anchor: Boolean = false,
    var variants: RealmList<String> = realmListOf(),
    var voices: RealmList<String> = realmListOf(),
    var techniques: RealmList<String> = realmListOf(),
    override var id: String? = null,
    var journeyId: String? = null,
) : BaseModelRealm(), EmbeddedRealmObject {

    /**
     * A stored string of JSON "null" parses to null and becomes an empty map. Text that is not
     * valid JSON makes Moshi's fromJson throw.
     */
    fun toTaskItemEntity(): TaskItemEntity = TaskItemEntity(
        durationMin = durationMin,
        rank = rank,
        title = title,
        anchor = anchor,
        variants = variants.map { it.toMap() },
        voices = voices.map { it.toMap() },
        techniques = techniques.toList(),
    ).also {
        it.id = id
        it.lastUpdatedMs = lastUpdatedMs
    }

    companion object {
        /**
         * journeyId defaults to null, so a task built without an owner id keeps no journey link.
         */
        fun from(entity: TaskItemEntity, journeyId: String? = null): TaskItemEntityRealmEmbedded =
            TaskItemEntityRealmEmbedded(
                durationMin = entity.durationMin,
                rank = entity.rank,
                title = entity.title,
                lastUpdatedMs = entity.lastUpdatedMs,
                anchor = entity.anchor,
                variants = entity.variants.map { it.toJson() }.toRealmList(),
                voices = entity.voices.map { it.toJson() }.toRealmList(),
                techniques = entity.techniques.toRealmList(),
                id = entity.id,
                journeyId = journeyId,
            )

        /**
         * Uses a raw Map adapter. A map such as mapOf("lang" to "en") becomes the text
         * {"lang":"en"}.
         */
        private fun Map<String, Any?>.toJson(): String =
            MoshiConverter.instance.moshi.adapter(Map::class.java).toJson(this)

        /**
         * Moshi reads JSON numbers in an untyped map back as Double, so a value written as 30
         * returns as 30.0.
         */
        @Suppress("UNCHECKED_CAST")
        private fun String.toMap(): Map<String, Any?> =
            MoshiConverter.instance.moshi.adapter(Map::class.java).fromJson(this) as Map<String, Any?>? ?: emptyMap()
    }
}
