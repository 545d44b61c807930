// Stand-in internals for Realm Kotlin: the in-memory tables of each realm, copies of objects by reflection, and their changes.
package io.realm.kotlin.internal

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmDictionaryImpl
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmListImpl
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey
import java.lang.reflect.Field
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/** What the realm knows of a model class: its properties by name, the fields it stores and its primary key. */
internal class ModelClass private constructor(private val kClass: KClass<*>) {
    @Suppress("UNCHECKED_CAST")
    val properties: Map<String, KProperty1<Any, *>> = kClass.memberProperties
        .onEach { it.isAccessible = true }
        .associateBy { it.name } as Map<String, KProperty1<Any, *>>

    /** Backing fields of the mutable properties not marked @Ignore. */
    val fields: List<Field> = kClass.memberProperties
        .filter { it is KMutableProperty1<*, *> && it.findAnnotation<Ignore>() == null }
        .mapNotNull { it.javaField?.apply { isAccessible = true } }

    val primaryKey: KProperty1<Any, *>? = properties.values.firstOrNull { it.findAnnotation<PrimaryKey>() != null }

    private val emptyConstructor = kClass.java.declaredConstructors.firstOrNull { it.parameterCount == 0 }
        ?.apply { isAccessible = true }

    fun newInstance(): Any = emptyConstructor?.newInstance()
        ?: kClass.primaryConstructor?.takeIf { c -> c.parameters.all { it.isOptional } }
            ?.apply { isAccessible = true }?.callBy(emptyMap())
        ?: throw IllegalArgumentException("${kClass.qualifiedName} has no constructor without arguments")

    fun get(obj: Any, property: String): Any? = properties.getValue(property).get(obj)

    companion object {
        private val models = ConcurrentHashMap<KClass<*>, ModelClass>()

        fun of(kClass: KClass<*>): ModelClass = models.getOrPut(kClass) { ModelClass(kClass) }
    }
}

/** A copy of a stored value that shares nothing with the store; [seen] keeps shared objects shared in the copy. */
internal fun detach(value: Any?, seen: IdentityHashMap<Any, Any>): Any? = when (value) {
    is BaseRealmObject -> seen[value] ?: ModelClass.of(value::class).let { model ->
        model.newInstance().also { copy ->
            seen[value] = copy
            model.fields.forEach { it.set(copy, detach(it.get(value), seen)) }
        }
    }
    is RealmList<*> -> RealmListImpl(value.mapTo(ArrayList()) { detach(it, seen) })
    is RealmDictionary<*> -> RealmDictionaryImpl(value.mapValuesTo(LinkedHashMap()) { detach(it.value, seen) })
    else -> value
}

/** The stored content of a value, comparable with ==, to tell whether a write changed what a query sees. */
private fun contentOf(value: Any?): Any? = when (value) {
    is BaseRealmObject -> listOf(value::class) + ModelClass.of(value::class).fields.map { contentOf(it.get(value)) }
    is Map<*, *> -> value.mapValues { contentOf(it.value) }
    is List<*> -> value.map { contentOf(it) }
    is ByteArray -> value.toList()
    else -> value
}

/** One realm's tables, by class. Writes work on a copy that replaces the tables when the write block returns. */
internal class RealmStore {
    @Volatile
    var tables: Map<KClass<*>, List<Any>> = emptyMap()
        private set
    var schemaVersion: Long? = null
    private val version = MutableStateFlow(0L)
    private val lock = ReentrantLock()
    private val writing = ThreadLocal<Boolean>()

    fun <R> write(schema: Set<KClass<*>>, block: (Transaction) -> R): R {
        check(writing.get() != true) { "A write transaction is already running on this thread" }
        return lock.withLock {
            writing.set(true)
            try {
                val seen = IdentityHashMap<Any, Any>()
                val working = LinkedHashMap<KClass<*>, MutableList<Any>>()
                tables.forEach { (kClass, rows) -> working[kClass] = rows.mapTo(ArrayList()) { detach(it, seen)!! } }
                val result = block(Transaction(schema, working))
                tables = working
                version.value++
                result
            } finally {
                writing.remove()
            }
        }
    }

    fun deleteAll() = lock.withLock {
        tables = emptyMap()
        version.value++
    }

    /** The rows [select] picks, now and after each write that changes them, as copies; true marks the first. */
    fun changes(select: (Map<KClass<*>, List<Any>>) -> List<Any>): Flow<Pair<List<Any>, Boolean>> = flow {
        val none = Any()
        var last: Any? = none
        version.collect {
            val rows = select(tables)
            val content = contentOf(rows)
            if (content != last) {
                val seen = IdentityHashMap<Any, Any>()
                emit(rows.map { row -> detach(row, seen)!! } to (last === none))
                last = content
            }
        }
    }

    companion object {
        private val stores = ConcurrentHashMap<String, RealmStore>()
        private var app: Any? = null

        /** The realms of the running app, whose files a new app (each test's fresh install) starts without. */
        fun named(name: String): RealmStore = synchronized(stores) {
            val current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null)
            if (current !== app) stores.clear().also { app = current }
            stores.getOrPut(name) { RealmStore() }
        }
    }
}

/** The working tables of one write. */
internal class Transaction(private val schema: Set<KClass<*>>, private val tables: MutableMap<KClass<*>, MutableList<Any>>) {

    fun checkSchema(kClass: KClass<*>) =
        require(kClass in schema) { "The schema of this realm does not contain ${kClass.simpleName}" }

    fun rows(kClass: KClass<*>): List<Any> = tables[kClass] ?: emptyList()

    /** Stores [obj]; an object with the same primary key is overwritten under [policy] ALL, refused under ERROR. */
    fun upsert(obj: Any, policy: UpdatePolicy, seen: IdentityHashMap<Any, Any>): Any {
        seen[obj]?.let { return it }
        val model = ModelClass.of(obj::class)
        val table = tables.getOrPut(obj::class) { ArrayList() }
        val key = model.primaryKey?.get(obj)
        val existing = table.firstOrNull { it === obj }
            ?: model.primaryKey?.let { pk -> table.firstOrNull { pk.get(it) == key } }
        if (existing != null && existing !== obj && policy == UpdatePolicy.ERROR) {
            throw IllegalArgumentException("A ${obj::class.simpleName} with primary key '$key' already exists")
        }
        val target = existing ?: model.newInstance().also { table.add(it) }
        seen[obj] = target
        model.fields.forEach { it.set(target, manage(it.get(obj), policy, seen)) }
        return target
    }

    private fun manage(value: Any?, policy: UpdatePolicy, seen: IdentityHashMap<Any, Any>): Any? = when (value) {
        is EmbeddedRealmObject -> seen[value] ?: ModelClass.of(value::class).let { model ->
            model.newInstance().also { copy ->
                seen[value] = copy
                model.fields.forEach { it.set(copy, manage(it.get(value), policy, seen)) }
            }
        }
        is RealmObject -> upsert(value, policy, seen)
        is RealmList<*> -> RealmListImpl(value.mapTo(ArrayList()) { manage(it, policy, seen) })
        is RealmDictionary<*> -> RealmDictionaryImpl(value.mapValuesTo(LinkedHashMap()) { manage(it.value, policy, seen) })
        else -> value
    }

    fun delete(obj: Any) =
        require(tables[obj::class]?.removeAll { it === obj } == true) {
            "Only objects read from this write can be deleted, not this ${obj::class.simpleName}"
        }

    fun deleteAll(kClass: KClass<*>) {
        tables[kClass]?.clear()
    }

    fun deleteAll() = tables.values.forEach { it.clear() }
}
