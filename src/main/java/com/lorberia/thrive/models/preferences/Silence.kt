/*
 * Models one silence preference as an immutable value that Moshi can turn into JSON and Android
 * can pass in a Parcel. The companion maps a value string to its display name and builds the
 * default entry from that same mapping.
 */
package com.lorberia.thrive.models.preferences

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Silence(
    val name: String = "",
    val value: String = "",
    val active: Boolean = true,
    val default: Boolean = false) : Parcelable {
    companion object {
        /**
         * The name comes from getNameByValue("15"), so DEFAULT reads "Moderate silence" and stays
         * in step with the mapping below.
         */
        val DEFAULT: Silence =  Silence(
            name = getNameByValue("15"),
            value = "15",
            active = true,
            default = true
        )

        /**
         * Only "5", "10", "15" and "20" have their own names; every other string falls through to
         * the else branch and gets "Very high silence".
         */
        fun getNameByValue(value: String): String {
            return when (value) {
                "5" -> {
                    "Very less silence"
                }

                "10" -> {
                    "Less silence"
                }

                "15" -> {
                    "Moderate silence"
                }

                "20" -> {
                    "High silence"
                }

                else -> {
                    "Very high silence"
                }
            }
        }
    }
}
