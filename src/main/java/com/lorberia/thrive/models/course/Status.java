package com.lorberia.thrive.models.course;

public enum Status {
    /**
     * LOCKED, UNLOCKED and PLAYABLE sit alongside the progress states in this single enum.
     */
    TODO, INPROGRESS, COMPLETE, LOCKED,UNLOCKED, PLAYABLE
}
