/*
 * Declares an empty client interface with no methods.
 */
package com.lorberia.thrive.helpers.customerio;

public interface CustomerIOClient {
}
