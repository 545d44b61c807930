/*
 * Copies a journey between JourneysEntity and its Realm record field by field. On the way in, from
 * turns lists into RealmLists and each task into an embedded task that carries the journey id. On
 * the way out, toJourneyEntity copies the Realm lists into new Lists. Constructor defaults such as
 * duration 1 and subscriptionType "FREE" apply only when an argument is omitted, and from passes
 * every field.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm record of a journey, keyed by id.
 */
@JsonClass(generateAdapter = true)
open class JourneysEntityRealm(
    var active: Boolean = false,
    var description: String = "",
    var duration: Int = 1,
    var imageId: String = "",
    var interval: String = "",
    var isDefault: Boolean = false,
    var sessionDuration: String = "",
    var title: String = "",
    var type: String = JourneyTypeEntity.ARTICLE().type,
    var version: String = "",
    var subscriptionType: String = "FREE",
    var subscribers: RealmList<String> = realmListOf(),
    var journeySwitchSubscribers: RealmList<String> = realmListOf(),
    var priority: Long = 0,
    var availablePreferences: String = "",
    var audioArticlesEnabled: Boolean = false,
    var journeyVersion: Long = 0,
    var tasks: RealmList<TaskItemEntityRealmEmbedded> = realmListOf(),
    var linearJourneySubscribers: RealmList<String> = realmListOf(),
    override var lastUpdatedMs: Long = 0,
    @PrimaryKey override var id: String? = null,
) : BaseModelRealm() {

    /**
     * Tasks return through toTaskItemEntity, which does not pass on the journeyId that from
     * stored. The string lists are copied with toList, so the result holds new lists rather than
     * the RealmLists themselves.
     */
    fun toJourneyEntity(): JourneysEntity = JourneysEntity(
        active = active,
        description = description,
        duration = duration,
        imageId = imageId,
        interval = interval,
        isDefault = isDefault,
        sessionDuration = sessionDuration,
        title = title,
        type = type,
        version = version,
        subscriptionType = subscriptionType,
        subscribers = subscribers.toList(),
        journeySwitchSubscribers = journeySwitchSubscribers.toList(),
        priority = priority,
        availablePreferences = availablePreferences,
        audioArticlesEnabled = audioArticlesEnabled,
        journeyVersion = journeyVersion,
        tasks = tasks.map { it.toTaskItemEntity() },
        linearJourneySubscribers = linearJourneySubscribers.toList(),
    ).also {
        // id and lastUpdatedMs are assigned after construction rather than passed to the
        // JourneysEntity constructor.
        it.id = id
        it.lastUpdatedMs = lastUpdatedMs
    }

    companion object {
        /**
         * Each task receives entity.id as its journeyId, so tasks of a journey whose id is null
         * get a null journeyId. The same id also becomes the record's primary key.
         */
        fun from(entity: JourneysEntity): JourneysEntityRealm = JourneysEntityRealm(
            active = entity.active,
            description = entity.description,
            duration = entity.duration,
            imageId = entity.imageId,
            interval = entity.interval,
            isDefault = entity.isDefault,
            sessionDuration = entity.sessionDuration,
            title = entity.title,
            type = entity.type,
            version = entity.version,
            subscriptionType = entity.subscriptionType,
            subscribers = entity.subscribers.toRealmList(),
            journeySwitchSubscribers = entity.journeySwitchSubscribers.toRealmList(),
            priority = entity.priority,
            availablePreferences = entity.availablePreferences,
            audioArticlesEnabled = entity.audioArticlesEnabled,
            journeyVersion = entity.journeyVersion,
            tasks = entity.tasks.map { TaskItemEntityRealmEmbedded.from(it, entity.id) }.toRealmList(),
            linearJourneySubscribers = entity.linearJourneySubscribers.toRealmList(),
            lastUpdatedMs = entity.lastUpdatedMs,
            id = entity.id,
        )
    }
}
