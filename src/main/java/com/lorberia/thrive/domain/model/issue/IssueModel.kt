/*
 * Carries an issue's description plus a uid that defaults to empty, and is mapped to JSON by
 * IssueModelJsonAdapter.
 */
package com.lorberia.thrive.domain.model.issue

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class IssueModel(
    val uid: String = "",
    val issueDescription: String
) : BaseModel()
