/*
 * Holds the list of crash view models passed in, exposed as a raw List.
 */
package com.brivania.sherlock.crashes.viewmodel;

import java.util.ArrayList;
import java.util.List;

public class CrashesViewModel {

    public final List crashes;

    public CrashesViewModel(ArrayList crashViewModels) {
        this.crashes = crashViewModels;
    }
}
