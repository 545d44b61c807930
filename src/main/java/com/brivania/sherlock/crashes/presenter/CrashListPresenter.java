/*
 * Holds the CrashListActions passed to the constructor in a public final field for its callers.
 */
package com.brivania.sherlock.crashes.presenter;

import com.brivania.sherlock.crashes.action.CrashListActions;

public class CrashListPresenter {

    public final CrashListActions actions;

    public CrashListPresenter(CrashListActions actions) {
        this.actions = actions;
    }
}
