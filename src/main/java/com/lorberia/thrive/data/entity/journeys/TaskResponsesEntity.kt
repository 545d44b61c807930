/*
 * Holds one task response as six string fields that all default to empty. It is parcelable,
 * Moshi-serializable and inherits the fields of BaseEntity.
 */
package com.lorberia.thrive.data.entity.journeys

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TaskResponsesEntity(
    var data: String = "",
    var uid: String = "",
    var taskId: String = "",
    var taskName: String = "",
    var subscriber: String = "",
    var userName: String = "",
) : BaseEntity(), Parcelable
