/*
 * A marker interface with no members.
 */
package com.uxcam.screenshot.viewocclusion;

public interface SensitiveComposableOcclusion {
}
