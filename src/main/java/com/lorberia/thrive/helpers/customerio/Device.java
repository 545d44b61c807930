/*
 * Holds a device's last-use time, mapped by Moshi to the JSON key last_used.
 */
package com.lorberia.thrive.helpers.customerio;

import com.squareup.moshi.Json;

public class Device {
  @Json(name = "last_used")
  Long lastUsed;
}
