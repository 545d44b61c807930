// Stand-in for Realm Kotlin's extension functions (io.realm.kotlin.ext): collection builders and the reified query.
package io.realm.kotlin.ext

import io.realm.kotlin.TypedRealm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmDictionaryImpl
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmListImpl
import io.realm.kotlin.types.TypedRealmObject

inline fun <reified T : TypedRealmObject> TypedRealm.query(
    query: String = "TRUEPREDICATE",
    vararg args: Any?
): RealmQuery<T> = query(T::class, query, *args)

fun <T> realmListOf(vararg elements: T): RealmList<T> = RealmListImpl(elements.toMutableList())

fun <T> Iterable<T>.toRealmList(): RealmList<T> = RealmListImpl(toMutableList())

fun <T> realmDictionaryOf(vararg elements: Pair<String, T>): RealmDictionary<T> =
    RealmDictionaryImpl(linkedMapOf(*elements))

fun <T> realmDictionaryOf(elements: Collection<Pair<String, T>>): RealmDictionary<T> =
    RealmDictionaryImpl(elements.toMap(LinkedHashMap()))

fun <T> Map<String, T>.toRealmDictionary(): RealmDictionary<T> = RealmDictionaryImpl(LinkedHashMap(this))

fun <T> emptyRealmDictionary(): RealmDictionary<T> = RealmDictionaryImpl()
