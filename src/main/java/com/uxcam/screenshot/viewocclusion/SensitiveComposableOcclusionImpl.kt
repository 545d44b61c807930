/*
 * Declares a class implementing SensitiveComposableOcclusion with no body of its own.
 */
package com.uxcam.screenshot.viewocclusion

class SensitiveComposableOcclusionImpl : SensitiveComposableOcclusion
