/*
 * Keeps string values under string keys in the app-private "event-engine" SharedPreferences file.
 * Writes use apply(), so they return before the change is saved to disk.
 */
package com.lorberia.thrive.engine.data.repository

import android.content.Context
import com.lorberia.thrive.engine.domain.repository.IKeyValueRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class KeyValueRepository @Inject constructor(@ApplicationContext context: Context) :
  IKeyValueRepository {

  private val sharedPreferences =
    context.getSharedPreferences("event-engine", Context.MODE_PRIVATE)

  override fun addKeyValue(key: String, value: String) {
    val editor = sharedPreferences.edit()
    editor.putString(key, value)
    editor.apply()
  }

  override fun getValueFromKey(key: String): String? {
    // A key that was never stored, or was removed, returns the empty-string default rather than
    // null.
    return sharedPreferences.getString(key, "")
  }

  override fun removeKey(key: String) {
    sharedPreferences.edit().remove(key).apply()
  }
}
