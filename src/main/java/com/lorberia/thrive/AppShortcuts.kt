/*
 * Declares AppShortcuts, an empty class with no members or behaviour.
 */
package com.lorberia.thrive

class AppShortcuts
