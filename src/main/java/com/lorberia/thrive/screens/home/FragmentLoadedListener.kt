/*
 * Defines the callbacks a hosting screen implements so child fragments can report loading and
 * readiness, and can ask it to show the shop, toggle the game header or hide the bottom
 * navigation, passing an exit listener for the shop.
 */
package com.lorberia.thrive.screens.home

import androidx.fragment.app.Fragment
import com.lorberia.thrive.screens.home.game.shop.DialogViewBindingFragmentShop

interface FragmentLoadedListener {
    fun onFragmentLoaded(fragment: Fragment)
    fun showShop(animate: Boolean, exitListener: DialogViewBindingFragmentShop.OnExitListener)
    fun onContentReady()
    fun onFragmentLoading(isLoading: Boolean, fragment: Fragment)
    fun setGameHeaderVisibility(visible: Boolean, onExitListener: DialogViewBindingFragmentShop.OnExitListener?)
    fun hideBottomNav()
}
