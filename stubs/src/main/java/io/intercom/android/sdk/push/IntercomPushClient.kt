// Stand-in for Intercom's push client (io.intercom.android.sdk.push): there is no Intercom server, so no token is sent and no push is Intercom's.
package io.intercom.android.sdk.push

import android.app.Application

class IntercomPushClient {
    fun sendTokenToIntercom(application: Application, token: String) = Unit

    fun isIntercomPush(message: Map<String, String>): Boolean = false

    fun handlePush(application: Application, message: Map<String, String>) = Unit
}
