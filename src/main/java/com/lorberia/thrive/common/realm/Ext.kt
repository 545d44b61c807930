/*
 * Realm and related helpers. openRealm reads a cache flag from preferences and calls createRealm
 * at schema version 13; on any failure it logs an event, resets the flag, restarts the process and
 * rethrows. createRealm runs Realm's startup initializer before the first open, then builds a
 * configuration from the given schema, name, version and optional migration. It also provides
 * null-dropping map helpers, upserts that stamp lastUpdatedMs, and a launcher that polls
 * FirebaseAuth until a user is signed in.
 */
package com.lorberia.thrive.common.realm

import androidx.startup.AppInitializer
import com.google.firebase.auth.FirebaseAuth
import com.jakewharton.processphoenix.ProcessPhoenix
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.models.BaseModelRealm
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmInitializer
import io.realm.kotlin.migration.RealmMigration
import io.realm.kotlin.types.RealmObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass

/**
 * Set once Realm's startup initializer has run, so later opens skip the lock.
 */
internal val realmInitialized = AtomicBoolean(false)

fun Realm.Companion.openRealm(
    schema: Set<KClass<out RealmObject>>,
    name: String
): Realm {
    // Defaults to true when the key is absent. A true value makes createRealm delete the file when
    // a migration is needed.
    var shouldCache = SharedPrefManager.getInstance().preferences.getBoolean("SHOULD_CACHE", true)
    return kotlin.runCatching {
        createRealm(
            schema = schema,
            name = name,
            schemaVersion = 13,
            shouldCache = shouldCache
        )
    }.getOrElse {
        AnalyticsManager.logEvent("realm_initialization_failed", mapOf("Reason" to it.message))
        // Resets the flag to true, so the process started next opens the realm with
        // delete-on-migration enabled.
        SharedPrefManager.getInstance().setShouldCache(true)
        ProcessPhoenix.triggerRebirth(ThriveApplication.appContext)
        // Throws even after scheduling the restart, so the caller never receives a Realm from a
        // failed open.
        throw AtomException.SelfHandledException(it)
    }
}

fun Realm.Companion.createRealm(
    schema: Set<KClass<out RealmObject>>,
    name: String,
    schemaVersion: Long,
    shouldCache: Boolean,
    migration: RealmMigration? = null
): Realm {
    // Checked before taking the lock, so once the flag is set, opens skip synchronization
    // entirely.
    if (!realmInitialized.get()) {
        // Run Realm's startup initializer once before the first open
        synchronized(realmInitialized) {
            val initializer = AppInitializer.getInstance(ThriveApplication.appContext)
            initializer.initializeComponent(RealmInitializer::class.java)
            realmInitialized.set(true)
        }
    }
    val configBuilder = RealmConfiguration.Builder(schema)
    configBuilder.name(name)
    // With caching on, a schema mismatch deletes the local file and its data instead of failing
    // the open.
    if (shouldCache) {
        configBuilder.deleteRealmIfMigrationNeeded()
    }
    migration?.let { configBuilder.migration(migration) }
    // The version passed here must be raised whenever the schema set changes. openRealm always
    // passes 13.
    configBuilder.schemaVersion(schemaVersion)
    return open(configBuilder.build())
}

/**
 * Drops entries whose value is null. For example, {a=1, b=null} becomes {a=1}.
 */
internal fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> =
    mapNotNull { (k, v) -> v?.let { k to v } }.toMap()

/**
 * Drops null values, then transforms the rest. For example, {a=2, b=null} with { it * 10 } gives
 * {a=20}.
 */
internal fun <K, V, R> Map<K, V?>.transformValuesNotNull(transform: (V) -> R): Map<K, R> =
    mapNotNull { (k, v) -> v?.let { k to transform(it) } }.toMap()

/**
 * DB opts
 */
fun MutableRealm.upsertWithPolicy(instance: BaseModelRealm, updatePolicy: UpdatePolicy) =
    instance.apply { lastUpdatedMs = System.currentTimeMillis() }
        .let { copyToRealm(instance, updatePolicy) }

/**
 * Goes through upsertWithPolicy, which sets lastUpdatedMs to the current time on the passed
 * instance before copying it. ALL overwrites every field of an existing object with the same
 * primary key.
 */
fun MutableRealm.upsert(instance: BaseModelRealm) =
    upsertWithPolicy(instance, UpdatePolicy.ALL)

/**
 * Polls on the IO dispatcher, then runs block in the caller's own context with the signed-in
 * user's uid.
 */
suspend fun launchAwaitingAuth(timeoutMs: Long, block: suspend (authUid: String) -> Unit) {
    withContext(Dispatchers.IO) {
        waitForUserLogin(timeoutMs)
    }

    // Throws IllegalArgumentException if the user signs out between the end of polling and this
    // read.
    val authUid = requireNotNull(FirebaseAuth.getInstance().currentUser).uid

    return block(authUid)
}

/**
 * timeoutMs is the pause between checks, not an overall limit. The loop returns only once a
 * current user with a uid exists.
 */
private suspend fun waitForUserLogin(timeoutMs: Long) {
    while (FirebaseAuth.getInstance().currentUser?.uid == null) {
        Timber.d("Waiting for user to login")
        delay(timeoutMs)
    }
}
