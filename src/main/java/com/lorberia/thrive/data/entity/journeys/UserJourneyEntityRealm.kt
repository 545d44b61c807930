/*
 * Holds one user's progress through a journey in the form Realm stores, and Moshi generates a JSON
 * adapter for it. Its fields mirror UserJourneyEntity one for one. The companion from() builds a
 * Realm object from an entity, and toUserJourneyEntity() copies it back. Both conversions pass
 * every field by position, so the order of constructor parameters must match on both classes.
 */
package com.lorberia.thrive.data.entity.journeys

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModelRealm
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.annotations.Index
import io.realm.kotlin.types.annotations.PrimaryKey

@JsonClass(generateAdapter = true)
open class UserJourneyEntityRealm : BaseModelRealm {

    var activeJourneySectionId : String = ""
    /**
     * Defaults to 1 both here and in the constructor, so a new object starts at rank 1 rather than
     * 0.
     */
    var activeJourneySectionRank : Long = 1

    /**
     * Realm keeps an index on journeyId, which speeds up queries that filter on it.
     */
    @Index
    var journeyId : String = ""
    var lastCompletedOnOffset : Long = 0
    var lastVisited : Long = 0
    var uid: String = ""

    /**
     * Realm treats this as the primary key, so each stored journey needs a distinct id. The
     * override binds it to the id declared by BaseModelRealm.
     */
    @PrimaryKey
    override var id : String? = ""
    var createdAtMs : Long = 0
    /**
     * Stored as a RealmList so Realm persists it. Conversions turn it into a plain List or back.
     */
    var tasksCompleted : RealmList<String> = realmListOf()

    var type : String = ""
    var version : String = ""
    var title : String = ""
    var description : String = ""
    var imageId : String = ""
    var interval : String = ""
    var subscribers : RealmList<String> = realmListOf()

    var activePreferences: String = ""
    override var lastUpdatedMs : Long =  0

    // Checks whether the linear journey logic should be applied
    var isLinearJourney : Boolean = false

    // Empty constructor used by Realm to create new instances
    constructor() : this(lastUpdatedMs = 0)

    /**
     * Every parameter has a default, so callers can name only the fields they need. Each argument
     * is copied into its field after super() runs.
     */
    constructor(activeJourneySectionId : String = "",
        activeJourneySectionRank : Long = 1,
        journeyId : String = "",
        lastCompletedOnOffset : Long = 0,
        lastVisited : Long = 0,
        uid: String ="",
        id : String? = "",
        createdAtMs :  Long = 0,
        tasksCompleted : RealmList<String> = realmListOf(),
        type : String = "",
        version : String = "",
        title : String = "",
        description : String = "",
        imageId : String = "",
        interval : String = "",
        subscribers : RealmList<String> = realmListOf(),
        activePreferences: String = "",
        lastUpdatedMs : Long = 0,
        isLinearJourney: Boolean = false
                            ) : super() {
        this.activeJourneySectionId = activeJourneySectionId
        this.activeJourneySectionRank = activeJourneySectionRank

        this.journeyId = journeyId
        this.lastCompletedOnOffset = lastCompletedOnOffset
        this.lastVisited = lastVisited
        this.uid = uid

        this.id = id
        this.createdAtMs = createdAtMs
        // Keeps the passed RealmList itself rather than copying it.
        this.tasksCompleted = tasksCompleted

        this.type = type
        this.version = version
        this.title = title
        this.description = description
        this.imageId = imageId
        this.interval = interval
        this.subscribers = subscribers

        this.activePreferences = activePreferences
        this.lastUpdatedMs = lastUpdatedMs

        this.isLinearJourney = isLinearJourney
    }

    /**
     * Calls toList() on both lists so the returned entity holds plain lists instead of Realm
     * collections.
     */
    fun toUserJourneyEntity() : UserJourneyEntity {
        val model = UserJourneyEntity(
            activeJourneySectionId,
            activeJourneySectionRank,
            journeyId,
            lastCompletedOnOffset,
            lastVisited,
            uid,
            id,
            createdAtMs,
            tasksCompleted.toList(),
            type,
            version,
            title,
            description,
            imageId,
            interval,
            subscribers.toList(),
            activePreferences,
            lastUpdatedMs,
            isLinearJourney)
        // Assigns lastUpdatedMs again after construction, so the result carries this object's
        // timestamp whatever UserJourneyEntity's constructor does with that argument.
        model.lastUpdatedMs = lastUpdatedMs
        return model
    }

    companion object {

        /**
         * Builds a new object that Realm does not yet manage. toRealmList() copies the entity's
         * lists into Realm lists that the object can persist.
         */
        fun from(entity: UserJourneyEntity): UserJourneyEntityRealm {
            return UserJourneyEntityRealm(
                entity.activeJourneySectionId,
                entity.activeJourneySectionRank,
                entity.journeyId,
                entity.lastCompletedOnOffset,
                entity.lastVisited,
                entity.uid,
                entity.id,
                entity.createdAtMs,
                entity.tasksCompleted.toRealmList(),
                entity.type,
                entity.version,
                entity.title,
                entity.description,
                entity.imageId,
                entity.interval,
                entity.subscribers.toRealmList(),
                entity.activePreferences,
                entity.lastUpdatedMs,
                entity.isLinearJourney)
        }
    }

}
