// Stand-in for Realm Kotlin's androidx.startup initializer (io.realm.kotlin.internal.RealmInitializer).
package io.realm.kotlin.internal

import android.content.Context
import androidx.startup.Initializer

/** The in-memory realm keeps no files, so starting it only hands the context back. */
class RealmInitializer : Initializer<Context> {
    override fun create(context: Context): Context = context

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
