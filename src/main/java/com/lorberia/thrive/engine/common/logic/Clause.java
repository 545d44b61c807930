package com.lorberia.thrive.engine.common.logic;

import com.lorberia.thrive.domain.model.home.BaseTaskModel;
import com.lorberia.thrive.engine.domain.model.EventRecord;

import java.util.Map;

/**
 * Single condition that decides from recorded events and a task whether it holds.
 */
public interface Clause {

    boolean evaluate(Map<String, EventRecord> map, BaseTaskModel task);
}
