/*
 * Overwrites both cohort statuses of a user in one Realm write transaction. Each status object is
 * serialized to a JSON string with Moshi and stored in its column on the UserEntityRealm found by
 * uid. Then the row is upserted and the converted user is passed to SharedPrefManager.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class SetCohortStatusWrite(
    private val uid: String,
    private val moshi: MoshiConverter,
    private val articleCohort: ArticleCohortStatus,
    private val meditationCohort: MeditationCohortStatus,
) : (MutableRealm) -> Result.Success<Unit> {
    override fun invoke(realm: MutableRealm): Result.Success<Unit> {
        val result: UserEntityRealm? =
            realm.query<UserEntityRealm>("uid == $0", uid).first().find()
        if (result != null) {
            result.articleCohortStatus =
                moshi.moshi.adapter(ArticleCohortStatus::class.java).toJson(articleCohort)
            result.meditationCohortStatus =
                moshi.moshi.adapter(MeditationCohortStatus::class.java).toJson(meditationCohort)
            realm.upsert(result)
            SharedPrefManager.getInstance().saveUserEntity(result.toUserEntity())
        }
        // Success is returned even when no user matches the uid, so callers cannot tell whether
        // anything was written.
        return Result.success(Unit)
    }
}
