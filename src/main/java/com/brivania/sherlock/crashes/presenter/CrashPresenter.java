/*
 * Wraps a CrashActions reference that is set once in the constructor and exposed through a public
 * final field.
 */
package com.brivania.sherlock.crashes.presenter;

import com.brivania.sherlock.core.database.SherlockDatabaseHelper;
import com.brivania.sherlock.crashes.action.CrashActions;

public class CrashPresenter {

    public final CrashActions actions;

    public CrashPresenter(SherlockDatabaseHelper dbHelper, CrashActions actions) {
        this.actions = actions;
    }
}
