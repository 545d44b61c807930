/*
 * Three preference event kinds, JOURNEY, VOICE and MUSIC, in that order.
 */
package com.lorberia.thrive.models.course.preferences;

public enum PreferencesEventType {
    JOURNEY,VOICE,MUSIC
}
