/*
 * Holds one owner's two string-keyed maps of FavoriteTask, plus a uid, an optional id and a
 * last-update time, and can be serialized through Moshi and Android Parcelable.
 */
package com.lorberia.thrive.data.entity.favorites

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UserFavoriteEntity(
    val uid: String = "",
    override var id: String? = null,
    var articleTasks: MutableMap<String, FavoriteTask> = mutableMapOf(),
    var meditationTasks: MutableMap<String, FavoriteTask> = mutableMapOf(),
    override var lastUpdatedMs: Long = 0L
) : BaseEntity(), Parcelable
