// Stand-in for Realm Kotlin's object and collection types (io.realm.kotlin.types): plain interfaces and unmanaged collections.
package io.realm.kotlin.types

import io.realm.kotlin.Deleteable

interface BaseRealmObject : Deleteable

interface TypedRealmObject : BaseRealmObject

/** A class stored in its own table of a realm, found by query. */
interface RealmObject : TypedRealmObject

/** A class stored only inside the object that holds it. */
interface EmbeddedRealmObject : TypedRealmObject

interface RealmList<E> : MutableList<E>

interface RealmDictionary<V> : MutableMap<String, V>

internal class RealmListImpl<E>(private val items: MutableList<E> = ArrayList()) : RealmList<E>, MutableList<E> by items {
    override fun equals(other: Any?): Boolean = items == other
    override fun hashCode(): Int = items.hashCode()
    override fun toString(): String = items.toString()
}

internal class RealmDictionaryImpl<V>(private val contents: MutableMap<String, V> = LinkedHashMap()) :
    RealmDictionary<V>, MutableMap<String, V> by contents {
    override fun equals(other: Any?): Boolean = contents == other
    override fun hashCode(): Int = contents.hashCode()
    override fun toString(): String = contents.toString()
}
