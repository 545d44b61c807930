package com.lorberia.thrive.models.game;

public enum StreakType {
    /**
     * What a streak counts: tasks done, meditations, pages read, quiz answers, or days the daily
     * goal was met.
     */
    TASK,MEDITATION,PAGE_READ,QUIZ_ANSWERED,DAILY_GOAL
}
