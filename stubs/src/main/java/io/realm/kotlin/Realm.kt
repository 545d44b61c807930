// Stand-in for Realm Kotlin's Realm, MutableRealm and RealmConfiguration (io.realm.kotlin): an in-memory database per realm name.
package io.realm.kotlin

import io.realm.kotlin.internal.ParsedQuery
import io.realm.kotlin.internal.RealmStore
import io.realm.kotlin.internal.Transaction
import io.realm.kotlin.internal.detach
import io.realm.kotlin.migration.RealmMigration
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.RealmSingleQuery
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.TypedRealmObject
import java.util.IdentityHashMap
import kotlin.reflect.KClass

/** Something a write can delete: an object, results or a query. */
interface Deleteable

enum class UpdatePolicy {
    /** copyToRealm refuses an object whose primary key is already stored. */
    ERROR,

    /** copyToRealm overwrites the stored object with the same primary key. */
    ALL,
}

interface TypedRealm {
    fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T>
}

class RealmConfiguration private constructor(
    val name: String,
    val schema: Set<KClass<out BaseRealmObject>>,
    val schemaVersion: Long,
    val deleteRealmIfMigrationNeeded: Boolean,
    val migration: RealmMigration?,
) {
    class Builder(private val schema: Set<KClass<out BaseRealmObject>>) {
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var deleteRealmIfMigrationNeeded = false
        private var migration: RealmMigration? = null

        fun name(name: String) = apply { this.name = name }

        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        fun deleteRealmIfMigrationNeeded() = apply { deleteRealmIfMigrationNeeded = true }

        fun migration(migration: RealmMigration) = apply { this.migration = migration }

        fun build() = RealmConfiguration(name, schema, schemaVersion, deleteRealmIfMigrationNeeded, migration)
    }
}

/**
 * A realm held in memory for the life of the process: every Realm opened with the same name shares its
 * objects. Reads hand out copies; objects change only inside [write], whose changes all land when its block
 * returns and none when it throws.
 */
class Realm private constructor(val configuration: RealmConfiguration, private val store: RealmStore) : TypedRealm {

    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> {
        require(clazz in configuration.schema) { "The schema of ${configuration.name} does not contain ${clazz.simpleName}" }
        return RealmQuery(store, null, clazz, ParsedQuery.parse(clazz, query, args))
    }

    suspend fun <R> write(block: MutableRealm.() -> R): R = writeBlocking(block)

    @Suppress("UNCHECKED_CAST")
    fun <R> writeBlocking(block: MutableRealm.() -> R): R {
        val result = store.write(configuration.schema) { MutableRealm(store, it).block() }
        return if (result is BaseRealmObject) detach(result, IdentityHashMap()) as R else result
    }

    companion object {
        /** Opens the realm named in [configuration]; a new schema version empties it when the configuration allows. */
        fun open(configuration: RealmConfiguration): Realm {
            val store = RealmStore.named(configuration.name)
            synchronized(store) {
                val stored = store.schemaVersion
                if (stored != null && stored != configuration.schemaVersion && configuration.deleteRealmIfMigrationNeeded) {
                    store.deleteAll()
                }
                store.schemaVersion = configuration.schemaVersion
            }
            return Realm(configuration, store)
        }
    }
}

/** The realm inside a write: queries find the stored objects themselves, and changes to them are kept. */
class MutableRealm internal constructor(private val store: RealmStore, private val transaction: Transaction) : TypedRealm {

    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> {
        transaction.checkSchema(clazz)
        return RealmQuery(store, transaction, clazz, ParsedQuery.parse(clazz, query, args))
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : RealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T {
        transaction.checkSchema(instance::class)
        return transaction.upsert(instance, updatePolicy, IdentityHashMap()) as T
    }

    fun delete(deleteable: Deleteable) {
        when (deleteable) {
            is RealmQuery<*> -> deleteable.find().forEach { transaction.delete(it) }
            is RealmSingleQuery<*> -> deleteable.find()?.let { transaction.delete(it) }
            is RealmResults<*> -> deleteable.forEach { transaction.delete(it!!) }
            else -> transaction.delete(deleteable)
        }
    }

    fun <T : TypedRealmObject> delete(schemaClass: KClass<T>) {
        transaction.checkSchema(schemaClass)
        transaction.deleteAll(schemaClass)
    }

    inline fun <reified T : TypedRealmObject> delete() = delete(T::class)

    fun deleteAll() = transaction.deleteAll()
}
