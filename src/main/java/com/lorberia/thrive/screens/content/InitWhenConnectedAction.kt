/*
 * Restarts the content flow once a connection is available.
 */
package com.lorberia.thrive.screens.content

class InitWhenConnectedAction(private val activity : ContentFlowActivity) :Function0<kotlin.Unit> {
    override fun invoke() {
        activity.initContentFlow()
    }

}
