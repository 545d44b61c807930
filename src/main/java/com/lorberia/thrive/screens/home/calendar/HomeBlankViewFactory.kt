/*
 * Inflates the home_blank_view layout without a parent, so the root's layout params are dropped
 * until a host attaches the view.
 */
package com.lorberia.thrive.screens.home.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lorberia.thrive.R

object HomeBlankViewFactory : (Context) -> View {
    override fun invoke(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.home_blank_view, null)
    }
}
