/*
 * Builds the fragment for one step of a content flow from the step's type string, its data and its
 * position. A when expression picks the fragment class and casts the generic FlowData to the
 * subclass that class expects. The step key and index are then written into the new fragment's
 * arguments Bundle, next to whatever its newInstance stored there. Callers get back a
 * ContentBaseFragment and never need the concrete class.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.models.content.Flow.AudioFlowData
import com.lorberia.thrive.models.content.Flow.FlowData
import com.lorberia.thrive.models.content.Flow.FreeTrialComparisonData
import com.lorberia.thrive.models.content.Flow.FreeTrialNotificationData
import com.lorberia.thrive.models.content.Flow.FreeTrialReportData
import com.lorberia.thrive.models.content.Flow.FreeTrialSubscribeData
import com.lorberia.thrive.models.content.Flow.ImageTextCentredFlowData
import com.lorberia.thrive.models.content.Flow.ImageTextFlowData
import com.lorberia.thrive.models.content.Flow.MeditationPreviewFlowData
import com.lorberia.thrive.models.content.Flow.QuizFlowData
import com.lorberia.thrive.models.content.Flow.QuizInputFlowData
import com.lorberia.thrive.models.content.Flow.QuizResultFlowData
import com.lorberia.thrive.models.content.Flow.ReportFlowData
import com.lorberia.thrive.models.content.Flow.RitualGoalFlowData
import com.lorberia.thrive.models.content.Flow.RitualReminderSettingsFlowData
import com.lorberia.thrive.models.content.Flow.RitualSetupCompleteFlowData
import com.lorberia.thrive.models.content.Flow.SetReminderFlowData
import com.lorberia.thrive.models.content.Flow.ShovelIntroData
import com.lorberia.thrive.models.content.Flow.TextFlowData
import com.lorberia.thrive.models.content.Flow.TextImageTextFlowData
import com.lorberia.thrive.models.content.Flow.TextQuizFlowData
import com.lorberia.thrive.models.content.Flow.VideoFlowData
import com.lorberia.thrive.screens.intro.fragment.ShovelIntroFragment
import com.lorberia.thrive.screens.ritualsetup.fragment.ContentMeditationPreviewFragment
import com.lorberia.thrive.screens.ritualsetup.fragment.ReminderSettingsFragment
import com.lorberia.thrive.screens.ritualsetup.fragment.ReportFragment
import com.lorberia.thrive.screens.ritualsetup.fragment.RitualCommitFragment
import com.lorberia.thrive.screens.ritualsetup.fragment.RitualGoalFragment
import com.lorberia.thrive.screens.subscription.intro.fragments.FreeTrialComparisonFragment
import com.lorberia.thrive.screens.subscription.intro.fragments.FreeTrialNotificationFragment
import com.lorberia.thrive.screens.subscription.intro.fragments.FreeTrialReportFragment
import com.lorberia.thrive.screens.subscription.intro.fragments.FreeTrialSubscribeFragment

object ContentFragmentFactory {
    /**
     * Lets Java callers call createFragment as a static method, without going through the object's
     * INSTANCE field.
     */
    @JvmStatic
    fun createFragment(index: Int, key: String, type: String?, data: FlowData?, userFlow: String?): ContentBaseFragment {
        // Each branch casts data with as, so data of another FlowData subclass than the branch
        // expects throws ClassCastException, while the nullable casts pass null data on to
        // newInstance. The audio branch casts to the non-null AudioFlowData, so null data fails
        // there, and it is the only branch that also receives userFlow. Both text and
        // ritualSetupMatch produce ContentTextFragment. A null or unrecognised type falls to else
        // and throws UnsupportedOperationException.
        val frag = when (type) {
            "imageText" -> ContentImageTextFragment.newInstance((data as ImageTextFlowData?))
            "textImage" -> ContentTextImageFragment.newInstance((data as ImageTextFlowData?))
            "smallImageText" -> ContentSmallImageTextFragment.newInstance((data as ImageTextFlowData?))
            "textImageText" -> ContentTextImageTextFragment.newInstance((data as TextImageTextFlowData?))
            "textQuiz" -> ContentTextQuizFragment.newInstance((data as TextQuizFlowData?))
            "text", "ritualSetupMatch" -> ContentTextFragment.newInstance((data as TextFlowData?))
            "imageTextCentred" ->
                ContentImageTextCentredFragment.newInstance((data as ImageTextCentredFlowData?))
            "quizInput" -> ContentQuizInputFragment.newInstance((data as QuizInputFlowData?))
            "quiz" -> ContentQuizFragment.newInstance((data as QuizFlowData?))
            "quizResult" -> ContentQuizResultFragment.newInstance((data as QuizResultFlowData?))
            "meditationPreview" -> ContentMeditationPreviewFragment.newInstance((data as MeditationPreviewFlowData?))
            "audio" -> ContentAudioFragment.newInstance((data as AudioFlowData), userFlow)
            "video" -> ContentVideoFragment.newInstance((data as VideoFlowData?))
            "reminderTime" -> ContentSetReminderFragment.newInstance((data as SetReminderFlowData?))
            "freeTrialComparison" -> FreeTrialComparisonFragment.newInstance(data as FreeTrialComparisonData?)
            "freeTrialNotification" -> FreeTrialNotificationFragment.newInstance(data as FreeTrialNotificationData?)
            "freeTrialReport" -> FreeTrialReportFragment.newInstance(data as FreeTrialReportData?)
            "freeTrialSubscribe" -> FreeTrialSubscribeFragment.newInstance(data as FreeTrialSubscribeData?)
            "ritualGoal" -> RitualGoalFragment.newInstance((data as RitualGoalFlowData?))
            "report" -> ReportFragment.newInstance((data as ReportFlowData?))
            "ritualSetupComplete" -> RitualCommitFragment.newInstance((data as RitualSetupCompleteFlowData?))
            "shovelIntro" -> ShovelIntroFragment.newInstance((data as ShovelIntroData?))
            "ritualReminderSettings" -> ReminderSettingsFragment.newInstance((data as RitualReminderSettingsFlowData?))
            else -> throw UnsupportedOperationException()
        }
        // The safe call writes the key and index only when the fragment already has an arguments
        // Bundle. ContentImageTextCentredFragment.newInstance always creates one, so
        // createFragment(2, k, "imageTextCentred", d, u) yields a Bundle holding data,
        // CONTENT_FRAGMENT_KEY = k and CONTENT_FRAGMENT_INDEX = 2.
        frag.arguments?.apply {
            putString("CONTENT_FRAGMENT_KEY", key)
            putInt("CONTENT_FRAGMENT_INDEX", index)
        }
        return frag
    }
}
