/*
 * Holds the screen data of content flows. Each screen type is its own FlowData subclass, and the
 * shared parts (Action, Choice, ContextualText, the dropdown and report items, and the Question
 * hierarchy) are plain Parcelable classes nested inside that screen data. Every property is a var
 * with a default, so the generated JSON adapters can build an object even when keys are missing,
 * and any field can be changed after parsing. Screens refer to Action either as one value, as a
 * list, or as onComplete, depending on the type.
 */
package com.lorberia.thrive.models.content

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.models.course.TaskEventType
import kotlinx.parcelize.Parcelize

/**
 * A content flow: screens (keyed in the flow JSON) of a type and its data. The nested classes are
 * the data of each screen type and their parts; ContentFragmentDataFactory picks the class by type.
 */
class Flow {

    /** The data of one screen of a flow. */
    abstract class FlowData : Parcelable

    /**
     * A step a screen offers. Every flag defaults to false, so a key missing from the JSON means
     * the flag is off. taskEventType and feedbackFormId stay null unless given. Many FlowData
     * classes embed it, either singly, in lists, or as onComplete.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Action(
        var label: String? = null,
        var next: String? = null,
        var isAddToStack: Boolean = false,
        var isMarkCompletion: Boolean = false,
        var taskEventType: TaskEventType? = null,
        var feedbackFormId: String? = null,
        var isShowAlertDialog: Boolean = false,
        var isTapToNavigate: Boolean = false,
        var launchFreeTrial: Boolean = false,
    ) : Parcelable

    /**
     * Has both uri and audioUri, and separate onComplete and action steps. duration is kept as
     * text, not as a number, so any arithmetic on it needs parsing first.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class AudioFlowData(
        var title: String? = null,
        var header: String? = null,
        var headerTextSize: Int = 0,
        var imageUri: String? = null,
        var imageDescription: String? = null,
        var isTapToNavigate: Boolean = false,
        var artist: String? = null,
        var backgroundImageUri: String? = null,
        var isPlay: Boolean = false,
        var isTreeFromQueue: Boolean = false,
        var uri: String? = null,
        var audioUri: String? = null,
        var duration: String? = null,
        var onComplete: Action? = null,
        var action: Action? = null,
        var contextualTextInputs: List<ContextualText>? = null,
        var dropdown: List<DropDownItems>? = null,
    ) : FlowData()

    /**
     * One option of a quiz. It has its own next and taskEventType, apart from the screen's Action.
     * isCorrect is false unless the JSON sets it. contentTextAlignment defaults to an empty string
     * rather than null.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Choice(
        var label: String? = null,
        var icon: String? = null,
        var value: String? = null,
        var contentTextAlignment: String = "",
        var isCorrect: Boolean = false,
        var taskEventType: TaskEventType? = null,
        var next: String? = null,
    ) : Parcelable

    /**
     * A text input on a screen. answer, like every field here, is a var, so it can be written
     * after parsing. isOptional defaults to false, so an input counts as required unless the JSON
     * says otherwise.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ContextualText(
        var id: String = "",
        var title: String? = null,
        var isOptional: Boolean = false,
        var inputHint: String? = null,
        var answer: String? = null,
        var errorText: String? = null,
    ) : Parcelable

    /**
     * Both fields are non-null and default to empty text, so readers need no null checks.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class DropDownItems(
        var title: String = "",
        var description: String = "",
    ) : Parcelable

    /**
     * Has the same shape as FreeTrialNotificationData. Only the class itself tells the two screen
     * types apart.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class FreeTrialComparisonData(
        var title: String = "",
        var imageId: String = "",
        var action: Action? = null,
    ) : FlowData()

    /**
     * Has the same fields as FreeTrialComparisonData but is a distinct screen type.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class FreeTrialNotificationData(
        var title: String = "",
        var imageId: String = "",
        var action: Action? = null,
    ) : FlowData()

    /**
     * Adds a report template list, which is empty rather than null when absent.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class FreeTrialReportData(
        var title: String = "",
        var imageId: String = "",
        var template: List<ReportTemplateItems> = emptyList(),
        var action: Action? = null,
    ) : FlowData()

    /**
     * Holds only a title and one action.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class FreeTrialSubscribeData(
        var title: String = "",
        var action: Action? = null,
    ) : FlowData()

    /**
     * An item of RitualGoalFlowData.goalDropDown. goal is nullable while the other fields default
     * to empty text.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class GoalDropDownItems(
        var id: String = "",
        var content: String = "",
        var image: String = "",
        var goal: String? = null,
    ) : Parcelable

    /**
     * The elements of actions are nullable, so anyone reading the list must skip null entries.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ImageTextCentredFlowData(
        var imageId: String? = null,
        var content: String? = null,
        var contentTitle: String? = null,
        var isTapToNavigate: Boolean = false,
        var actions: List<Action?>? = null,
        var audioUri: String? = null,
        var subtitleUri: String? = null,
    ) : FlowData()

    /**
     * The lists of inputs, actions and dropdown items all allow null elements. audioUri comes
     * paired with subtitleUri, as in several other screen types.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ImageTextFlowData(
        var imageId: String? = null,
        var gravity: String? = null,
        var isTapToNavigate: Boolean = false,
        var content: String? = null,
        var contentTitle: String? = null,
        var contextualTextInputs: List<ContextualText?>? = null,
        var actions: List<Action?>? = null,
        var dropdown: List<DropDownItems?>? = null,
        var analyticsEventName: String? = null,
        var audioUri: String? = null,
        var subtitleUri: String? = null,
        var nextSound: String? = null,
    ) : FlowData()

    /**
     * questions is typed as the base Question, so it can hold any of its subclasses. Both of its
     * lists allow null elements.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ImageTextQuizFlowData(
        var imageId: String? = null,
        var content: String? = null,
        var questions: List<Question?>? = null,
        var actions: List<Action?>? = null,
    ) : FlowData()

    /**
     * All of its fields are text, plus one action.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class MeditationPreviewFlowData(
        var contentTitle: String? = null,
        var meditationStartText: String? = null,
        var rewardText: String? = null,
        var action: Action? = null,
    ) : FlowData()

    /**
     * Overrides every Question property and passes each one to the Question constructor, so it can
     * stand wherever a Question is expected. It is not a data class, so equality is by identity.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    class QuestionChoice(
        var choices: List<Choice>? = null,
        override var id: String? = null,
        override var question: String? = null,
        override var questionType: String? = null,
        override var answer: String? = null,
        override var isRequired: Boolean = false,
    ) : Question(id, question, questionType, answer, isRequired) {
        // The JSON adapter builds it from choices alone, through this constructor's defaults.
        constructor(choices: List<Choice>? = null) : this(choices, null)
    }

    /**
     * Adds inputHint, prefix and suffix to Question. The secondary constructor passes a null id
     * explicitly and leaves the rest at their defaults.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    class QuestionFillBlank(
        var inputHint: String? = null,
        var prefix: String? = null,
        var suffix: String? = null,
        override var id: String? = null,
        override var question: String? = null,
        override var questionType: String? = null,
        override var answer: String? = null,
        override var isRequired: Boolean = false,
    ) : Question(id, question, questionType, answer, isRequired) {
        // The JSON adapter builds it from these three alone, through this constructor's defaults.
        constructor(inputHint: String? = null, prefix: String? = null, suffix: String? = null) :
            this(inputHint, prefix, suffix, null)
    }

    /**
     * Adds only inputHint to the base question fields.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    class QuestionInput(
        var inputHint: String? = null,
        override var id: String? = null,
        override var question: String? = null,
        override var questionType: String? = null,
        override var answer: String? = null,
        override var isRequired: Boolean = false,
    ) : Question(id, question, questionType, answer, isRequired) {
        // The JSON adapter builds it from inputHint alone, through this constructor's defaults.
        constructor(inputHint: String? = null) : this(inputHint, null)
    }

    /**
     * Its properties are open so that the subclasses can override them. It is a plain class with
     * no equals override, so two questions with the same fields are not equal.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    open class Question(
        open var id: String? = null,
        open var question: String? = null,
        open var questionType: String? = null,
        open var answer: String? = null,
        open var isRequired: Boolean = false,
    ) : Parcelable

    /**
     * Holds one question with its choices on a single screen. questionFontSize is 0 when absent.
     * userPreferencesKey is nullable.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class QuizFlowData(
        var imageId: String? = null,
        var isTapToNavigate: Boolean = false,
        var subHeader: String? = null,
        var questionFontSize: Int = 0,
        var question: String? = null,
        var choices: List<Choice>? = null,
        var action: Action? = null,
        var analyticsEventName: String? = null,
        var nextSound: String? = null,
        var audioUri: String? = null,
        var subtitleUri: String? = null,
        var userPreferencesKey: String? = null,
    ) : FlowData()

    /**
     * Holds one free-text question with its hint and an answer field. Its step is a single action.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class QuizInputFlowData(
        var question: String? = null,
        var isTapToNavigate: Boolean = false,
        var inputHint: String? = null,
        var imageId: String? = null,
        var content: String? = null,
        var answer: String? = null,
        var action: Action? = null,
        var audioUri: String? = null,
        var subtitleUri: String? = null,
    ) : FlowData()

    /**
     * isAnswerCorrect is false unless the JSON sets it. Unlike the image-text screens, its lists
     * hold non-null elements.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class QuizResultFlowData(
        var imageId: String? = null,
        var isTapToNavigate: Boolean = false,
        var isAnswerCorrect: Boolean = false,
        var content: String? = null,
        var contentTitle: String? = null,
        var contextualTextInputs: List<ContextualText>? = null,
        var actions: List<Action>? = null,
        var audioUri: String? = null,
        var subtitleUri: String? = null,
    ) : FlowData()

    /**
     * template is an empty list when absent. selectionAll defaults to false, and selectionFrom is
     * nullable.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ReportFlowData(
        var title: String? = null,
        var action: Action? = null,
        var subtitle: String? = null,
        var isTapToNavigate: Boolean = false,
        var template: List<ReportTemplateItems> = emptyList(),
        var selectionFrom: String? = null,
        var selectionAll: Boolean = false,
    ) : FlowData()

    /**
     * Every field is non-null, with an empty default.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ReportTemplateItems(
        var id: String = "",
        var content: String = "",
        var image: String = "",
        var description: String = "",
    ) : Parcelable

    /**
     * reArrange is a nullable Boolean, unlike the other flags, so a missing key stays distinct
     * from false. goalDropDown is empty when absent.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class RitualGoalFlowData(
        var question: String? = null,
        var action: Action? = null,
        var reArrange: Boolean? = null,
        var isTapToNavigate: Boolean = false,
        var goalDropDown: List<GoalDropDownItems> = emptyList(),
        var selectionFrom: String? = null,
        var analyticsEventName: String? = null,
    ) : FlowData()

    /**
     * anchorSpecificLocations maps text keys to lists of text and sits beside the anchors and
     * locations lists. It is declared as a concrete HashMap.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class RitualReminderSettingsFlowData(
        var gravity: String? = null,
        var isTapToNavigate: Boolean = false,
        var content: String? = null,
        var contentTextAlignment: String? = null,
        var contentTitle: String? = null,
        var locations: List<String>? = null,
        var anchors: List<String>? = null,
        var contextualTextInputs: List<ContextualText>? = null,
        var action: Action? = null,
        var anchorSpecificLocations: HashMap<String, List<String>>? = null,
    ) : FlowData()

    /**
     * Carries one action together with optional inputs and dropdown items.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class RitualSetupCompleteFlowData(
        var gravity: String? = null,
        var isTapToNavigate: Boolean = false,
        var content: String? = null,
        var contentTextAlignment: String? = null,
        var contentTitle: String? = null,
        var action: Action? = null,
        var contextualTextInputs: List<ContextualText>? = null,
        var dropdown: List<DropDownItems>? = null,
    ) : FlowData()

    /**
     * The field named action holds a list of Action, not a single one.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class SetReminderFlowData(
        var title: String? = null,
        var content: String? = null,
        var isTapToNavigate: Boolean = false,
        var action: List<Action>? = null,
        var nextSound: String? = null,
    ) : FlowData()

    /**
     * Here action is plain text, not an Action object.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ShovelIntroData(
        var title: String = "",
        var imageId: String = "",
        var action: String = "",
    ) : FlowData()

    /**
     * Text-only screen with a list of actions, optional inputs and dropdown items, and an audio
     * and subtitle pair.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class TextFlowData(
        var actions: List<Action>? = null,
        var isTapToNavigate: Boolean = false,
        var contentTitle: String? = null,
        var contentTextAlignment: String? = null,
        var content: String? = null,
        var gravity: String? = null,
        var dropdown: List<DropDownItems>? = null,
        var contextualTextInputs: List<ContextualText>? = null,
        var audioUri: String? = null,
        var subtitleUri: String? = null,
    ) : FlowData()

    /**
     * Adds contentSubTitle to the title and content. Its lists hold non-null elements.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class TextImageTextFlowData(
        var imageId: String? = null,
        var isTapToNavigate: Boolean = false,
        var content: String? = null,
        var contentTitle: String? = null,
        var contentSubTitle: String? = null,
        var contextualTextInputs: List<ContextualText>? = null,
        var actions: List<Action>? = null,
    ) : FlowData()

    /**
     * questions uses the base Question type, so it can hold any question subclass. The screen has
     * one action.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class TextQuizFlowData(
        var header: String? = null,
        var isTapToNavigate: Boolean = false,
        var questions: List<Question>? = null,
        var action: Action? = null,
        var contextualTextInputs: List<ContextualText>? = null,
        var dropdown: List<DropDownItems>? = null,
    ) : FlowData()

    /**
     * Mirrors AudioFlowData with videoUri in place of the audio fields. It has no artist, uri,
     * audioUri or isTreeFromQueue.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class VideoFlowData(
        var title: String? = null,
        var header: String? = null,
        var isTapToNavigate: Boolean = false,
        var headerTextSize: Int = 0,
        var imageUri: String? = null,
        var imageDescription: String? = null,
        var backgroundImageUri: String? = null,
        var isPlay: Boolean = false,
        var videoUri: String? = null,
        var duration: String? = null,
        var onComplete: Action? = null,
        var action: Action? = null,
        var contextualTextInputs: List<ContextualText>? = null,
        var dropdown: List<DropDownItems>? = null,
    ) : FlowData()
}
