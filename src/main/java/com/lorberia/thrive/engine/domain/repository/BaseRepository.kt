/*
 * Declares a generic CRUD contract for entity T keyed by K, with each result wrapped in a Task.
 * Every default body throws Exception, so implementers must override each operation they support.
 */
package com.lorberia.thrive.engine.domain.repository

import com.lorberia.thrive.engine.common.Task

interface BaseRepository<T, K> {

    fun create(entity: T) : Task<T> {
        throw Exception("Method not Implemented")
    }

    fun get() : Task<List<T>> {
        throw Exception("Method not Implemented")
    }

    fun getById(id: K) : Task<T> {
        throw Exception("Method not Implemented")
    }

    fun update(entity: T) : Task<T> {
        throw Exception("Method not Implemented")
    }

    fun delete(entity: T) : Task<T> {
        throw Exception("Method not Implemented")
    }
}
