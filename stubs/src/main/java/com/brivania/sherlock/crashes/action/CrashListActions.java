// Stand-in for the Sherlock crash log library's crash list screen actions (com.brivania.sherlock.crashes.action).
package com.brivania.sherlock.crashes.action;

/**
 * What the crash list screen offers its presenter; the app calls none of it.
 */
public interface CrashListActions {
}
