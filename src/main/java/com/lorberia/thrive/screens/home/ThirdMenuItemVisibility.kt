/*
 * Shows or hides the bottom navigation item bottom_nav_membership according to the given flag.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.R

fun HomeActivity.setThirdMenuItemVisible(
    it: Boolean,
) {
    getActivityBinding().bottomNav.menu.findItem(R.id.bottom_nav_membership).isVisible = it
}
