// Stand-in for Realm Kotlin's RealmMigration (io.realm.kotlin.migration): the type a configuration accepts for schema migrations.
package io.realm.kotlin.migration

interface RealmMigration
