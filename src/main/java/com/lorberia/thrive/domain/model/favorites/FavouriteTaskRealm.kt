/*
 * Stores a favourite task as an embedded Realm object and converts it to and from the FavoriteTask
 * entity. toEntity and from copy the same nine fields by name. lastUpdatedMs comes from
 * BaseModelRealm and is carried in neither direction, so an object built by from keeps the default
 * 0. Because every constructor parameter has a default (empty strings, -1 for rank and meditation
 * day), the class can also be built with no arguments.
 */
package com.lorberia.thrive.domain.model.favorites

import com.lorberia.thrive.models.BaseModelRealm
import com.squareup.moshi.JsonClass
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Realm copy of a [FavoriteTask], kept inside the user's favourites record.
 */
@JsonClass(generateAdapter = true)
open class FavouriteTaskRealm(
    var taskId: String = "",
    var journeyId: String = "",
    var journeySectionId: String = "",
    var journeySectionRank: Int = -1,
    var journeyTitle: String = "",
    var title: String = "",
    var type: String = "",
    var meditationDay: Long = -1,
    var favoriteVariantUri: String? = null,
    override var lastUpdatedMs: Long = 0,
) : BaseModelRealm(), EmbeddedRealmObject {

    /**
     * lastUpdatedMs is not passed, so the entity never sees the stored timestamp.
     */
    fun toEntity(): FavoriteTask = FavoriteTask(
        taskId = taskId,
        journeyId = journeyId,
        journeySectionId = journeySectionId,
        journeySectionRank = journeySectionRank,
        journeyTitle = journeyTitle,
        title = title,
        type = type,
        meditationDay = meditationDay,
        favoriteVariantUri = favoriteVariantUri,
    )

    companion object {
        // lastUpdatedMs is left at its default of 0.
        fun from(task: FavoriteTask): FavouriteTaskRealm = FavouriteTaskRealm(
            taskId = task.taskId,
            journeyId = task.journeyId,
            journeySectionId = task.journeySectionId,
            journeySectionRank = task.journeySectionRank,
            journeyTitle = task.journeyTitle,
            title = task.title,
            type = task.type,
            meditationDay = task.meditationDay,
            favoriteVariantUri = task.favoriteVariantUri,
        )
    }
}
