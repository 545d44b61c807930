/*
 * Each constant is one comparison a rule clause can run, named after the JSON key it is read from,
 * such as $gte. Every apply goes through the shared compare helper. When both sides are Numbers
 * they compare as doubles, so a Long count of 3 equals a parameter of 3.0; any other values use
 * the value's own compareTo.
 */
package com.lorberia.thrive.engine.common.logic;

/**
 * The comparisons a rule clause can make between an event count and its parameter; a null
 * parameter only satisfies $ne.
 */
public enum ConditionalOperator {
    $eq {
        @Override
        public boolean apply(Comparable<Object> value, Object parameter) {
            return parameter != null && compare(value, parameter) == 0;
        }
    },
    $ne {
        @Override
        public boolean apply(Comparable<Object> value, Object parameter) {
            return parameter == null || compare(value, parameter) != 0;
        }
    },
    $gt {
        @Override
        public boolean apply(Comparable<Object> value, Object parameter) {
            // Example: a count of 5 against a parameter of 3 makes compare return a positive
            // number, so $gt holds; a count of 3 does not pass.
            return parameter != null && compare(value, parameter) > 0;
        }
    },
    $gte {
        @Override
        public boolean apply(Comparable<Object> value, Object parameter) {
            return parameter != null && compare(value, parameter) >= 0;
        }
    },
    $lt {
        @Override
        public boolean apply(Comparable<Object> value, Object parameter) {
            return parameter != null && compare(value, parameter) < 0;
        }
    },
    $lte {
        @Override
        public boolean apply(Comparable<Object> value, Object parameter) {
            return parameter != null && compare(value, parameter) <= 0;
        }
    };

    public abstract boolean apply(Comparable<Object> value, Object parameter);

    /**
     * Surrounding spaces are trimmed, so " $lte " parses. A key that matches no constant makes
     * valueOf throw IllegalArgumentException.
     */
    public static ConditionalOperator parse(String key) {
        return valueOf(key.trim());
    }

    private static int compare(Comparable<Object> value, Object parameter) {
        if (value instanceof Number && parameter instanceof Number) {
            // Double.compare ignores whether each side is boxed as Long or Double. For example, 2L
            // against 2.5 gives a negative result.
            return Double.compare(((Number) value).doubleValue(), ((Number) parameter).doubleValue());
        }
        // Non-numbers, such as two strings, use the value's own natural ordering.
        return value.compareTo(parameter);
    }
}
