/*
 * Declares an empty request class with no fields.
 */
package com.lorberia.thrive.helpers.customerio;

public class DeviceUpdateRequest {
}
