/*
 * Logs each exception it receives at debug level and, for a no-internet error, calls the
 * application's handleNoInternet with null.
 */
package com.lorberia.thrive.common

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import timber.log.Timber

internal class BaseActivityHandleErrorLiveDataLambda : Function1<Exception, Unit> {
    override fun invoke(it: Exception) {
        Timber.d("Global exception caught: $it")
        if (it is AtomException.NoInternetException) {
            ThriveApplication.handleNoInternet(null)
        }
    }
}
