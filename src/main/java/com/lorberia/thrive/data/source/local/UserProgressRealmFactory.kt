/*
 * Opens the user progress Realm stored in user_progress.realm, registering the progress, task,
 * metadata and embedded section-variant classes as its schema. Each invocation calls openRealm
 * again instead of reusing an earlier instance.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.data.entity.user.UserProgressEntityRealm
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntityRealm
import com.lorberia.thrive.data.entity.user.UserProgressTaskEntityRealm
import com.lorberia.thrive.domain.model.home.SectionVariantRealmEmbedded
import io.realm.kotlin.Realm

internal object UserProgressRealmFactory : () -> Realm {

    override fun invoke(): Realm = Realm.openRealm(
        setOf(
            UserProgressEntityRealm::class,
            UserProgressTaskEntityRealm::class,
            UserProgressMetaDataEntityRealm::class,
            SectionVariantRealmEmbedded::class
        ),
        "user_progress.realm"
    )
}
