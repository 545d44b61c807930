/*
 * Writes a batch of day progress entries to Realm inside a write transaction, one per offset, each
 * stamped with the current time; an empty list writes nothing.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import io.realm.kotlin.MutableRealm

internal class PopulateUserDayProgressWrite(
    private val progress: List<UserProgressEntity>
) : (MutableRealm) -> Unit {

    override fun invoke(mutableRealm: MutableRealm) {
        // distinctBy keeps the first entry per offset, so sorting first keeps the one with the
        // most tasks: for offset 1 with entries of 2 and 5 tasks, the 5-task entry wins, and ties
        // keep their list order.
        progress.sortedByDescending {
            // note: remove duplicates, keeping the entry with the most tasks per offset
            it.tasks.values.size
        }.distinctBy {
            it.offset
        }.forEach {
            mutableRealm.upsert(
                UserProgressEntityRealm(
                    it.copy(
                        lastUpdatedMs = System.currentTimeMillis()
                    )
                )
            )
        }
    }
}
