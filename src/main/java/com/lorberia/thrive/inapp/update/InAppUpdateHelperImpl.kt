/*
 * Runs the Play in-app update flow for whichever activity last called register, using one shared
 * AppUpdateManager and this object as its install-state listener. isUpdateAvailable and
 * triggerInAppUpdate ask Play for update info asynchronously, use getUpdateType to choose flexible
 * or immediate, and start the flow. onStateUpdate then follows the download: on the immediate path
 * it installs at once and restarts, and on the flexible path it shows snackbars that let the user
 * install. The flags downloaded, downloading, updateType and restartAfterInstall are process-wide
 * state written by these callbacks and read again in doOnResume. register must run first; until
 * then appUpdateManager is null and every query does nothing.
 */
package com.lorberia.thrive.inapp.update

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.jakewharton.processphoenix.ProcessPhoenix
import com.lorberia.commons.logging.Logger
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseActivity
import com.lorberia.thrive.helpers.AnalyticsManager
import java.lang.ref.WeakReference
import timber.log.Timber

object InAppUpdateHelperImpl : InAppUpdateHelper, InstallStateUpdatedListener {

    /**
     * Created once by register from an application context and kept for the life of the process;
     * each use goes through ?. so calls made before register are skipped.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Weak so this singleton does not keep an activity alive; once it is collected getActivity
     * returns null and every UI path skips its work.
     */
    var activityRef: WeakReference<Activity?>? = null
    /**
     * True while a flexible download is finished but not installed, so doOnResume can show the
     * install prompt again; cleared when the install action runs.
     */
    var downloaded = false
    /**
     * Limits the downloading snackbar to the first DOWNLOADING event of a run; reset on FAILED,
     * CANCELED and when the install is completed.
     */
    var downloading = false
    /**
     * Checked first by both show methods; false suppresses every snackbar these methods would
     * show.
     */
    var snackbarsEnabled = true

    /**
     * Replaced by each call to showInAppSuccessSnackBar or showDownloadingSnackbar.
     */
    var currentSnackbar: Snackbar? = null

    /**
     * Type of the flow last started by triggerInAppUpdate; the downloading snackbar is shown only
     * when it equals AppUpdateType.FLEXIBLE.
     */
    var updateType = 0

    /**
     * Set only on the auto-triggered immediate path of isUpdateAvailable; makes onStateUpdate
     * install as soon as the download is done and relaunch the process once INSTALLED arrives.
     */
    var restartAfterInstall = false

    // An update is immediate when a notch version lies above 171002802 and at or below the available version
    @JvmStatic
    fun getUpdateType(appUpdateInfo: AppUpdateInfo): Int {
        // Example: with notch versions [171002900] and available version 171003000, both tests
        // hold and the result is IMMEDIATE; with available 171002850, or an empty list, it is
        // FLEXIBLE.
        val availableNotchVersions = ThriveApplication.getInstance().getNotchVersions()
        if (availableNotchVersions.any {
                171002802 < it &&
                        appUpdateInfo.availableVersionCode() >= it
            }) {
            return AppUpdateType.IMMEDIATE
        }

        return AppUpdateType.FLEXIBLE
    }

