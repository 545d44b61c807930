package com.lorberia.thrive.models

import com.squareup.moshi.JsonClass

/**
 * One app permission shown in the permissions list, and whether it is granted.
 */
@JsonClass(generateAdapter = true)
data class PermissionData(
    var id: Int = 0,
    var name: String? = null,
    var description: String? = null,
    var icon: String? = null,
    var isPermissionGranted: Boolean = false,
)
