/*
 * Reports a failed update of a user's total meditation minutes to the data source, passing the
 * operation name, the user id and the attempted minute count as failure parameters.
 */
package com.lorberia.thrive.data.source.remote

import com.google.android.gms.tasks.OnFailureListener

internal class UpdateTotalMeditationMinutesFailureListener(
    private val dataSource: UserProgressRemoteDataSource,
    private val uid: String,
    private val totalMeditationMinutes: Long
) : OnFailureListener {

    override fun onFailure(error: Exception) {
        dataSource.trackFailure(
            methodName = "updateTotalMeditationMinutes",
            error = error,
            parameters = mapOf("uid" to uid, "totalMeditationMinutes" to totalMeditationMinutes)
        )
    }
}
