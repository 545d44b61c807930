/*
 * Narrows the generic Repository contract to Goal items with String as the second type argument,
 * re-declaring read, create, delete and update so that each returns an AsyncResult of Goal.
 */
package com.lorberia.thrive.domain.repository;

import com.lorberia.thrive.data.AsyncResult;
import com.lorberia.thrive.models.game.Goal;

import java.util.List;

public interface GoalRepository extends Repository<Goal, String> {

    @Override
    AsyncResult<List<Goal>> get();

    @Override
    AsyncResult<Goal> create(Goal object);

    @Override
    AsyncResult<Goal> delete(Goal object);

    @Override
    AsyncResult<Goal> update(Goal object);

}
