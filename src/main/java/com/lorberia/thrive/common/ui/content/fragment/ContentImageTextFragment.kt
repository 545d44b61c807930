/*
 * Shows one content step built from a parcelable data object: an optional image and title, a
 * subtitle, a list of action buttons, an optional dropdown list and optional contextual text
 * inputs. newInstance stores the data in the arguments, and onModelAndBindingReady reads it back
 * before handing over to the base class. bindViews builds the views and keeps the actions adapter
 * in a field. The adapter's last action button controls whether the text inputs are checked or
 * saved into contentJson, and whether navigateForward sends an ActionEvent built from the first
 * action.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorberia.thrive.common.ui.content.adapter.ContentActionsAdapter
import com.lorberia.thrive.common.ui.view.RoundedIconButton
import com.lorberia.thrive.databinding.FragmentContentImageTextBinding
import com.lorberia.thrive.events.ActionEvent
import com.lorberia.thrive.helpers.RewardHelper
import com.lorberia.thrive.models.content.Flow
import com.lorberia.thrive.models.course.TaskEventType
import com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel
import com.lorberia.thrive.screens.usersetup.DropDownAdapter
import org.json.JSONArray
import org.json.JSONObject

class ContentImageTextFragment :
    ContentAudioVMBaseFragment<FragmentContentImageTextBinding>() {

    var imageTextData: Flow.ImageTextFlowData? = null
    private var actionsAdapter: ContentActionsAdapter? = null

    // Button of the actions list, handed to the contextual text inputs
    private val buttonFromRV: RoundedIconButton?
        get() = actionsAdapter?.findLastActionButton()

    override fun onModelAndBindingReady(
        savedInstanceState: Bundle?,
        viewModel: ContentAudioFragmentViewModel,
        binding: FragmentContentImageTextBinding
    ) {
        // This is read before the super call, so imageTextData is already set while the base class
        // continues setup. If the fragment was not created with arguments, requireArguments
        // throws.
        imageTextData = requireArguments().getParcelable("data")
        super.onModelAndBindingReady(savedInstanceState, viewModel, binding)
    }

    override fun bindViews(view: View) {
        super.bindViews(view)

        // A null imageId hides the image with GONE, so it takes up no space in the layout.
        imageTextData?.imageId?.let {
            binding.ivImage.visibility = View.VISIBLE
            binding.ivImage.setImageDrawable(it)
        } ?: run {
            binding.ivImage.visibility = View.GONE
        }
        imageTextData?.contentTitle?.let {
            binding.tvTitle.visibility = View.VISIBLE
            // Raw newlines are turned into <br> because HTML rendering would otherwise collapse
            // them into spaces.
            binding.tvTitle.text =
                htmlToSpanned(it.replace("\n", "<br>"))
        } ?: run {
            binding.tvTitle.visibility = View.GONE
        }

        updateSubtitleText(getDefaultSubtitleText())

        //lets keep a copy of adapter around
        actionsAdapter = ContentActionsAdapter(
            actionEventListener,
            imageTextData?.actions,
            imageTextData?.isTapToNavigate ?: false,
            true
        )
        val layoutManager = LinearLayoutManager(context)
        binding.rvActions.layoutManager =
            layoutManager
        binding.rvActions.adapter = actionsAdapter
        binding.rvActions.isNestedScrollingEnabled = false

        // The dropdown list is wired up only when the data has one, and null entries are dropped
        // first.
        imageTextData?.dropdown?.let {
            val dropDownAdapter =
                DropDownAdapter(
                    requireContext(),
                    it.filterNotNull()
                )
            binding.rvDropDown.layoutManager =
                LinearLayoutManager(requireContext())
            binding.rvDropDown.adapter = dropDownAdapter
        }

        imageTextData?.contextualTextInputs?.let {
            // The inputs are set up only when the data lists them and the binding contains the
            // layout.
            binding.contextualTextInput?.let { layout ->
                layout.setupContextualTextLayout(
                    RewardHelper.getInstance().id.toString(),
                    it.filterNotNull(),
                    this::buttonFromRV,
                    contentJson,
                    actionsAdapter
                )
            }
        }
    }

    /**
     * Only the content container receives gestures.
     */
    override fun getGestureViews(): MutableList<View> {
        val views = mutableListOf<View>()
        views.add(binding.contentLL)
        return views
    }

    override fun getSubtitleView(): TextView {
        return binding.tvContent
    }

    /**
     * With no data, tap navigation is off.
     */
    override fun hasNavigationGestures(): Boolean = imageTextData?.isTapToNavigate ?: false

    override fun getDefaultSubtitleText(): String {
        return imageTextData?.content?.replace("\n", "<br>")
            .toString()
    }

    override fun navigateForward() {
        var taskEventType: TaskEventType? = null
        // Answers are handled only when the actions list has a last button and there is at least
        // one contextual input.
        if (actionsAdapter?.findLastActionButton() != null &&
            !imageTextData?.contextualTextInputs.isNullOrEmpty()
        ) {
            with(
                actionsAdapter?.findLastActionButton()!!
            ) {
                when (this.buttonState) {
                    // An inactive button means the inputs are not ready yet. The required fields
                    // are flagged, and the check below skips navigation.
                    RoundedIconButton.ButtonState.INACTIVE -> {
                        binding.contextualTextInput.inputTextAdapter.validateRequiredFields()
                    }
                    else -> {
                        val texts =
                            binding.contextualTextInput.inputTextAdapter.inputTexts
                        val prompts = texts.map { "${it.title}" }
                        val promptValues =
                            binding.contextualTextInput.inputTextAdapter.collectAnswers()
                        try {
                            // Prompts and answers are paired by index. For example, titles
                            // ["Goal"] with answers ["Run"] give [{"Goal":"Run"}], which is stored
                            // under "contextualTextResponse".
                            val list = JSONArray()
                            for (i in prompts.indices) {
                                val obj = JSONObject()
                                obj.put(prompts[i], promptValues[i])
                                list.put(obj)
                            }
                            contentJson.put(
                                "contextualTextResponse",
                                list
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // This passes when there is no last button (null is not INACTIVE) or when the button is in
        // any other state.
        if(actionsAdapter?.findLastActionButton()?.buttonState != RoundedIconButton.ButtonState.INACTIVE) {
            // Only the first action drives navigation. If there are no actions, the event carries
            // a null next, false for completion and the fallback event type.
            val action = imageTextData?.actions?.getOrNull(DEFAULT_INDEX)

            actionEventListener?.onActionEvent(
                ActionEvent(
                    action?.next,
                    action?.isMarkCompletion == true,
                    action?.taskEventType ?: taskEventType
                )
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        fun newInstance(data: Flow.ImageTextFlowData?): ContentImageTextFragment =
            ContentImageTextFragment().apply {
                // The key must match the one read in onModelAndBindingReady.
                arguments = Bundle().apply { putParcelable("data", data) }
            }
    }

    override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentContentImageTextBinding {
        // The base class uses this factory to inflate the view binding.
        return FragmentContentImageTextBinding::inflate
    }
}
