// Stand-in for the Sherlock crash log library's crash screen actions (com.brivania.sherlock.crashes.action).
package com.brivania.sherlock.crashes.action;

/**
 * What a crash screen offers its presenter; the app calls none of it.
 */
public interface CrashActions {
}
