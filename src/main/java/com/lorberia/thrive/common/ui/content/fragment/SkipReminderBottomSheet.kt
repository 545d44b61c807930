/*
 * Shows a modal bottom sheet with two choices, skip and keep, and reports the tapped one to a
 * ClickListener before closing itself. The listener is resolved in onAttach, the theme is set in
 * onCreate, the layout is inflated and bound in onCreateView, click handlers are wired in
 * onViewCreated, and the open animation is applied in onStart.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.SkipReminderBottomSheetBinding

class SkipReminderBottomSheet : BottomSheetDialogFragment() {

  private lateinit var binding: SkipReminderBottomSheetBinding
  var listener: ClickListener? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.skip_reminder_bottom_sheet, container, false).also {
      binding = SkipReminderBottomSheetBinding.bind(it)
    }
  }

  override fun onStart() {
    super.onStart()
    isCancelable = true
    // The null-safe chain skips the animation when no dialog or window exists.
    dialog?.window?.attributes?.windowAnimations = R.style.StartWorkoutBottomSheetAnimation
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host activity is checked before the parent fragment, and this overwrites any listener
    // assigned earlier. If neither host implements ClickListener, the listener is null and both
    // buttons only dismiss the sheet.
    listener = (context as? ClickListener) ?: parentFragment as? ClickListener
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // DialogFragment requires setStyle before its dialog is built, so it is called here rather
    // than in onStart.
    setStyle(STYLE_NORMAL, R.style.Theme_Thrive_ModalBottomSheet)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.skipButton.setOnClickListener {
      // The listener runs before dismiss, while the fragment is still attached.
      listener?.onSkipClicked()
      dismiss()
    }

    binding.keepTextView.setOnClickListener {
      listener?.onKeepClicked()
      dismiss()
    }
  }

  companion object

  interface ClickListener {
    fun onSkipClicked()

    fun onKeepClicked()
  }
}
