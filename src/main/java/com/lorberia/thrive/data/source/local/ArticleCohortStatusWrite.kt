/*
 * Serializes an ArticleCohortStatus to JSON with Moshi and stores it on the matching user record,
 * then mirrors the updated user into SharedPrefManager. It is run as the block of realm.write, so
 * the query, change and upsert all happen in one transaction.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.user.UserEntityRealm
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query

internal class ArticleCohortStatusWrite(
  private val uid: String,
  private val moshi: MoshiConverter,
  private val articleCohortStatus: ArticleCohortStatus,
) : (MutableRealm) -> Unit {
  override fun invoke(realm: MutableRealm) {
    val userEntityRealm = realm.query<UserEntityRealm>("uid == $0", uid).first().find()

    // When no user has this uid, neither Realm nor SharedPrefManager is written.
    userEntityRealm?.let { user ->
      val articleCohortStatusJson =
        moshi.moshi.adapter(ArticleCohortStatus::class.java).toJson(articleCohortStatus)
      user.articleCohortStatus = articleCohortStatusJson
      realm.upsert(user)

      // Save to SharedPrefManager
      SharedPrefManager.getInstance().saveUserEntity(user.toUserEntity())
    }
  }
}
