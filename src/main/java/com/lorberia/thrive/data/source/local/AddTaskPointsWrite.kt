/*
 * Adds task points to a user's article and meditation cohort statuses inside a Realm write
 * transaction. It finds the user by uid and converts it to a plain entity. Each status goes out to
 * JSON and back through Moshi, and then its points are raised. A new Realm object holding both
 * statuses as JSON is then upserted and mirrored into shared preferences.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm

internal class AddTaskPointsWrite(
    private val uid: String,
    private val articlePoints: Int,
    private val meditationPoints: Int,
    private val moshiConverter: MoshiConverter
) : (MutableRealm) -> Unit {


    override fun invoke(realm: MutableRealm) {

        val userEntityRealm = realm.query(UserEntityRealm::class, "uid == $0", uid)
            .first()
            .find()
        val entity = userEntityRealm?.toUserEntity()


        // Without a stored user, the article status falls back to 10 plus the added points, so 5
        // points gives 15.
        val articleCohortStatus: ArticleCohortStatus = (entity
            ?.let {
                // The status is rebuilt from its JSON form, and the !! throws inside the
                // transaction if the conversion yields null.
                val status: ArticleCohortStatus = moshiConverter.convertFromJson(
                    moshiConverter.convertToJson<Any>(it.articleCohortStatus),
                    ArticleCohortStatus::class.java
                )!!
                status.currentPoints += articlePoints
                status
            }
            ?: ArticleCohortStatus(
                10 + articlePoints
            ))

        // The meditation fallback has no base amount, so 3 points gives 3.
        val meditationCohortStatus: MeditationCohortStatus = (entity
            ?.let { userEntity ->
                val status: MeditationCohortStatus = moshiConverter.convertFromJson(
                    moshiConverter.convertToJson<Any>(userEntity.meditationCohortStatus),
                    MeditationCohortStatus::class.java
                )!!
                status.currentPoints += meditationPoints
                status
            }
            ?: MeditationCohortStatus(
                meditationPoints
            ))


        // Only an existing user is written, so an unknown uid leaves the database unchanged.
        if (entity != null) {
            // A new Realm object is built from the plain entity, and the updated statuses are
            // stored on it as JSON strings.
            val newRealmEntity = UserEntityRealm
                .from(entity).apply {
                    this.articleCohortStatus = moshiConverter.convertToJson(
                        articleCohortStatus
                    )
                    this.meditationCohortStatus = moshiConverter.convertToJson(
                        meditationCohortStatus
                    )
                }
            realm.upsert(newRealmEntity)

            // Shared preferences are refreshed from the upserted object, so the cached user
            // reflects this write.
            SharedPrefManager.getInstance().saveUserEntity(newRealmEntity.toUserEntity())
        }

    }
}
