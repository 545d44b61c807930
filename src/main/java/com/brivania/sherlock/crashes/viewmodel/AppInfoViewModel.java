/*
 * Turns the key-to-value map from AppInfo.getAppDetails() into a list of AppInfoRowViewModel rows,
 * one row per map entry.
 */
package com.brivania.sherlock.crashes.viewmodel;

import com.brivania.sherlock.core.investigation.AppInfo;

import java.util.ArrayList;
import java.util.Map;

public class AppInfoViewModel {

    public final ArrayList<AppInfoRowViewModel> rows;

    public AppInfoViewModel(AppInfo appInfo) {
        final Map<String, String> infoMap = appInfo.getAppDetails();
        ArrayList<AppInfoRowViewModel> rows = new ArrayList<>();
        // Rows follow the map's key iteration order, and an empty map gives an empty list.
        for (String key : infoMap.keySet()) {
            rows.add(new AppInfoRowViewModel(key, infoMap.get(key)));
        }
        this.rows = rows;
    }
}
