/*
 * Dotted numeric version string that can be built from a long, a string or a JSON object and
 * compared segment by segment. compareTo() splits both strings on dots and compares the segments
 * as longs, treating absent segments as zero. equals() is defined through compareTo(), so "1.2"
 * and "1.2.0" are equal. The class is Serializable with a fixed serialVersionUID, and it carries
 * "_type" = "version" constants that toJsonObject() uses when it builds its JSON.
 */
package com.lorberia.thrive.engine.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Version implements Serializable, Comparable<Version> {

    private static final long serialVersionUID = 1891878408603512644L;
    public static final String KEY_TYPE = "_type";
    public static final String TYPE = "version";

    private String version;

    public Version() {

    }

    public Version(long version) {
        this.version = Long.toString(version);
    }

    public Version(JSONObject jObj) {
        // A missing key leaves the field null; compareTo then treats the version as "0".
        version = jObj.optString("version", null);
    }

    /**
     * Compares this Version with the specified Version for order. Returns a
     * negative integer, zero, or a positive integer as this Version is less
     * than, equal to, or greater than the specified Version.
     */
    @Override
    public int compareTo(Version another) {
        // A missing version (no-arg constructor, JSON without "version") counts as "0".
        String thisString = getVersion() != null ? getVersion() : "0";
        String anotherString = another.getVersion() != null ? another.getVersion() : "0";

        String[] items1 = thisString.split("\\.");
        String[] items2 = anotherString.split("\\.");

        // Looping to the longer length pads the shorter version with zero segments: comparing
        // "1.2" with "1.2.1" reaches i = 2 with b1 = 0 and b2 = 1, so the result is -1.
        int maxSize = Math.max(items1.length, items2.length);

        for (int i = 0; i < maxSize; i++) {
            long b1 = 0, b2 = 0;
            // Long.parseLong throws NumberFormatException for any segment that is not numeric, for
            // example "1.2b".
            if (items1.length > i)
                b1 = Long.parseLong(items1[i]);

            if (items2.length > i)
                b2 = Long.parseLong(items2[i]);
            if (b1 < b2)
                return -1;
            else if (b1 > b2)
                return 1;
        }
        return 0;
    }

    public void setVersion(long version) {
        setVersion(Long.toString(version));
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Equality follows numeric order rather than string text, so "1.02" equals "1.2".
        if (o instanceof Version)
            return compareTo((Version) o) == 0;
        else
            return false;
    }

    @Override
    public String toString() {
        // Returns null when no version was ever set.
        return getVersion();
    }

    public void toJsonObject() {
        JSONObject object = new JSONObject();

        try {
            object.put(KEY_TYPE, TYPE);
            object.put("version", version);
        } catch (JSONException e) {

        }

    }
}
