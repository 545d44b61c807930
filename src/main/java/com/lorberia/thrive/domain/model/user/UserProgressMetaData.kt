/*
 * Holds per-user progress data, together with null-tolerant extension functions that read counts
 * out of day maps keyed by task type. The single-day helpers take a Map<String, Float>, truncate
 * stored floats to Int, and fall back to defaults when the map or key is missing. The Map<Int,
 * ...> helpers either look up a day by its offset and delegate to those, or sum across every day.
 * getTotalMeditationPoints combines these into a score using the reward and penalty from
 * MeditationCohortUtils.
 */
package com.lorberia.thrive.domain.model.user

import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.MeditationCohortUtils
import com.lorberia.thrive.models.BaseModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UserProgressMetaData(

    var dayCompletionMap: Map<String, Map<String, Float>> = hashMapOf(),
    var uid: String = "",
    var totalMeditationMinutes: Long =0,
    override var id: String?="",
    ) : BaseModel() {

    companion object {
        // Zero points for meditation and articles, with a neutral multiplier
        val EMPTY_MAP = mapOf(
            JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType to 0f,
            JourneyTypeModel.ARTICLE().type to 0f,
            KEY_MULTIPLIER to 1f
        )

        /**
         * These texts equal the literals read in goalsCompleted and multiplier(), so the constants
         * and the literals must change together.
         */
        const val KEY_GOAL="GOAL_"
        const val KEY_MULTIPLIER="multiplier"
    }

    /**
     * Compares only the four constructor properties; hashCode below combines the same four so that
     * equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if( other !is UserProgressMetaData) return false
        if(dayCompletionMap!=other.dayCompletionMap) return false
        if(uid != other.uid) return false
        if(totalMeditationMinutes!=other.totalMeditationMinutes) return false
        if(id!=other.id) return false
        return true
    }

    override fun hashCode(): Int {
        var result =dayCompletionMap.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + totalMeditationMinutes.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }
}

/**
 * Defaults to 3 when the map or key is absent; stored floats are truncated, so 2.9 reads as 2.
 */
fun Map<String, Float>?.mainArticles(): Int = this?.get("mainArticles")?.toInt() ?: 3
fun Map<String, Float>?.articles(): Int = this?.get(JourneyTypeModel.ARTICLE().type)?.toInt() ?: 0

fun Map<String, Float>?.meditations(): Int =
    this?.get(JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType)?.toInt() ?: 0

fun Map<String, Float>?.goalsCompleted(goalJourney: String): Int =
    this?.get("GOAL_${goalJourney}")?.toInt() ?: 0

fun Map<String, Float>?.multiplier(): Float = this?.get("multiplier") ?: 1f
fun Map<String, Float>?.tasks(): Int = articles() + meditations()
/**
 * A day is complete only with at least one meditation and articles reaching mainArticles; for
 * example, 1 meditation and 2 articles with no mainArticles key gives 2 >= 3, which is false.
 */
fun Map<String, Float>?.completion(): Boolean =
    when {
        meditations() == 0 -> false
        articles() >= mainArticles() -> true
        else -> false
    }

fun Map<Int, Map<String, Float>>?.articlesOn(offset: Int): Int = this?.get(offset).articles()

fun Map<Int, Map<String, Float>>?.mainArticlesOn(offset: Int): Int = this?.get(offset).mainArticles()

fun Map<Int, Map<String, Float>>?.totalMeditations(): Int =
    this?.values?.sumOf { it.meditations() } ?: 0

fun Map<Int, Map<String, Float>>?.totalGoalsCompleted(goalJourney: String): Int =
    this?.values?.sumOf { it.goalsCompleted(goalJourney) } ?: 0

/**
 * A missing mainArticles counts as 3, so 2 articles on that day give about 66.7.
 */
fun Map<Int, Map<String, Float>>?.getArticleCompletionPercentage(offset: Int): Float {
    val articles = articlesOn(offset)
    val mainArticles = mainArticlesOn(offset)
    return (articles * 100f) / mainArticles
}

/**
 * Meditations in every entry earn the reward whatever their offset, while each day from 1 to
 * currentOffset - 1 with no meditations costs the penalty; for currentOffset 4 and one meditation
 * each on days 1 and 3, the result is 2 * MEDITATION_REWARD - 1 * MEDITATION_PENALTY, and
 * currentOffset <= 1 applies no penalty.
 */
fun Map<Int, Map<String, Float>>?.getTotalMeditationPoints(currentOffset: Int): Int {
    var totalCount = 0
    var missDayCount = 0

    this?.forEach {
        totalCount += it.value.meditations()
    }

    for (day in 1 until currentOffset) {
        if(meditationsOn(day) == 0) {
            missDayCount += 1
        }
    }

    return totalCount * MeditationCohortUtils.MEDITATION_REWARD - missDayCount * MeditationCohortUtils.MEDITATION_PENALTY
}

fun Map<Int, Map<String, Float>>?.tasksOn(offset: Int): Int = this?.get(offset).tasks()
fun Map<Int, Map<String, Float>>?.completionOn(offset: Int): Boolean = this?.get(offset).completion()
fun Map<Int, Map<String, Float>>?.multiplierOn(offset: Int): Float = this?.get(offset).multiplier()
fun Map<Int, Map<String, Float>>?.meditationsOn(offset: Int): Int = this?.get(offset).meditations()
fun Map<Int, Map<String, Float>>?.goalsCompletedOn(goalJourney: String, offset: Int): Int =
    this?.get(offset)?.goalsCompleted(goalJourney) ?: 0
