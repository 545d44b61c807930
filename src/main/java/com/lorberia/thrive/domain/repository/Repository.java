/*
 * Generic contract for reading, creating, updating and deleting T items keyed by K, each result
 * wrapped in an AsyncResult; only the two reads declare IOException.
 */
package com.lorberia.thrive.domain.repository;

import com.lorberia.thrive.data.AsyncResult;

import java.io.IOException;
import java.util.List;

public interface Repository<T, K> {

    AsyncResult<List<T>> get() throws IOException;

    AsyncResult<T> getById(K id) throws IOException;

    AsyncResult<T> create(T type);

    AsyncResult<T> update(T type);

    AsyncResult<T> delete(T type);

}
