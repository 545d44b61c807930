/*
 * Holds an optional id and name; Moshi reads it from JSON and Android parcels it.
 */
package com.lorberia.thrive.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Area(
    var id: String? = null,
    var name: String? = null
) : Parcelable {

}
