/*
 * Gives subclasses typed access to JSON resources through an injected ResourceProvider. The Type
 * each subclass returns from getType is used to decode either a list or a single item.
 */
package com.lorberia.thrive.data.repository.local

import com.lorberia.thrive.common.utils.ResourceProvider
import java.lang.reflect.Type
import javax.inject.Inject

@Suppress("UNCHECKED_CAST")
abstract class LocalBaseResRepository<T> {
    @Inject lateinit var resourceProvider: ResourceProvider

    abstract fun getType(): Type

    fun getAllData(jsonSource: Int): List<T> {
        return resourceProvider.getAllDataFromResources(jsonSource, getType()) as List<T>
    }

    fun getData(jsonSource: Int): T {
        return resourceProvider.getDataFromResources(jsonSource, getType()) as T
    }
}
