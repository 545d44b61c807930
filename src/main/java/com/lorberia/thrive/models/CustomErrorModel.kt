/*
 * An exception with an optional error string that can also be passed as a Parcelable.
 */
package com.lorberia.thrive.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomErrorModel(
    private val error : String? = null
): Exception(), Parcelable
