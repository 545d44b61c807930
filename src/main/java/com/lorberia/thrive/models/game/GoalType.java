/*
 * Kinds of goal, grouped by period: a day or a week.
 */
package com.lorberia.thrive.models.game;

public enum GoalType {
    DAILY,
    WEEKLY
}
