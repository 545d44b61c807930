/*
 * Describes a rule by its expression, target id, optional expiry and segment, and a type
 * defaulting to INTERACTION; the extension tests whether the expression contains MEDITATION_RANK
 * or ARTICLE_RANK.
 */
package com.lorberia.thrive.engine.domain.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class Rule(
    val expression: String,
    val expiryTime: Long?,
    val targetID: String,
    val segment: String?,
    val type: String = "INTERACTION"
) : BaseModel()

fun Rule.isRuleRelatedToRank(): Boolean
        = expression.matches(".*(MEDITATION|ARTICLE)_RANK.*".toRegex())
