/*
 * Wraps ActivityProgramMatchingBinding.inflate as a function value taking an inflater, an optional
 * parent and an attach flag, so callers can pass it wherever a three-argument inflater is
 * expected.
 */
package com.lorberia.thrive.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorberia.thrive.databinding.ActivityProgramMatchingBinding

internal object MigrationActivityInflater : Function3<LayoutInflater, ViewGroup?, Boolean,
    ActivityProgramMatchingBinding> {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
  ): ActivityProgramMatchingBinding = ActivityProgramMatchingBinding.inflate(inflater,
      parent, attachToParent)
}
