/*
 * Data holding a text body and a reference id, parcelable and JSON-serializable, with id and
 * lastUpdatedMs inherited from BaseEntity.
 */
package com.lorberia.thrive.models.content

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Content(
    var content: String = "",
    var referenceId: String = ""
) : BaseEntity(), Parcelable
