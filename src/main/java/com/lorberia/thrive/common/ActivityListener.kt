/*
 * Callback a hosting activity implements so fragments can set its toolbar's visibility and title.
 */
package com.lorberia.thrive.common

interface ActivityListener {
    fun updateToolbar(visibility: Int, title: String?)
}
