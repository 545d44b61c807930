// Stand-in for the Intercom messenger SDK (io.intercom.android.sdk): no messenger and no network; every call has no effect.
package io.intercom.android.sdk

import io.intercom.android.sdk.identity.Registration

/** The client the app reports its user and events to; nothing leaves the device and no launcher is drawn. */
class Intercom private constructor() {
    enum class Visibility { VISIBLE, GONE }

    fun registerIdentifiedUser(registration: Registration) = Unit

    fun updateUser(userAttributes: UserAttributes) = Unit

    fun logEvent(eventName: String?, metaData: Map<String, *>?) = Unit

    fun logout() = Unit

    fun setLauncherVisibility(visibility: Visibility) = Unit

    fun setInAppMessageVisibility(visibility: Visibility) = Unit

    fun setBottomPadding(bottomPadding: Int) = Unit

    companion object {
        @JvmField
        val VISIBLE = Visibility.VISIBLE

        @JvmField
        val GONE = Visibility.GONE

        private val client = Intercom()

        @JvmStatic
        fun client(): Intercom = client
    }
}
