/*
 * Three sound kinds, MUSIC, NATURE and VOICE, declared in that order.
 */
package com.lorberia.thrive.models.course.preferences;

public enum SoundType {
    MUSIC,NATURE,VOICE
}
