/*
 * Narrows the generic repository contract to GameItem values keyed by Long, and drops the
 * IOException that the base get and getById declare, so callers need not catch it.
 */
package com.lorberia.thrive.domain.repository;

import com.lorberia.thrive.data.AsyncResult;
import com.lorberia.thrive.models.GameItem;

import java.util.List;

public interface GameItemRepository extends Repository<GameItem, Long> {

    @Override
    AsyncResult<List<GameItem>> get();

    @Override
    AsyncResult<GameItem> getById(Long id);

    @Override
    AsyncResult<GameItem> delete(GameItem type);

    @Override
    AsyncResult<GameItem> update(GameItem type);

    @Override
    AsyncResult<GameItem> create(GameItem type);

}
