/*
 * Four constants, CENTER, LEFT, RIGHT and BOTTOM; there is no TOP value.
 */
package com.lorberia.thrive.models.content;

public enum Direction {
    CENTER, LEFT, RIGHT, BOTTOM
}
