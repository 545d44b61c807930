/*
 * Keeps Content records in a local Realm named content.realm, storing them as ContentRealm and
 * reading them back as Content. All methods share one lazily opened Realm. Lookups return
 * CacheEmpty when nothing matches.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.ContentRepo
import com.lorberia.thrive.models.content.Content
import com.lorberia.thrive.models.content.ContentRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import javax.inject.Inject
import timber.log.Timber

class ContentLocalDataSource @Inject constructor() : ContentRepo {
    val realm: Realm by lazy {
        Realm.openRealm(
            schema = setOf(ContentRealm::class), name = "content.realm"
        )
    }

    suspend fun createOrUpdateTasks(contentList: List<Content>) {
        // The whole list is written in one transaction.
        realm.write {
            contentList.forEach {
                upsert(ContentRealm(it))
            }
        }
    }

    suspend fun deleteAll(): Result<Unit> {
        return try {
            realm.write {
                // Inside the write block this resolves to the transaction's deleteAll, clearing
                // every object in this Realm, not a recursive call.
                deleteAll()
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun getContentByReferenceID(referenceID: String): Result<Content> {
        // $0 binds referenceID as a query argument; find() gives null when no object matches.
        val content = realm.query<ContentRealm>("referenceId == $0", referenceID).first().find()
        if (content != null) {
            return Result.success(content.toEntity())
        }
        return Result.failed(AtomException.CacheEmpty)
    }
}
