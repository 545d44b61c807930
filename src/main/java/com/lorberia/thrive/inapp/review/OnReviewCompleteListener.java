/*
 * Declares an empty listener interface with no callback methods.
 */
package com.lorberia.thrive.inapp.review;

public interface OnReviewCompleteListener {
}
