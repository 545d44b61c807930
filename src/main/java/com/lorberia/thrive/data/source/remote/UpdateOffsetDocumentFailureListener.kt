/*
 * Reports a failed progress-entity update to the data source, passing the operation name, the user
 * id and the entity that was being written as failure parameters.
 */
package com.lorberia.thrive.data.source.remote

import com.google.android.gms.tasks.OnFailureListener
import com.lorberia.thrive.data.entity.user.UserProgressEntity

internal class UpdateOffsetDocumentFailureListener(
    private val dataSource: UserProgressRemoteDataSource,
    private val uid: String,
    private val userProgressEntity: UserProgressEntity
) : OnFailureListener {

    override fun onFailure(error: Exception) {
        dataSource.trackFailure(
            methodName = "updateOffsetDocument",
            error = error,
            parameters = mapOf("uid" to uid, "userProgressEntity" to userProgressEntity)
        )
    }
}
