// Stand-in for Realm Kotlin's model annotations (io.realm.kotlin.types.annotations), kept at runtime for the in-memory realm.
package io.realm.kotlin.types.annotations

/** The property whose value identifies an object; copyToRealm with UpdatePolicy.ALL replaces the object holding it. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY)
annotation class PrimaryKey

/** Marks a property queried often; the in-memory realm scans its tables, so it needs no index. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY)
annotation class Index

/** A property that is not stored: objects read back hold the class's default for it. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY)
annotation class Ignore
