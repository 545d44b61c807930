/*
 * Describes a selectable duration as a display name plus a compact value such as "4m", with a
 * builder from a minute count and a parser back to minutes.
 */
package com.lorberia.thrive.models.preferences

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Duration(
	var name: String = "",
	var value: String = "",
	val active: Boolean = true,
	val subscriptionType: String = "FREE",
	val default: Boolean = false
) : Parcelable {
	companion object {
		val DEFAULT = Duration("4 minutes", "4m", true, "FREE", true)

		/**
		 * from(10) gives name "10 minutes" and value "10m".
		 */
		fun from(duration: Long, default: Boolean = true): Duration {
			return Duration(
					name = "$duration minutes",
					value = "${duration}m",
					active = true,
					subscriptionType = "FREE",
					default = default
			)
		}
	}

	/**
	 * Parses the digits before the first 'm', so "4m" gives 4.
	 */
	val durationMin: Int
		get() = value.substringBefore('m').toInt()
}
