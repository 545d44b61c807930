package com.lorberia.thrive.engine.common.logic;

import com.lorberia.thrive.domain.model.home.BaseTaskModel;
import com.lorberia.thrive.engine.domain.model.EventRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a rule expression: a JSON object whose fields each name an event (or rank) and the tests
 * its count must pass, e.g. {"MEDITATION_RANK": {"$gte": 3}}. The rule holds when every field
 * holds.
 */
public final class ClauseParser {

    private ClauseParser() {
    }

    public static Clause parse(String json) throws JSONException {
        JSONObject expression = new JSONObject(json);
        final List<Clause> clauses = new ArrayList<>();
        Iterator<String> keys = expression.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            clauses.add(new ConditionalClause(key, expression.get(key)));
        }
        return new Clause() {
            @Override
            public boolean evaluate(Map<String, EventRecord> map, BaseTaskModel task) {
                for (Clause clause : clauses) {
                    if (!clause.evaluate(map, task)) return false;
                }
                return true;
            }
        };
    }

    /** Numbers become Long (whole) or Double, so counts and JSON values compare alike. */
    public static Object parseValue(Object value) {
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
