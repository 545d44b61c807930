/*
 * Open base class holding an optional id and a lastUpdatedMs value that defaults to 0, readable
 * from JSON and parcelable.
 */
package com.lorberia.thrive.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
open class BaseModel(
    open var id: String? = null,
    open var lastUpdatedMs: Long = 0,
):Parcelable {

}
