package com.lorberia.thrive.data.entity.stateStore

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * Entity to store the user state data.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class UserStateEntity(
    override var id: String? = null,
    val uid: String = "",
    val userStateMap: Map<String, String> = mapOf(),
) : BaseEntity()