    override fun onStateUpdate(installState: InstallState) {
        Timber.d("state update ${installState.installStatus()}")

        // On every state event, whatever its status, the saved no-thanks flag is reset to false,
        // but only when the current activity is a BaseActivity.
        try {
            val activity = getActivity() as? BaseActivity
            activity?.prefManager
                ?.saveBoolean(
                    "PREF_IS_NO_THANKS_CLICKED",
                    false
                )
        } catch (e: ClassCastException) {
        }

        Timber.d("install state: ${installState.installStatus()}")
        // INSTALLED is checked apart from the chain below; it shows a toast and, with
        // restartAfterInstall, relaunches the process from the current activity.
        if (installState.installStatus() == InstallStatus.INSTALLED) {
            Toast.makeText(getActivity(), "Update Installed", Toast.LENGTH_LONG).show()
            if (restartAfterInstall) {
                ProcessPhoenix.triggerRebirth(getActivity())
            }
        }
        // DOWNLOADED on the immediate path installs at once with the same steps as the snackbar
        // action in showInAppSuccessSnackBar; on the flexible path it only records the download
        // and asks the user.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            if (restartAfterInstall) {
                AnalyticsManager.logEvent("uC_homeScreen_installInAppUpdate")

                downloaded = false
                downloading = false
                appUpdateManager?.completeUpdate()
                // After unregistering, no further state events reach this object until register
                // runs again.
                appUpdateManager?.unregisterListener(this)

                AnalyticsManager.logEvent("uC_homeScreen_installInAppUpdate")
            } else {
                downloaded = true

                showInAppSuccessSnackBar()
            }
        } else if (installState.installStatus() == InstallStatus.DOWNLOADING && !downloading) {
            downloading = true

            if (updateType == AppUpdateType.FLEXIBLE) {
                showDownloadingSnackbar()
            }
        } else if (installState.installStatus() == InstallStatus.FAILED ||
            installState.installStatus() == InstallStatus.CANCELED
        ) {
            // Clearing the flag lets a retried download show the downloading snackbar again;
            // downloaded is left unchanged.
            downloading = false
        }
        Timber.d("install error: ${installState.installErrorCode()}")
    }

    /**
     * Builds an indefinite snackbar in the current activity whose body tap and action button both
     * run onActionClick; returns null when there is no activity or neither view can host it.
     */
    fun getUpdateSnackBar(
        message: String,
        actionText: String?,
        onActionClick: () -> Unit
    ): Snackbar? {
        var snackBar: Snackbar? = null
        // Any failure, whether a missing activity or a missing view, becomes null instead of an
        // exception.
        val makeSnackbarInView = { viewId: Int ->
            runCatching {
                Snackbar.make(
                    requireNotNull(getActivity()).findViewById<View>(viewId)!!,
                    message,
                    Snackbar.LENGTH_INDEFINITE
                )
            }.getOrNull()
        }
        if (getActivity() != null) {
            // Falls back to the activity content view when the home layout is not present
            val onlySmartSnackbar = runCatching {
                // requireNotNull turns a null result into an exception so that getOrElse falls
                // through to android.R.id.content.
                requireNotNull(makeSnackbarInView(R.id.main_home_coordinator_layout))
            }.getOrElse { makeSnackbarInView(android.R.id.content) }
            snackBar = onlySmartSnackbar?.apply {
                // A tap anywhere on the snackbar does the same as the button; with the empty
                // lambda from showDownloadingSnackbar, taps do nothing.
                view.setOnClickListener { onActionClick.invoke() }
                // A null actionText leaves the snackbar with no action, which is how the
                // downloading snackbar shows only its message.
                if (actionText != null) {
                    setAction(actionText) { onActionClick.invoke() }

                    val color = ContextCompat.getColor(
                        requireNotNull(getActivity()).baseContext,
                        R.color.tooltipColor
                    )
                    ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
                        .setTextColor(color)
                }
                // Finds the action button inside the material snackbar layout and underlines its
                // text; the casts depend on that layout structure.
                val viewSnackBar: TextView =
                    (view as Snackbar.SnackbarLayout).getChildAt(0)
                        .findViewById<View>(R.id.snackbar_action) as Button
                viewSnackBar.setPaintFlags(viewSnackBar.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                // Applied after the tooltipColor above, so secondary_color is the color the action
                // text keeps.
                val secondaryColor = ContextCompat.getColor(
                    requireNotNull(getActivity()).baseContext,
                    R.color.secondary_color
                )
                ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
                    .setTextColor(
                        secondaryColor
                    )
            }
        }
        return snackBar
    }

    fun showInAppSuccessSnackBar() {
        if (!snackbarsEnabled) {
            return
        }

        // Without an activity nothing is logged or shown.
        getActivity()?.let {
            AnalyticsManager.logEvent("sR_homeScreen_inAppUpdateInstallPromptToast")

            // The install action clears both flags so doOnResume shows no prompt afterwards, asks
            // Play to complete the update, and removes this listener.
            currentSnackbar = getUpdateSnackBar(
                message = it.getString(R.string.latest_app_downloaded),
                actionText = it.getString(R.string.in_app_update_button_text)
            ) {
                AnalyticsManager.logEvent("uC_homeScreen_installInAppUpdate")

                downloaded = false
                downloading = false
                appUpdateManager?.completeUpdate()
                appUpdateManager?.unregisterListener(this)

                AnalyticsManager.logEvent("uC_homeScreen_installInAppUpdate")
            }
            currentSnackbar?.show()
        }
    }

    fun showDownloadingSnackbar() {
        if (!snackbarsEnabled) {
            return
        }

        getActivity()?.let {
            // Shows a message with no action, since a download in progress has nothing for the
            // user to confirm.
            currentSnackbar = getUpdateSnackBar(
                message = it.getString(R.string.downloading_update),
                actionText = null
            ) { }
            currentSnackbar?.show()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun doOnDestroy() {
        // register adds the listener again for the next activity that calls it.
        appUpdateManager?.unregisterListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun doOnResume() {
        // When the activity returns, the install prompt takes precedence over the downloading
        // message, and the downloading message appears only for flexible flows.
        if (downloaded) {
            showInAppSuccessSnackBar()
        } else if (downloading && updateType == AppUpdateType.FLEXIBLE) {
            showDownloadingSnackbar()
        }
    }

    @JvmStatic
    fun isUpdateAvailable(callback: (Boolean) -> Unit, autoTrigger: Boolean) {
        Timber.d("update available?")
        // For a flexible update the callback gets true; for an immediate one it is not called, and
        // with autoTrigger the flow starts at once; any other availability, or a failed lookup,
        // gives false.
        appUpdateManager?.appUpdateInfo
            ?.addOnSuccessListener {
                when {
                    it?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                        when {
                            // If Play allows neither type, this when matches nothing and no
                            // callback runs.
                            it.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)) ||
                                    it.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)) -> {
                                when (getUpdateType(it)) {
                                    AppUpdateType.FLEXIBLE -> {
                                        callback(true)
                                    }
                                    AppUpdateType.IMMEDIATE -> {
                                        if (autoTrigger) {
                                            // Set before triggering so that onStateUpdate installs
                                            // without asking once DOWNLOADED arrives.
                                            restartAfterInstall = true
                                            triggerInAppUpdate()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    it?.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                        // An update already started earlier is treated as downloaded, so the user
                        // is offered the install.
                        downloaded = true
                        showInAppSuccessSnackBar()
                    }
                    else -> {
                        Timber.d("Unavailable, ${it?.updateAvailability()}")
                        callback(false)
                    }
                }
            }?.addOnFailureListener {
                // On a failed lookup, as with no update on offer, the callback receives false.
                callback(false)
            }
    }

    /** The update check as its callers name it. */
    @JvmStatic
    fun checkUpdateAvailable(callback: (Boolean) -> Unit, autoTrigger: Boolean) = isUpdateAvailable(callback, autoTrigger)

    @JvmStatic
    fun triggerInAppUpdate() {
        Timber.d("Trigger")

        AnalyticsManager.logEvent("uC_homeScreen_downloadInAppUpdate")

        // Asks Play for fresh update info and starts a flow only if an update is still available,
        // with the type that getUpdateType picks.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener {
            Timber.d("Handle")
            if (it != null && it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                val updateType = getUpdateType(it)
                try {
                    val activity = getActivity()
                    if (activity != null)
                        // The result goes to the activity's onActivityResult with request code
                        // 17363; without an activity no flow starts, but updateType and the pref
                        // below are still set.
                        appUpdateManager?.startUpdateFlowForResult(it, updateType, activity, 17363)
                    // this. is needed because the local val of the same name shadows the property.
                    this.updateType = updateType
                    try {
                        val activity = getActivity() as? BaseActivity
                        // Marked true here; the next install-state event in onStateUpdate sets it
                        // back to false.
                        activity?.prefManager
                            ?.saveBoolean(
                                "PREF_IS_NO_THANKS_CLICKED",
                                true
                            )
                    } catch (e: ClassCastException) {
                    }
                } catch (e: Exception) {
                    // Errors are logged rather than rethrown, because this runs inside a Task
                    // success listener.
                    Logger.instance.e(e)
                }
            }
        }?.addOnFailureListener {
        }
    }

    val instance get() = this

    fun register(activityRef: WeakReference<Activity?>) {
        // Each call replaces the activity reference, but the manager is created only once, from
        // the first activity's application context.
        this.activityRef = activityRef
        if (appUpdateManager == null)
            // Throws IllegalArgumentException if the reference is already empty while no manager
            // exists yet.
            appUpdateManager = AppUpdateManagerFactory.create(
                activityRef.get()?.applicationContext ?: throw IllegalArgumentException(
                    "Required value was null."
                )
            )
        // The listener is registered on every call, not only when the manager is created.
        appUpdateManager?.registerListener(this)
    }

    fun getActivity(): Activity? {
        return activityRef?.get()
    }

    interface InAppUpdateCallback
}
