// Stand-in for Microsoft Clarity's session recording API (com.microsoft.clarity): records nothing and sends nothing.
package com.microsoft.clarity

import android.content.Context

class ClarityConfig(val projectId: String, val userId: String? = null)

/** There is no recording and no upload; every call is accepted and has no effect. */
object Clarity {
    @JvmStatic
    fun initialize(context: Context, config: ClarityConfig): Boolean = true

    @JvmStatic
    fun setCustomUserId(customUserId: String?): Boolean = true

    @JvmStatic
    fun setCustomTag(key: String?, value: String?): Boolean = true
}
