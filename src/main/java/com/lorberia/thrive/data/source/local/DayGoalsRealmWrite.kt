/*
 * Writes a list of day goals into the progress record for a uid and offset, as the body passed to
 * a Realm write. It looks up the first matching record. If one exists, its goal list is replaced
 * and its update time is stamped; otherwise a new record is built. Either way the result is
 * upserted.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.DayGoalEntity
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmList

internal class DayGoalsRealmWrite(
    private val uid: String,
    private val offset: Int,
    private val dayGoals: List<DayGoalEntity>,
) : (MutableRealm) -> Unit {

    override fun invoke(mutateRealm: MutableRealm) {
        mutateRealm.query<UserProgressEntityRealm>(
            "uid = $0 AND offset = $1", uid, offset
        )
            .first()
            .find()
            .let {
                if (it != null) {
                    // Each goal is stored in its toJson() form, which replaces the whole previous
                    // list rather than merging with it.
                    it.dayGoals = dayGoals.map { dayGoal -> dayGoal.toJson() }.toRealmList()
                    it.lastUpdatedMs = System.currentTimeMillis()
                    it
                } else {
                    // With no existing record, a new one is built from offset (widened to Long),
                    // uid and the goals. lastUpdatedMs is left to the constructor.
                    UserProgressEntityRealm(
                        offset = offset.toLong(),
                        uid = uid,
                        dayGoals = dayGoals.map { dayGoal -> dayGoal.toJson() }.toRealmList()
                    )
                }
            }.apply {
                // Upsert runs for both branches, so an existing record is rewritten and a missing
                // one is inserted.
                mutateRealm.upsert(this)
            }
    }
}
