/*
 * An immutable pair of key and value strings that forms one row of app information.
 */
package com.brivania.sherlock.crashes.viewmodel;

public class AppInfoRowViewModel {

    public final String key;
    public final String value;

    public AppInfoRowViewModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
