/*
 * Keeps user reminders in a local store and a remote store, serving reads from local and writing
 * to both. Each write goes to local first, and its remote write then either runs in a launched
 * coroutine or is called after the local one on the same transaction. On construction an observer
 * job waits for a signed-in uid and fills the local store from the first successful remote
 * snapshot. restartObserver and migrateNotificationCode cancel that job before touching local
 * data, while resetLocalData and syncData reconcile the two stores by lastUpdatedMs per
 * notificationCode.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.source.local.ReminderLocalDataSource
import com.lorberia.thrive.data.source.remote.ReminderRemoteDataSource
import com.lorberia.thrive.domain.repository.ReminderRepo
import com.lorberia.thrive.models.ritual.UserReminder
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import com.lorberia.thrive.common.realm.launchAwaitingAuth
import kotlinx.coroutines.async

class ReminderRepoImpl @Inject constructor(
	internal val localDataSource: ReminderLocalDataSource,
	internal val remoteDataSource: ReminderRemoteDataSource
) : ReminderRepo, FirebaseBaseRepository<UserReminder> by remoteDataSource {

	/**
	 * Holds the running populate job so a restart or migration can cancel it; only the latest
	 * launched job is tracked.
	 */
	private var observeJob: Job? = null

	init {
		restartObserver()
	}

	/**
	 * The caller gets only the local result; the remote write is launched on the application
	 * scope, so its outcome never reaches the caller and it may finish after this returns.
	 */
	override suspend fun createUpdateReminder(userReminder: UserReminder): Result<Unit> =
		localDataSource.createUpdateReminder(userReminder).also {
			ThriveApplication.applicationScope.launch {
				remoteDataSource.createUpdateReminder(userReminder = userReminder)
			}
		}

	/**
	 * Reads come only from the local store, which stays empty until the observer or a reset fills
	 * it from remote.
	 */
	override fun getAllUserReminders(uid: String): Flow<Result<List<UserReminder>>> =
		localDataSource.getAllUserReminders(uid)

	/**
	 * The returned Result is always the local one, because also discards the remote call's result;
	 * both calls share the same transaction receiver, local first.
	 */
	override suspend fun Transaction.updateAlUserReminders(
		uid: String, notificationOff: Boolean?,
		notificationDisabledTemp: Boolean?
	): Result<Transaction> = with(localDataSource) {
		this@updateAlUserReminders.updateAlUserReminders(uid, notificationOff, notificationDisabledTemp)
	}.also {
		with(remoteDataSource) {
			this@updateAlUserReminders.updateAlUserReminders(uid, notificationOff, notificationDisabledTemp)
		}
	}

	override suspend fun Transaction.updateLastReminded(time: Long): Result<Transaction> =
		with(localDataSource) { this@updateLastReminded.updateLastReminded(time) }.also {
			with(remoteDataSource) { this@updateLastReminded.updateLastReminded(time) }
		}

	/**
	 * Suspends until the remote flow emits a Success, skipping Failure and Loading emissions, and
	 * returns that Success after writing it locally.
	 */
	override suspend fun populateLocalData(uid: String): Result<List<UserReminder>> {
		return remoteDataSource.getAllUserReminders(uid)
			.first {
				when (it) {
					is Result.Success -> {
						val locallySavedModels = mutableListOf<UserReminder>()
						val data = it.data
						// Local rows the remote snapshot doesn't hold (by id and code) are deleted (not
						// all rows, which would show observers an empty list), so they do not survive
						// the repopulation.
						localDataSource.deleteAllExcept(data)
						// Items sharing a distinctKey are written once, first one wins; three
						// remote items where two share a key give two local writes.
						data.forEach { item ->
							if (locallySavedModels.none { model -> model.distinctKey == item.distinctKey }) {
								localDataSource.createUpdateReminder(item)
								locallySavedModels.add(item)
							}
						}
					}
					is Result.Failure -> Unit
					is Result.Loading.FromNetwork -> Unit
					is Result.Loading.FromCache -> Unit
				}
				return@first it is Result.Success
			}
	}

	override suspend fun Transaction.setUserPersonalDetails(
		id: String,
		uName: String
	): Result<Transaction> =
		with(localDataSource) { this@setUserPersonalDetails.setUserPersonalDetails(id, uName) }
			.also { with(remoteDataSource) { this@setUserPersonalDetails.setUserPersonalDetails(id, uName) } }

	/**
	 * The observer is cancelled before the local wipe so it cannot refill rows mid-migration; it
	 * is not restarted here.
	 */
	override suspend fun migrateNotificationCode(uid: String): Result<Unit> {
		observeJob?.cancel()
		localDataSource.deleteAll()
		return remoteDataSource.updateNotificationCodesInRemote(uid)
	}

	/**
	 * The shouldDeleteOld wipe runs in its own launched coroutine and is not awaited, so it may
	 * run alongside the new populate job.
	 */
	override fun restartObserver(shouldDeleteOld: Boolean) {
		ThriveApplication.applicationScope.apply {
			if (shouldDeleteOld) launch { localDataSource.deleteAll() }
		}
		observeJob?.cancel()
		observeJob = ThriveApplication.applicationScope.launch {
			launchAwaitingAuth(150) { uid ->
				populateLocalData(uid)
			}
		}
	}

	override suspend fun resetLocalData(): Result<Unit> {
		val remoteData = remoteDataSource.getAllUserReminders(FirebaseAuth.getInstance().uid.toString())
			.firstSuccessOrFailure().dataOrNull() ?: listOf()
		val localData = localDataSource.getAllUserReminders(FirebaseAuth.getInstance().uid.toString())
			.firstSuccessOrFailure().dataOrNull() ?: listOf()
		// Local reminders that are missing remotely or newer than their remote copy
		val unsyncedItems = localData.filter { localItem ->
			val remoteItem = remoteData.firstOrNull { it.notificationCode == localItem.notificationCode }
			// A local item counts as unsynced when remote lacks its notificationCode or holds an
			// older copy: local 2000 against remote 1000 is pushed, equal times are not.
			remoteItem == null || localItem.lastUpdatedMs > remoteItem.lastUpdatedMs
		}
		if (unsyncedItems.isNotEmpty()) {
			trackRemoteDataSyncBeforeReset("userReminders", unsyncedItems.map { it.id.toString() })
			// coroutineScope waits for every push to finish before the local wipe below.
			coroutineScope { unsyncedItems.forEach { launch { remoteDataSource.createUpdateReminder(it) } } }
		}
		deleteAll()
		// After the wipe local data is rebuilt from this fetch; on Failure or Loading the local
		// store stays empty.
		val result = remoteDataSource.getAllUserReminders(FirebaseAuth.getInstance().uid.toString())
			.firstSuccessOrFailure()
		return try {
			when (result) {
				is Result.Success -> {
					result.data.forEach { localDataSource.createUpdateReminder(it) }
					Result.Success(Unit)
				}
				is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
				is Result.Loading.FromCache -> Result.loadingFromCache()
				is Result.Failure -> Result.Failure(result.exception)
			}
		} catch (e: Exception) {
			Result.failed(e)
		}
	}

	override suspend fun syncData(): Result<Unit> = try {
		val remoteData = remoteDataSource.getAllUserReminders(FirebaseAuth.getInstance().uid.toString())
			.firstSuccessOrFailure().dataOrNull() ?: listOf()
		val localData = localDataSource.getAllUserReminders(FirebaseAuth.getInstance().uid.toString())
			.firstSuccessOrFailure().dataOrNull() ?: listOf()
		// Sorting newest lastUpdatedMs first makes distinctBy keep the most recent copy of
		// each notificationCode, whether it came from remote or local.
		val allData = remoteData.plus(localData).sortedByDescending { it.lastUpdatedMs }
			.distinctBy { it.notificationCode }
		// Each reminder is written locally then remotely; any exception thrown escapes to the
		// catch and the method returns a failure.
		coroutineScope {
			allData.map { reminder ->
				async {
					localDataSource.createUpdateReminder(reminder)
					remoteDataSource.createUpdateReminder(reminder)
				}
			}
		}.awaitAll()
		Result.success(Unit)
	} catch (e: Exception) {
		Timber.e(e)
		Result.failed(e)
	}

	/**
	 * Same local-first pattern as the other transaction methods: the local result is returned.
	 */
	override suspend fun Transaction.deleteReminder(reminderId: String): Result<Transaction> =
		with(localDataSource) { this@deleteReminder.deleteReminder(reminderId) }.also {
			with(remoteDataSource) { this@deleteReminder.deleteReminder(reminderId) }
		}

	/**
	 * Clears only the local store; remote rows are untouched.
	 */
	override suspend fun deleteAll() = localDataSource.deleteAll()


}
