/*
 * Marker annotation for classes, kept only in source and not visible at runtime.
 */
package com.lorberia.thrive.common

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class NoArgsConstructor
