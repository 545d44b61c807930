// Stand-in for the Sherlock crash log library's app details (com.brivania.sherlock.core.investigation).
package com.brivania.sherlock.core.investigation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Details of the app shown beside a crash, such as its version, as name and value.
 */
public class AppInfo {

    private final Map<String, String> appDetails;

    public AppInfo(Map<String, String> appDetails) {
        this.appDetails = new LinkedHashMap<>(appDetails);
    }

    public Map<String, String> getAppDetails() {
        return appDetails;
    }
}
