// Stand-in for Realm Kotlin's change events (io.realm.kotlin.notifications) emitted by the asFlow() of queries.
package io.realm.kotlin.notifications

import io.realm.kotlin.query.RealmResults

/** A query's results: first as they are, then again after each write that changes them. */
sealed interface ResultsChange<T> {
    val list: RealmResults<T>
}

class InitialResults<T>(override val list: RealmResults<T>) : ResultsChange<T>

class UpdatedResults<T>(override val list: RealmResults<T>) : ResultsChange<T>

/** The first object of a query, or null while none matches. */
sealed interface SingleQueryChange<O> {
    val obj: O?
}

/** No object matched when the flow started. */
class PendingObject<O> : SingleQueryChange<O> {
    override val obj: O? get() = null
}

class InitialObject<O>(override val obj: O) : SingleQueryChange<O>

class UpdatedObject<O>(override val obj: O) : SingleQueryChange<O>

/** The object matched before and no longer does. */
class DeletedObject<O> : SingleQueryChange<O> {
    override val obj: O? get() = null
}
