package com.lorberia.thrive.screens.content

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * The static inflate method of a view binding, as VMBaseActivity.getBindingInflater returns it.
 */
typealias ViewBindingInflater<B> = (LayoutInflater, ViewGroup?, Boolean) -> B
