/*
 * Declares an empty tracker class with no fields or methods.
 */
package com.lorberia.thrive.helpers;

public class AppUsageTracker {
}
