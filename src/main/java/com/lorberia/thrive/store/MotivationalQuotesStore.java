/*
 * Declares no fields or methods, so it has only the default constructor.
 */
package com.lorberia.thrive.store;

public class MotivationalQuotesStore {
}
