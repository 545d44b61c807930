/*
 * An empty interface with no methods, so implementing it adds no obligations.
 */
package com.lorberia.thrive.listeners;

public interface VideoProgressListener {
}
