/*
 * Records one task's progress inside the stored progress record for a uid and offset, and skips
 * the write when no record exists.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntity
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntityRealm
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class UserDayProgressWrite(
    private val uid: String,
    private val offset: Int,
    private val task: UserProgressTaskEntity,
) : (MutableRealm) -> Unit {

    override fun invoke(mutateRealm: MutableRealm) {
        mutateRealm.query<UserProgressEntityRealm>(
            "uid = $0 AND offset = $1", uid, offset
        )
            .first()
            .find()
            ?.let {
                // Goal tasks get a "goal_" prefix so their keys stay apart from regular tasks in
                // the same map. For example, id 5 becomes "goal_5" for a goal and "5" otherwise.
                val taskId = if (task.isFromGoals) {
                    "goal_${task.id}"
                } else {
                    task.id.toString()
                }

                // Assignment replaces any earlier entry under the same key. The whole record is
                // then upserted.
                it.tasks[taskId] = UserProgressTaskEntityRealm.from(task)
                mutateRealm.upsert(it)
            }
    }
}
