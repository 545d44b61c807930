/*
 * Converts a journey section between the JourneysSectionEntity model and its Realm form, in both
 * directions. from stamps the owning journey id onto the record and onto every task.
 * toJourneySectionEntity passes back only rank, tasks, id and lastUpdatedMs, so journeyID and
 * dbKey stay on the Realm side.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of one journey section; dbKey ("journeyId_sectionId") keeps sections of different
 * journeys apart.
 */
@JsonClass(generateAdapter = true)
open class JourneySectionEntityRealm(
    var rank: Int = 0,
    var journeyID: String = "",
    var tasks: RealmDictionary<TaskItemEntityRealmEmbedded?> = realmDictionaryOf(),
    override var id: String? = null,
    override var lastUpdatedMs: Long = 0,
    @PrimaryKey var dbKey: String? = null,
) : BaseModelRealm() {

    /**
     * Null task values are skipped, so a dictionary {"a": task, "b": null} maps to one entry "a".
     * Each kept task keeps its key.
     */
    fun toJourneySectionEntity(): JourneysSectionEntity = JourneysSectionEntity(
        rank = rank,
        tasks = tasks.entries.mapNotNull { (key, task) -> task?.let { key to it.toTaskItemEntity() } }.toMap(),
        id = id,
    ).also { it.lastUpdatedMs = lastUpdatedMs }

    companion object {
        /**
         * For journey "j1" and section id "s2", dbKey is "j1_s2". If entity.id is null, the
         * template gives "j1_null".
         */
        fun from(entity: JourneysSectionEntity, journeyId: String): JourneySectionEntityRealm = JourneySectionEntityRealm(
            rank = entity.rank,
            journeyID = journeyId,
            tasks = entity.tasks.mapValues { (_, task) -> TaskItemEntityRealmEmbedded.from(task, journeyId) }.toRealmDictionary(),
            id = entity.id,
            lastUpdatedMs = entity.lastUpdatedMs,
            dbKey = "${journeyId}_${entity.id}",
        )
    }
}
