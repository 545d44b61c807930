/*
 * Reports a failed write of one day-progress task to the data source, passing the operation name,
 * the user id, the day offset and the task itself as failure parameters.
 */
package com.lorberia.thrive.data.source.remote

import com.google.android.gms.tasks.OnFailureListener
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity

internal class UpdateUserDayProgressFailureListener(
    private val dataSource: UserProgressRemoteDataSource,
    private val uid: String,
    private val offset: Int,
    private val task: UserProgressTaskEntity
) : OnFailureListener {

    override fun onFailure(error: Exception) {
        dataSource.trackFailure(
            methodName = "updateUserDayProgress",
            error = error,
            parameters = mapOf("uid" to uid, "offset" to offset, "task" to task)
        )
    }
}
