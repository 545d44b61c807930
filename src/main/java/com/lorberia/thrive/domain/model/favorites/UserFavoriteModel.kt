/*
 * Data class pairing a uid and nullable id with two mutable String-keyed maps of FavoriteTask,
 * made Parcelable and marked for a Moshi JSON adapter.
 */
package com.lorberia.thrive.domain.model.favorites

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserFavoriteModel(
    val uid: String,
    override var id: String?,
    val articleTasks: MutableMap<String, FavoriteTask>,
    val meditationTasks: MutableMap<String, FavoriteTask>
) : BaseModel()
