/*
 * Updates only the maxMeditationPoints field inside a user's stored meditation cohort status,
 * running as a block inside a Realm write transaction. The status is kept on UserEntityRealm as a
 * JSON string. So the write finds the user by uid, parses that string with Moshi, changes the one
 * field, serializes it again and upserts the row. The updated user is then passed to
 * SharedPrefManager, and an unknown uid changes nothing.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class MaxMedPointWrite(
    private val moshi: MoshiConverter,
    private val uid: String,
    private val maxMedPoints: Int
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {

        val json =
            moshi
                .moshi.adapter(UserEntity::class.java).toJson(SharedPrefManager.getInstance().getUser())

        println(json)
        val result: UserEntityRealm? =
            realm.query<UserEntityRealm>("uid == $0", uid).first().find()
        if (result != null) {

            // Throws if the stored status string is null or parses to null, which ends the write
            // with an exception.
            val data = requireNotNull(
                moshi
                    .moshi
                    .adapter(MeditationCohortStatus::class.java).fromJson(requireNotNull(result.meditationCohortStatus))
            )
                    .also {
                        it.maxMeditationPoints = maxMedPoints
                    }
            val json =
                moshi
                    .moshi.adapter(MeditationCohortStatus::class.java).toJson(data)

            result.meditationCohortStatus = json
            realm.upsert(result)

            SharedPrefManager.getInstance().saveUserEntity(result.toUserEntity())
        }
    }
}
