/*
 * Overwrites task ranks in one user's day document, matched by uid and offset. Each task whose
 * type appears in the map gets both journeySectionRank and rank set to the new value. Tasks not in
 * the map keep their ranks.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntityRealm
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.toRealmDictionary

class ChangeRanksAction(
    private val uid: String,
    private val offset: Int,
    private val taskRankMap: Map<String, Long>
) : (MutableRealm) -> Unit {

    override operator fun invoke(realm: MutableRealm) {
        // If no document matches, nothing is changed or written.
        realm.query(UserProgressEntityRealm::class, "uid = $0 AND offset = $1", uid, offset)
            .first()
            .find()
            ?.also {
                val tasks: MutableMap<String, UserProgressTaskEntityRealm?> = it.tasks
                for ((type, task) in tasks) {
                    val newRank = taskRankMap[type]
                    if (newRank != null) {
                        // Null task entries are passed over by the safe calls.
                        task?.journeySectionRank = newRank
                        task?.rank = newRank.toInt()
                    }
                }
                // The edited map is assigned back as a RealmDictionary before the document is
                // upserted.
                it.tasks = tasks.toRealmDictionary()

                realm.upsert(it)
            }
    }
}
