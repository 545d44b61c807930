/*
 * Wraps a SwitchCompat that reports every checked-state change to onCheck.
 */
package com.lorberia.thrive.common.ui.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.lorberia.thrive.R

class AtomSwitch(context: Context, isChecked: Boolean, onCheck: (Boolean) -> Unit) : LinearLayout(context, null) {
  init {
    View.inflate(context, R.layout.atom_switch, this)
    findViewById<SwitchCompat>(R.id.switchItem).also {
      it.isChecked = isChecked
      // The listener is attached after the initial state is set, so construction does not trigger
      // onCheck.
      it.setOnCheckedChangeListener { _, checked -> onCheck(checked) }
    }
  }

  fun setChecked(isChecked: Boolean) {
    // A state change made here does trigger onCheck, because the listener is already attached.
    findViewById<SwitchCompat>(R.id.switchItem).isChecked = isChecked
  }
}
