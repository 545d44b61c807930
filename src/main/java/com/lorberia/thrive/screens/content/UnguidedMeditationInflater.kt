/*
 * Builds the meditation screen's view binding by hand. It inflates the layout, adds it to the
 * parent only when asked, then resolves each child by id and passes the kept views to the
 * ActivityUnguidedMeditationBinding constructor. An id that cannot be found aborts with a
 * NullPointerException naming the resource, so a layout that lacks a view fails at inflation
 * rather than on first use. The two nested layouts are wrapped by binding their own classes over
 * the container views found here.
 */
package com.lorberia.thrive.screens.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.databinding.ActivityUnguidedMeditationBinding
import com.lorberia.thrive.databinding.LayoutMeditationPreferencesBinding
import com.lorberia.thrive.databinding.MeditationCompleteLayoutBinding
import nl.dionsegijn.konfetti.KonfettiView

internal fun inflateUnguidedMeditation(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
): ActivityUnguidedMeditationBinding {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which the lookups and the cast below depend on.
    val rootView = inflater.inflate(R.layout.activity_unguided_meditation, parent, false)
    if (attachToParent) {
        // When attachToParent is true, parent must be non-null, or !! throws here.
        parent!!.addView(rootView)
    }
    // Views are looked up in layout order; views that are not kept are only checked for presence.
    val stopButton: ImageView = rootView.requireChildView(2131361975)
    val backButton: RoundedIconButton = rootView.requireChildView(2131361990)
    val playButton: ImageView = rootView.requireChildView(2131362000)
    val menuButton: RoundedIconButton = rootView.requireChildView(2131362016)
    val linearLayout: LinearLayout = rootView.requireChildView(2131362047)
    val treeLayout: ConstraintLayout = rootView.requireChildView(2131362123)
    rootView.requireChildView<LinearLayout>(2131362172)
    val bottomLayout: ConstraintLayout = rootView.requireChildView(2131362223)
    val controlsLayout: FragmentContainerView = rootView.requireChildView(2131362374)
    rootView.requireChildView<Guideline>(2131362419)
    rootView.requireChildView<Guideline>(2131362425)
    rootView.requireChildView<Guideline>(2131362468)
    val playingIndicator: ConstraintLayout = rootView.requireChildView(2131362470)
    val guideline: Guideline = rootView.requireChildView(2131362473)
    val treeContainer: ConstraintLayout = rootView.requireChildView(2131362524)
    val treeImage: ImageView = rootView.requireChildView(2131362577)
    val smallTreeImage: ImageView = rootView.requireChildView(2131362578)
    val celebrationSurface: KonfettiView = rootView.requireChildView(2131362629)
    rootView.requireChildView<TextView>(2131362631)
    // The included container is wrapped in its own binding class instead of being stored as a
    // plain view.
    val completeBinding = MeditationCompleteLayoutBinding.bind(rootView.requireChildView(2131362639))
    val preferencesBinding = LayoutMeditationPreferencesBinding.bind(rootView.requireChildView(2131362952))
    // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
    val root = rootView as ConstraintLayout
    rootView.requireChildView<ImageView>(2131363083)
    rootView.requireChildView<ImageView>(2131363257)
    val finishButton: ViewPager2 = rootView.requireChildView(2131363261)
    val xpText: TextView = rootView.requireChildView(2131363314)
    val timeText: TextView = rootView.requireChildView(2131363386)
    val totalTimeText: TextView = rootView.requireChildView(2131363387)
    val minutesText: TextView = rootView.requireChildView(2131363397)
    // The arguments are positional, so their order must match the constructor's parameter order
    // exactly.
    return ActivityUnguidedMeditationBinding(
        root,
        stopButton,
        backButton,
        playButton,
        menuButton,
        linearLayout,
        treeLayout,
        bottomLayout,
        controlsLayout,
        playingIndicator,
        guideline,
        treeContainer,
        treeImage,
        smallTreeImage,
        celebrationSurface,
        completeBinding,
        preferencesBinding,
        finishButton,
        xpText,
        timeText,
        totalTimeText,
        minutesText,
    )
}

/**
 * findChildViewById searches this view's descendants for the id. A null result becomes an
 * exception that carries the resource name from getResourceName. A view of the wrong class
 * surfaces only where the result is assigned to a typed value.
 */
private fun <T : View> View.requireChildView(id: Int): T {
    return ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
}
