/*
 * Four question kinds; ordinals follow declaration order, RATING first and FILL_BLANK last.
 */
package com.lorberia.thrive.models.content;

public enum QuestionType {
    RATING, MULTI, INPUT,FILL_BLANK
}
