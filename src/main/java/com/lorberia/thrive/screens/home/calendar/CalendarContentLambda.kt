/*
 * Lays out the calendar home screen body inside a ConstraintLayout, using the state objects that
 * CalendarScreenContent collects. On each composition that is not skipped, it remembers one
 * Measurer, one ConstraintLayoutScope and one Boolean state. It hands all three to a
 * ConstraintLayout helper, which returns a measure policy and an invalidation callback. The scope,
 * the callback and every captured value then go to ConstraintLayoutContent as the layout's
 * content. The remember steps must keep their fixed order, because the composer matches remembered
 * slots by position between compositions.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.constraintlayout.compose.ConstraintLayoutKt
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import unnamed.ComposerGroups

/**
 * Every field is passed on unchanged, in declaration order, to ConstraintLayoutContent.
 * CalendarScreenContent fills the fields by position, so adding or reordering a parameter means
 * changing both argument lists together.
 */
internal class CalendarContentLambda(
  private val fragment: CalendarDailyViewBindingFragment,
  private val showBanner: Boolean,
  private val composeView: ComposeView,
  private val isBothEmpty: Boolean,
  private val articlesLoading: State<*>,
  private val meditationsLoading: State<*>,
  private val surveyMarker: State<*>,
  private val selectedDate: MutableState<*>,
  private val homeTitle: State<*>,
  private val aboveMedSurveys: List<*>,
  private val belowMedSurveys: List<*>,
  private val belowArticlesSurveys: List<*>,
  private val isLoadingFlag: MutableState<*>,
  private val userState: State<*>,
  private val donationState: State<*>,
  private val reminderState: State<*>,
  private val sectionRanks: State<*>,
  private val sectionTitles: State<*>,
  private val sectionLabels: State<*>,
  private val dailyHeader: State<*>,
  private val streakState: State<*>,
  private val progressState: State<*>,
  private val mediaState: State<*>,
  private val dateState: State<*>,
  private val planState: State<*>,
  private val goalState: State<*>,
  private val meditationUiState: MutableState<*>,
  private val articleUiState: State<*>,
  private val favoriteState: State<*>,
  private val articleListState: State<*>,
  private val meditationListState: State<*>,
  private val hintState: State<*>,
  private val offerState: State<*>,
  private val notesState: State<*>,
  private val syncState: State<*>,
  private val profileState: State<*>,
  private val settingsState: State<*>,
) : Function2<Composer, Int, Unit> {
  // Composable body that the Compose runtime calls with the composer and a bit mask of changed
  // parameters.
  override fun invoke(composer: Composer, int: Int) {
    // Reuses the previous output when the masked bits equal 2 and the composer allows skipping.
    // Example: mask 2 gives 2 and 11 = 2, so this branch skips; mask 3 gives 3 and recomposes.
    if (((int and 0x0000000B) == 0x00000002) && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val modifier = SizeKt.e(Modifier)
      // The slot holds Composer.Empty on the first composition, so a Measurer is created and
      // stored there. Later recompositions get back the same instance.
      var rememberedMeasurer: Any? =
        ComposerGroups.startGroupsAndGetRemembered(composer, -270267587, -3687241)
      if (rememberedMeasurer === Composer.Empty) {
        rememberedMeasurer = Measurer()
        composer.updateRememberedValue(rememberedMeasurer)
      }
      // Closes only the inner group; the outer group stays open until the last endReplaceableGroup
      // of this branch.
      composer.endReplaceableGroup()
      val measurer = rememberedMeasurer as Measurer
      // Same remember pattern for the ConstraintLayoutScope, so the content keeps one scope object
      // across recompositions.
      composer.startReplaceableGroup(-3687241)
      var rememberedScope: Any? = composer.rememberedValue()
      if (rememberedScope === Composer.Empty) {
        rememberedScope = ConstraintLayoutScope()
        composer.updateRememberedValue(rememberedScope)
      }
      composer.endReplaceableGroup()
      val constraintLayoutScope = rememberedScope as ConstraintLayoutScope
      // Remembers a Boolean MutableState, false at first, which goes to the ConstraintLayout
      // helper together with the scope and the Measurer.
      composer.startReplaceableGroup(-3687241)
      var forceLayout: Any? = composer.rememberedValue()
      if (forceLayout === Composer.Empty) {
        forceLayout = SnapshotStateKt.g(false)
        composer.updateRememberedValue(forceLayout)
      }
      composer.endReplaceableGroup()
      // The helper returns a Pair: the first element is used as the MeasurePolicy and the second
      // as a no-argument callback, as the casts below require.
      val pair =
        ConstraintLayoutKt.b(
          constraintLayoutScope,
          forceLayout as MutableState<Boolean>,
          measurer,
          composer
        )
      val measureResult = pair.first as MeasurePolicy
      val invalidation = pair.second as Function0<Unit>
      // The modifier carries tooling semantics bound to the same Measurer. The content receives
      // the remembered scope, the invalidation callback and all captured fields in their declared
      // order.
      LayoutKt.a(
        SemanticsModifierKt.b(
          modifier,
          false,
          ConstraintLayoutToolingSemantics(measurer)
        ),
        ComposableLambdaKt.b(
          composer,
          -819894182,
          ConstraintLayoutContent(
            constraintLayoutScope,
            invalidation,
            fragment,
            showBanner,
            composeView,
            isBothEmpty,
            articlesLoading,
            meditationsLoading,
            surveyMarker,
            selectedDate,
            homeTitle,
            aboveMedSurveys,
            belowMedSurveys,
            belowArticlesSurveys,
            isLoadingFlag,
            userState,
            donationState,
            reminderState,
            sectionRanks,
            sectionTitles,
            sectionLabels,
            dailyHeader,
            streakState,
            progressState,
            mediaState,
            dateState,
            planState,
            goalState,
            meditationUiState,
            articleUiState,
            favoriteState,
            articleListState,
            meditationListState,
            hintState,
            offerState,
            notesState,
            syncState,
            profileState,
            settingsState
          )
        ),
        measureResult,
        composer,
        48,
        0
      )
      // Pairs with the outer group opened by the ComposerGroups call; without it, the start and
      // end calls would be unbalanced.
      composer.endReplaceableGroup()
    }
  }
}
