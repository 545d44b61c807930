/*
 * Stateless action that starts the in-app update when it is invoked.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.inapp.update.InAppUpdateHelperImpl

internal object TriggerUpdateAction : () -> Unit {
    override fun invoke() {
        InAppUpdateHelperImpl.triggerInAppUpdate()
    }
}
