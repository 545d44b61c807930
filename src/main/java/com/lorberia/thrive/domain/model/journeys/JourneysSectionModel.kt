/*
 * A rank plus string-keyed, possibly null tasks, readable from JSON through Moshi and parcelable;
 * every property has a default, so an empty JSON object still builds one.
 */
package com.lorberia.thrive.domain.model.journeys

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class JourneysSectionModel(
    var rank: Int = 0,
    var tasks: Map<String, BaseTaskModel?> = HashMap<String, BaseTaskModel?>(),
    override var id: String? = null
) : BaseModel()
