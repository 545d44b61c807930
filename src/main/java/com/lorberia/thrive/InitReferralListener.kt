/*
 * Passes the install referrer client's setup callback on to handleInstallReferrer, launched on the
 * application scope's IO dispatcher so the referrer is read off the main thread.
 */
package com.lorberia.thrive

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.tasks.Task
import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.data.AtomException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class InitReferralListener internal constructor(
    private val appDataModel: AppDataModel,
    private val referrerTask: Task<*>,
    private val referrerClient: InstallReferrerClient,
) : InstallReferrerStateListener {
    /**
     * The response code is not checked here; handleInstallReferrer checks referrerClient.isReady
     * instead. The catch covers only launching the coroutine, not exceptions thrown inside it, and
     * it logs those launch failures with the response code attached.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        try {
            ThriveApplication.applicationScope.launch(Dispatchers.IO) {
                appDataModel.handleInstallReferrer(referrerTask, referrerClient)
            }
        } catch (exception: Exception) {
            val cause = AtomException.IllegalStateException(
                message = "InstallReferrer setup with code: $responseCode",
                cause = exception,
            )
            CrashLogger.logCrash(cause)
        }
    }

    override fun onInstallReferrerServiceDisconnected() = Unit
}
