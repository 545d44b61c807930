/*
 * Records a user's active meditation and article journeys inside a Realm write transaction. The
 * user is looked up by uid; if found, its active dictionary is rebuilt, upserted with
 * UpdatePolicy.ALL and passed to SharedPrefManager. The queried object is returned, or null when
 * no user matches.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsertWithPolicy
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmDictionaryOf

internal class SetActiveInLocalWrite(
    private val uid: String,
    private val meditationJourneyId: String,
    private val articleJourneyId: String,
) : (MutableRealm) -> UserEntityRealm? {
    override fun invoke(realm: MutableRealm): UserEntityRealm? {
        val result: UserEntityRealm? =
            realm.query<UserEntityRealm>("uid == $0", uid).first().find()
        if (result != null) {
            // Copies the entries into a new dictionary so keys can be removed and set before
            // assigning it back; e.g. {PRIMARY_HABIT_X: j1, other: j2} keeps only other, then
            // gains the two given ids.
            val active = realmDictionaryOf(result.active.toList())
            // Only one primary habit journey may be active at a time
            active.keys.removeAll { it.startsWith("PRIMARY_HABIT_") }
            active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION.type] = meditationJourneyId
            active[JourneyTypeModel.ARTICLE().type] = articleJourneyId
            result.active = active
            val data = realm.upsertWithPolicy(result, UpdatePolicy.ALL) as UserEntityRealm
            SharedPrefManager.getInstance().saveUserEntity(data.toUserEntity())
        }
        return result
    }
}
