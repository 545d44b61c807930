/*
 * Holds onboarding content as an entity whose string id defaults to "0", plus a list of steps.
 */
package com.lorberia.thrive.models.onboarding

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class OnBoardingData(
    override var id: String? = "0", var steps: List<Step> = listOf(),
) : BaseEntity()
