/*
 * Declares an empty class that has only an empty companion object.
 */
package com.lorberia.thrive.helpers

class FeedbackDataConfigurer {
    companion object
}
