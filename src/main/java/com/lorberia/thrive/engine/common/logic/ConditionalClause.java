/*
 * Condition on one named event field, built from a JSON value and tested against a task and a map
 * of event records. The constructor turns the value into a list of operator/parameter tests: a
 * plain JSON object gives one test per key, an array on a day-control field combines the tests of
 * every element, and anything else becomes a single equality test. evaluate() takes the field's
 * count from the record map, or the task rank for meditation tasks on MEDITATION_RANK, and
 * requires every test to pass. Day-control fields ignore the operators and instead check the
 * task's rank, its type and whether its section rank falls on the configured day cadence.
 */
package com.lorberia.thrive.engine.common.logic;

import com.lorberia.thrive.domain.model.home.BaseTaskModel;
import com.lorberia.thrive.domain.model.home.MeditationTaskModel;
import com.lorberia.thrive.engine.domain.model.EventRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionalClause implements Clause {
    /**
     * Trimmed in the constructor, so it is used both as the record map key and for the field-name
     * checks without surrounding spaces.
     */
    final String fieldName;
    private final List<ConditionalTest> conditionalTests;
    private static final String KEY_COMPLEX_TYPE = "_type";
    /**
     * Day-control values stay at -1 until setDayFeedbackFields() parses them; while any of them is
     * still -1, evaluate() returns false.
     */
    private int feedBackRank = -1;
    private int feedBackDayOne = -1;
    private int feedBackDayDifference = -1;

    public ConditionalClause(String fieldName, Object value) {
        this.fieldName = fieldName.trim();
        boolean isComplexType = false;
        // A JSON object that contains "_type" is not read as operators; it falls through to the
        // equality branch and is compared as a whole value.
        if (value instanceof JSONObject) {
            isComplexType = isComplexType((JSONObject) value);
            if (!isComplexType) {
                conditionalTests = getConditions((JSONObject) value);
                return;
            }
        }

        if (value instanceof JSONArray && isFieldForDayControl()) {
            conditionalTests = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                // Array elements that are not JSON objects are skipped, so the remaining elements
                // still contribute their tests in array order.
                try {
                    conditionalTests.addAll(getConditions(((JSONArray) value).getJSONObject(i)));
                } catch (JSONException ignore) {

                }
            }
        } else {
            conditionalTests = new ArrayList<>();
            // This branch also takes arrays on fields that are not day-control fields, and
            // compares the whole array with $eq.
            conditionalTests.add(new ConditionalTest(ConditionalOperator.$eq, ClauseParser.parseValue(value)));
        }
    }

    /**
     * Modifies the caller's map: after evaluate(), an event that was never recorded has an entry,
     * so the lookup in evaluate() never returns null.
     */
    private void addIfNot(Map<String, EventRecord> map) {
        if (!map.containsKey(fieldName)) {
            map.put(fieldName, new EventRecord(0, System.currentTimeMillis(), System.currentTimeMillis()));
        }
    }

    private List<ConditionalTest> getConditions(JSONObject json) {

        List<ConditionalTest> conditionalTests = new ArrayList<>();
        Iterator<?> keys = json.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object parameter = null;
            // A JSON null value produces a test whose parameter is null instead of a parsed value.
            if (!json.isNull(key)) {
                Object value = json.opt(key);
                parameter = ClauseParser.parseValue(value);
            }

            conditionalTests.add(
                    new ConditionalTest(ConditionalOperator.parse(key),
                            parameter)
            );
        }

        return conditionalTests;
    }

    private String getFieldType() {
        if (fieldName.equals("ARTICLE_RANK_DAY_ONE_DAY_DIFFERENCE")) {
            return "ARTICLE";
        }
        if (fieldName.equals("MEDITATION_RANK_DAY_ONE_DAY_DIFFERENCE")) {
            return "MEDITATION";
        }
        return "";
    }

    /**
     * Every task that is not a MeditationTaskModel counts as an article.
     */
    private String getTaskType(BaseTaskModel task) {
        if (task instanceof MeditationTaskModel) {
            return "MEDITATION";
        }

        return "ARTICLE";
    }

    private boolean isComplexType(JSONObject json) {
        return json != null && !json.isNull(KEY_COMPLEX_TYPE);
    }

    private boolean isFieldForDayControl() {
        return this.fieldName.equals("ARTICLE_RANK_DAY_ONE_DAY_DIFFERENCE")
                || this.fieldName.equals("MEDITATION_RANK_DAY_ONE_DAY_DIFFERENCE");
    }

    private void setDayFeedbackFields() {
        // Expects rank, day one and day difference as the first three tests in that order; fewer
        // leave the fields unset and non-integers throw NumberFormatException.
        if (conditionalTests.size() >= 3 && isFieldForDayControl()) {
            feedBackRank = Integer.parseInt("" + conditionalTests.get(0).parameter);
            feedBackDayOne = Integer.parseInt("" + conditionalTests.get(1).parameter);
            feedBackDayDifference = Integer.parseInt("" + conditionalTests.get(2).parameter);
        }
    }

    @Override
    public boolean evaluate(Map<String, EventRecord> allEventRecords,
                            BaseTaskModel task) {
        long journeySectionRank = task.getJourneySectionRank();
        long availableCount;

        // Only the meditation/MEDITATION_RANK pair bypasses the record map; all other cases insert
        // the field's record if it is missing and then read its count.
        if (getTaskType(task).equals("MEDITATION") && fieldName.equals("MEDITATION_RANK")) {
            availableCount = task.getRank();
        } else {
            addIfNot(allEventRecords);
            availableCount = allEventRecords.get(fieldName).getCount();
        }

        @SuppressWarnings("unchecked")
        Comparable<Object> comparableValue = (Comparable<Object>) ClauseParser.parseValue(availableCount);
        // With no tests the loop is skipped and the clause holds.
        for (ConditionalTest test : conditionalTests) {
            // The day-control branch returns during the first iteration, so at most one pass of
            // the loop happens for these fields.
            if (isFieldForDayControl()) {
                setDayFeedbackFields();
                if (feedBackRank == -1 || feedBackDayOne == -1 || feedBackDayDifference == -1) {
                    return false;
                }
                long rank = task.getRank();
                // Example: section rank 7, day one 1 and difference 3 give (7-1)/3 = 2.0, which is
                // a whole number at or above zero, so it matches; section rank 8 gives 2.33 and
                // fails, and section rank 0 gives -0.33 and fails.
                double currentDay = (double) (journeySectionRank - feedBackDayOne) / feedBackDayDifference;
                return Math.ceil(currentDay) == currentDay && currentDay >= 0 && rank == feedBackRank && getTaskType(task).equals(getFieldType());
            } else {
                // Tests are combined with AND, and the first one that fails ends the evaluation.
                if (!test.operator.apply(comparableValue, test.parameter)) return false;

            }
        }
        return true;
    }

}
