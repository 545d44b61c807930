/*
 * Holds an optional reward type and quantity, both null by default, that Moshi can read and that
 * can be parcelled.
 */
package com.lorberia.thrive.models.game

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Bonus(
    var rewardType: String? = null,
    var quantity: Int? = null,
):Parcelable
