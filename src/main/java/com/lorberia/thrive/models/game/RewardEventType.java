/*
 * Eleven reward triggers, from task and meditation completion through to alarm dismissal.
 */
package com.lorberia.thrive.models.game;

public enum RewardEventType {
    COMPLETION,MEDITATION_COMPLETION,PROGRESS,RESTART,PAGE_READ,QUIZ_ANSWERED, MEDITATION, NEXT_TASK, COURSE_CREATION, RITUAL_COMPLETION, ALARM_DISMISS
}
