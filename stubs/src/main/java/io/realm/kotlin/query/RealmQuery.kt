// Stand-in for Realm Kotlin's queries and results (io.realm.kotlin.query) over the in-memory realm.
package io.realm.kotlin.query

import io.realm.kotlin.Deleteable
import io.realm.kotlin.internal.ParsedQuery
import io.realm.kotlin.internal.RealmStore
import io.realm.kotlin.internal.Transaction
import io.realm.kotlin.internal.detach
import io.realm.kotlin.notifications.DeletedObject
import io.realm.kotlin.notifications.InitialObject
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.notifications.PendingObject
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.SingleQueryChange
import io.realm.kotlin.notifications.UpdatedObject
import io.realm.kotlin.notifications.UpdatedResults
import io.realm.kotlin.types.BaseRealmObject
import java.util.IdentityHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** The objects a query found: copies outside a write, the stored objects themselves inside one. */
class RealmResults<T> internal constructor(private val items: List<T>) : List<T> by items, Deleteable {
    override fun equals(other: Any?): Boolean = items == other
    override fun hashCode(): Int = items.hashCode()
    override fun toString(): String = items.toString()
}

/**
 * Objects of one class matching a filter. A query made in a write ([transaction] set) reads and hands out
 * the objects of that write; one made on the realm reads the stored state and hands out copies.
 */
class RealmQuery<T : BaseRealmObject> internal constructor(
    private val store: RealmStore,
    private val transaction: Transaction?,
    private val clazz: KClass<T>,
    private val filter: ParsedQuery,
) : Deleteable {

    private fun select(tables: Map<KClass<*>, List<Any>>) = filter.apply(tables[clazz] ?: emptyList())

    @Suppress("UNCHECKED_CAST")
    internal fun rows(): List<T> = if (transaction != null) {
        filter.apply(transaction.rows(clazz)) as List<T>
    } else {
        val seen = IdentityHashMap<Any, Any>()
        select(store.tables).map { detach(it, seen) as T }
    }

    fun find(): RealmResults<T> = RealmResults(rows())

    fun first(): RealmSingleQuery<T> = RealmSingleQuery(this)

    fun count(): RealmScalarQuery<Long> = RealmScalarQuery { rows().size.toLong() }

    @Suppress("UNCHECKED_CAST")
    internal fun changes(onlyFirst: Boolean): Flow<Pair<List<T>, Boolean>> =
        store.changes { tables -> select(tables).let { if (onlyFirst) it.take(1) else it } } as Flow<Pair<List<T>, Boolean>>

    /** The results now, then again after each write that changes them. */
    fun asFlow(): Flow<ResultsChange<T>> = changes(onlyFirst = false).map { (rows, initial) ->
        if (initial) InitialResults(RealmResults(rows)) else UpdatedResults(RealmResults(rows))
    }
}

/** The first object of a query, or null when none matches. */
class RealmSingleQuery<T : BaseRealmObject> internal constructor(private val query: RealmQuery<T>) : Deleteable {

    fun find(): T? = query.rows().firstOrNull()

    /** Pending while nothing matches at the start, then Initial, Updated, and Deleted when it stops matching. */
    fun asFlow(): Flow<SingleQueryChange<T>> = flow {
        var present = false
        query.changes(onlyFirst = true).collect { (rows, initial) ->
            val obj = rows.firstOrNull()
            emit(
                when {
                    obj == null && initial -> PendingObject()
                    obj == null -> DeletedObject()
                    present -> UpdatedObject(obj)
                    else -> InitialObject(obj)
                }
            )
            present = obj != null
        }
    }
}

/** A single value computed from a query, such as its count. */
class RealmScalarQuery<T> internal constructor(private val compute: () -> T) {
    fun find(): T = compute()
}
