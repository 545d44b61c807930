/*
 * Holds a nullable Context together with a MoshiConverter so both can be passed as one object.
 */
package com.lorberia.thrive.common.utils

import android.content.Context
import com.lorberia.thrive.data.MoshiConverter

class ResourceProvider(
    val context: Context?,
    val moshiConverter: MoshiConverter,
)
