/*
 * Stores per-id lists of game items in a local Realm database as UserGameItemsRealm records that
 * hold GameItemRealm entries. Writes either replace a record's whole list or merge new items into
 * it, and both save through upsert keyed by id. Reads return the record as a Flow that emits again
 * when it changes, and a missing record comes back as a cache-empty failure. All operations share
 * one Realm opened on first use.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserGameItemRepo
import com.lorberia.thrive.models.GameItem
import com.lorberia.thrive.models.GameItemRealm
import com.lorberia.thrive.models.forest.UserGameItems
import com.lorberia.thrive.models.forest.UserGameItemsRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmList
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class UserGameItemLocalDataSource @Inject constructor() : UserGameItemRepo {

    /**
     * Opened lazily, so construction does no disk work; both classes are in the schema because
     * each record holds item objects.
     */
    val realm: Realm by lazy {
        Realm.openRealm(
            schema = setOf(UserGameItemsRealm::class, GameItemRealm::class),
            name = "user_game_item.realm",
        )
    }

    override suspend fun updateUserGameItemList(
        id: String,
        userGameItemList: List<GameItem>
    ): Result<Unit> {
        return try {
            realm.write {
                // Builds a fresh record, so stored items for this id are replaced, not merged.
                val userGameItem = UserGameItemsRealm(userGameItemList.map { GameItemRealm.from(it) }.toRealmList()).apply {
                    this.id = id
                }
                upsert(userGameItem)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            // Write errors are logged and returned as a failed Result instead of thrown.
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * Only writes to Realm and hands back the same Firestore transaction; write errors are thrown,
     * not wrapped.
     */
    override suspend fun Transaction.addUserGameItems(
        id: String,
        userGameItemList: List<GameItem>
    ): Result<Transaction> {

        realm.write {
            // Example: stored items at p1 and p2 plus a new item at p1 give the new p1 item, then
            // the stored p2 item.
            val userGameItems = query<UserGameItemsRealm>("id == $0", id).first()
                .find()
                ?.toEntity()
            // When no record with this id exists, a new one is written with these items.
            if (userGameItems != null) {
                // New items first, so they win over stored items at the same position
                userGameItems.objects = (userGameItemList + userGameItems.objects)
                    .distinctBy { gameItem -> gameItem.uniquePositionString }
                    .toMutableList()

                val realmModel = UserGameItemsRealm.fromEntity(userGameItems).apply {
                    this.lastUpdatedMs = System.currentTimeMillis()
                }
                upsert(realmModel)
            } else {
                val realmModel = UserGameItemsRealm(userGameItemList.map { GameItemRealm.from(it) }.toRealmList()).apply {
                    this.id = id
                    this.lastUpdatedMs = System.currentTimeMillis()
                }
                upsert(realmModel)
            }
        }
        return Result.success(this)
    }

    override suspend fun getById(id: String): Flow<Result<UserGameItems>> {
        // first() yields the matching record or none, and the flow re-emits when that result
        // changes.
        return realm.query<UserGameItemsRealm>("id == $0", id).first().asFlow()
            .map {
                it.obj?.let {
                    Result.success(it.toEntity())
                } ?: Result.failed(AtomException.CacheEmpty)
            }
    }

    override suspend fun deleteAll() {
        realm.write {
            // Item objects are cleared along with their parent records.
            delete(UserGameItemsRealm::class)
            delete(GameItemRealm::class)
        }
    }
}
