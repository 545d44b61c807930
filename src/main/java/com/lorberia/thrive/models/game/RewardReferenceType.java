/*
 * Seven reference kinds: TASK, GOAL, STREAK, COURSE, LEVEL, RITUAL and ALARM.
 */
package com.lorberia.thrive.models.game;

public enum RewardReferenceType {
    TASK,GOAL,STREAK,COURSE, LEVEL, RITUAL, ALARM
}
