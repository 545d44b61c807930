/*
 * Gives default code for caching a single entity as JSON under one SharedPreferences key, and for
 * loading entities from raw JSON resources. An implementer supplies only baseEntityClass and
 * sharedPrefKey. The other properties default to shared singletons and to a List type built from
 * that class. The cache methods catch exceptions, log them and return a failed Result instead of
 * throwing. The resource readers let an IOException reach the caller.
 */
package com.lorberia.thrive.data.repository

import android.content.Context
import com.squareup.moshi.Types
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.store.SharedPrefManager
import timber.log.Timber
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.ParameterizedType

/**
 * Local repository for writing an entity to and reading it from SharedPreferences, and for reading entities from raw resources.
 */
interface LocalBaseRepository<M: BaseEntity> {
    val sharedPrefManager: SharedPrefManager
        get() = SharedPrefManager.instance

    val baseEntityClass: Class<M>

    /**
     * Builds the List-of-baseEntityClass type at runtime, because M is erased and Moshi needs the
     * element class to parse the JSON arrays read below.
     */
    val collectionType: ParameterizedType
        get() = Types.newParameterizedType(List::class.java, baseEntityClass)

    val sharedPrefKey: String

    val appContext: Context
        get() = sharedPrefManager.context

    val moshiConverter: MoshiConverter
        get() = MoshiConverter.getInstance()

    /**
     * Passing null removes the key, so a later getFromLocal fails instead of returning an older
     * value.
     */
    suspend fun setInLocal(newValue: M?): Result<Unit> = try {
        if (newValue == null) {
            sharedPrefManager.removeKey(sharedPrefKey)
        } else {
            sharedPrefManager.putStringValue(sharedPrefKey, moshiConverter.convertToJson(newValue, baseEntityClass.kotlin))
        }
        Result.success(Unit)
    } catch (t: Exception) {
        Timber.e(t)
        Result.failed(t)
    }

    /**
     * When no string comes back for the key, NoDocumentFound is thrown and caught just below, so
     * the caller sees a failed Result.
     */
    suspend fun getFromLocal(): Result<M> = try {
        sharedPrefManager.getNonEmptyString(sharedPrefKey)?.let {
            Result.success(moshiConverter.convertFromJson(it, baseEntityClass.kotlin))
        } ?: throw AtomException.NoDocumentFound("NO CACHED USER")
    } catch (t: Exception) {
        Timber.e(t)
        Result.failed(t)
    }

    @Throws(IOException::class)
    fun getAllResData(resourceId: Int): List<M> {
        val res = appContext.resources.openRawResource(resourceId)
        val buffReader = BufferedReader( InputStreamReader(res) ).apply {
            val reader = readText()
            return moshiConverter.convertFromJson<List<M>>(reader, collectionType).also {
                close()
            }
        }
    }

    @Throws(IOException::class)
    fun getResData(resourceId: Int): M? {
        val res = appContext.resources.openRawResource(resourceId)
        val buffReader = BufferedReader( InputStreamReader(res) ).apply {
            val reader = readText()
            return moshiConverter.convertFromJson<List<M>>(reader, collectionType).also {
                close()
            }.firstOrNull()
        }
    }
}
