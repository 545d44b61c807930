/*
 * Caches rewards and streaks in a local Realm database and serves them back as Result values.
 * createInLocal upserts both lists, and deleteAll clears both tables. Each read runs a Realm
 * query, converts the matches to Reward or Streak models, and reports an empty match as a
 * CacheEmpty failure instead of an empty success.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.RewardsRepo
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.RewardRealm
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.Streak
import com.lorberia.thrive.models.game.StreakRealm
import io.realm.kotlin.Realm
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class RewardsLocalDataSource @Inject constructor() : RewardsRepo {
	/**
	 * The database opens on first use, so creating this source does no disk work. Its schema holds
	 * both object classes used below.
	 */
	private val realm by lazy { Realm.openRealm(setOf(RewardRealm::class, StreakRealm::class), "rewards.realm") }

	suspend fun createInLocal(streaks: List<Streak>, rewards: List<Reward>) {
		// Both lists are stored in one write transaction, so a failure part way leaves neither
		// list written.
		realm.write {
			rewards.forEach { reward -> upsert(RewardRealm(reward)) }
			streaks.forEach { streak -> upsert(StreakRealm(streak)) }
		}
	}

	override suspend fun getRewardsByReferenceIds(referenceIds: List<String>): Result<List<Reward>> {
		// ${'$'}0 produces the literal $0 placeholder, which is bound to referenceIds. first()
		// takes only the initial result set, so the call returns once instead of observing later
		// changes.
		return realm.query<RewardRealm>(RewardRealm::class, query = "${RewardRealm::referenceID.name} IN ${'$'}0", referenceIds)
			.asFlow().map { changes -> changes.list.map { Reward(it) } }.first()
			.let { if (it.isNotEmpty()) Result.Success(it) else Result.Failure(AtomException.CacheEmpty) }
	}

	/**
	 * The given ids are matched against referenceIDType, not referenceID.
	 */
	override suspend fun getRewardsByReferenceTypesIds(referenceIds: List<String>): Result<List<Reward>> {
		return realm.query<RewardRealm>(
			RewardRealm::class, query = "${RewardRealm::referenceIDType.name} IN ${'$'}0", referenceIds
		).asFlow().map { changes -> changes.list.map { Reward(it) } }.first()
			.let { if (it.isNotEmpty()) Result.Success(it) else Result.Failure(AtomException.CacheEmpty) }
	}

	override suspend fun getAllStreaks(): Result<List<Streak>> {
		return realm.query<StreakRealm>(StreakRealm::class).asFlow().map { changes -> changes.list.map { Streak(it) } }.first()
			.let { if (it.isNotEmpty()) Result.Success(it) else Result.Failure(AtomException.CacheEmpty) }
	}

	override suspend fun getStreaksTypeByTypes(types: List<String>): Result<List<Streak>> {
		return realm.query<StreakRealm>(StreakRealm::class, query = "${StreakRealm::streakType.name} IN ${'$'}0", types)
			.asFlow().map { changes -> changes.list.map { Streak(it) } }.first()
			.let { if (it.isNotEmpty()) Result.Success(it) else Result.Failure(AtomException.CacheEmpty) }
	}

	/**
	 * Matches every reward whose referenceType is not TASK. It is read with a direct find()
	 * instead of a flow.
	 */
	override suspend fun getOtherRewards(): Result<List<Reward>> {
		return realm.query<RewardRealm>(
			RewardRealm::class, query = "${RewardRealm::referenceType.name} != ${'$'}0", RewardReferenceType.TASK.name
		).find().map { Reward(it) }.let { if (it.isNotEmpty()) Result.Success(it) else Result.Failure(AtomException.CacheEmpty) }
	}

	override suspend fun deleteAll() {
		// Both classes are cleared inside one transaction.
		realm.write { delete(RewardRealm::class);delete(StreakRealm::class) }
	}
}
