/*
 * Two constants only, STARTED and COMPLETED, with no not-started value.
 */
package com.lorberia.thrive.models.course;

public enum Progress {
    STARTED, COMPLETED
}
