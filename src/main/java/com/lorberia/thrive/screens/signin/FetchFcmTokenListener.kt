package com.lorberia.thrive.screens.signin

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult
import kotlinx.coroutines.launch

/**
 * This class represents a listener for fetching the FCM token.
 *
 * @param fragment The AuthMethodsFragment instance.
 *
 */
class FetchFcmTokenListener(private val fragment: AuthMethodsFragment) : OnSuccessListener<InstanceIdResult> {
    /**
     * This method is called when the task completes successfully.
     *
     * @param instanceIdResult The InstanceIdResult object containing the fetched token.
     *
     */
    override fun onSuccess(instanceIdResult: InstanceIdResult) {
        // Get the fetched token
        val token = instanceIdResult.token
        // Set the pending provider
        fragment.pendingProvider = token
        // Set the user channel using the fetched token
        fragment.lifecycleScope.launch {
            // setUserChannel is a suspend function, so it is launched in the fragment's lifecycle
            // scope, which is tied to the fragment's lifecycle.
            fragment.setUserChannel()
        }
    }
}
