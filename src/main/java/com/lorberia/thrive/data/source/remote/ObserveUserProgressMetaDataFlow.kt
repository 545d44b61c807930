/*
 * Watches the query for documents whose uid field equals the given uid and pushes each parsed
 * snapshot into the caller's producer channel. It chooses the list collector or the item collector
 * by whether UserProgressMetaDataEntity is Iterable. Success is returned only after collect
 * returns, which happens once the snapshot flow completes.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import kotlinx.coroutines.channels.ProducerScope

class ObserveUserProgressMetaDataFlow(
    private val repository: FirebaseBaseRepository<*>,
    private val entityClass: Class<*>,
    private val uid: String,
    private val scope: ProducerScope<Result<UserProgressMetaDataEntity>>
) {
    suspend operator fun invoke(): Result<Unit> {
        repository.runNetworkCheck()
        // This test looks only at the entity type, never at uid or the data, so every call takes
        // the same branch.
        if (Iterable::class.java.isAssignableFrom(UserProgressMetaDataEntity::class.java)) {
            repository.firebaseCollection
                .whereEqualTo("uid", uid)
                .snapshotFlow()
                .collect(ObserveUserProgressMetaDataListCollector2(entityClass, scope))
        } else {
            repository.firebaseCollection
                .whereEqualTo("uid", uid)
                .snapshotFlow()
                .collect(ObserveUserProgressMetaDataItemCollector2(entityClass, scope))
        }
        return Result.success(Unit)
    }
}
