/*
 * Shows one page of a feature intro, with a title, a button label and a header image taken from
 * the ShovelIntroData stored in the fragment arguments. The next button and navigateForward send
 * OnNext, and navigateBack sends OnBack, to a FeatureIntroViewModel scoped to the host activity,
 * so every page of that activity reports to one instance. Create pages through newInstance, so the
 * data is stored before the view is built.
 */
package com.lorberia.thrive.screens.intro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.lorberia.thrive.common.ui.content.fragment.ContentBaseFragment
import com.lorberia.thrive.databinding.FragmentShovelIntroBinding
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.screens.intro.FeatureIntroViewModel

class ShovelIntroFragment : ContentBaseFragment() {
    /**
     * The binding is set only in onCreateView, so getGestureViews throws if it is called before
     * the view exists.
     */
    private lateinit var binding: FragmentShovelIntroBinding
    /**
     * Must be set before onCreateView runs. If it is null, the title and button label are set to
     * null and no image is loaded. It is kept in the arguments, so a fragment the system recreates
     * shows the same page.
     */
    var introData: Flow.ShovelIntroData?
        get() = arguments?.getParcelable("data")
        set(value) { arguments = (arguments ?: Bundle()).apply { putParcelable("data", value) } }
    /**
     * It is scoped to the activity, so sibling intro fragments share this instance and its
     * navigation state.
     */
    private val viewModel: FeatureIntroViewModel by activityViewModels()


    companion object {
        // For example, newInstance(null) stores null under "data", the getter returns null and the
        // page shows empty text.
        fun newInstance(data: Flow.ShovelIntroData?): ShovelIntroFragment =
            ShovelIntroFragment().apply {
                arguments = Bundle()
                introData = data
            }


    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentShovelIntroBinding.inflate(inflater, container, false)
        binding.title.text = introData?.title
        binding.btnNext.setButtonLabel(introData?.action)

        binding.btnNext.setOnClickListener { navigateForward() }

        // Utils.getDrawableResId turns imageId into a drawable resource id for Glide, and nothing
        // is loaded when introData or imageId is null.
        introData?.imageId?.let { imgId ->
            Glide.with(requireContext()).load(Utils.getDrawableResId(requireContext(), imgId)).into(binding.imageHeader)
        }

        return binding.root
    }

    /**
     * The whole root view is the single gesture target handed to ContentBaseFragment.
     */
    override fun getGestureViews(): List<View> {
        return listOf(binding.root)
    }

    override fun navigateForward() {
        viewModel.onUiEvent(FeatureIntroViewModel.FeatureIntroUiEvent.OnNext)
    }

    override fun navigateBack() {
        viewModel.onUiEvent(FeatureIntroViewModel.FeatureIntroUiEvent.OnBack)
    }

}
