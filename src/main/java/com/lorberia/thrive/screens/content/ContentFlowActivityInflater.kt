/*
 * Builds the content-flow screen's view binding: it inflates the layout, attaches it to the parent
 * if asked, and checks that each required child view exists before wrapping the root. Every lookup
 * throws a NullPointerException that names the missing resource ID, so a layout change that drops
 * or renames one of these views fails here at inflation rather than later.
 */
package com.lorberia.thrive.screens.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ActivityContentFlowBinding
import com.lorberia.thrive.databinding.ContentFragmentHolderBinding
import com.lorberia.thrive.databinding.FlowNavigationHeaderBinding

fun inflateActivityContentFlowBinding(
  inflater: LayoutInflater,
  parent: ViewGroup?,
  attachToParent: Boolean
): ActivityContentFlowBinding {
  // The layout is inflated detached so the attach step below stays in control; when attachToParent
  // is true, parent must not be null or the double-bang throws.
  val root = inflater.inflate(R.layout.activity_content_flow, parent, false)
  if (attachToParent) {
    parent!!.addView(root)
  }
  val viewDivider: View =
    ViewBindings.findChildViewById(root, R.id.viewDivider) ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.viewDivider)}")
  // The view with ID viewDivider is bound as a nested ContentFragmentHolderBinding, so it must
  // have that layout's structure.
  val contentFragmentHolderBinding: ContentFragmentHolderBinding = ContentFragmentHolderBinding.bind(viewDivider)
  val backgroundImage: ImageView =
    ViewBindings.findChildViewById(root, R.id.backgroundImage) ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.backgroundImage)}")
  val backgroundVideo: ImageView =
    ViewBindings.findChildViewById(root, R.id.backgroundVideo) ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.backgroundVideo)}")
  val buttonToggleMute: ImageView =
    ViewBindings.findChildViewById(root, R.id.buttonToggleMute) ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.buttonToggleMute)}")
  val containerButtonTap: RelativeLayout =
    ViewBindings.findChildViewById(root, R.id.containerButtonTap) ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.containerButtonTap)}")
  // The layout root must be a ConstraintLayout; any other root type throws a ClassCastException
  // here.
  val containerChatBox: ConstraintLayout = root as ConstraintLayout
  val navHeader: View =
    ViewBindings.findChildViewById(root, R.id.nav_header) ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.nav_header)}")
  val headerNavigationBinding: FlowNavigationHeaderBinding = FlowNavigationHeaderBinding.bind(navHeader)
  val skipChat: ImageButton =
    ViewBindings.findChildViewById(root, R.id.skip_chat) ?: throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(R.id.skip_chat)}")
  // Only the root goes into the binding; the lookups above serve as presence checks.
  return ActivityContentFlowBinding(containerChatBox)
}
