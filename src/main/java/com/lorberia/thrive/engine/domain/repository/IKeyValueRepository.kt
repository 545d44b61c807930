/*
 * Contract for a plain string key-value store whose lookup returns a nullable String.
 */
package com.lorberia.thrive.engine.domain.repository

interface IKeyValueRepository {

    fun addKeyValue(key: String, value: String)

    fun getValueFromKey(key: String) : String?

    fun removeKey(key: String)
}
