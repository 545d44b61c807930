package com.lorberia.thrive.common.cohorts

/**
 * Four hyphenated key strings. Values can differ from names: MEDITATION_TASK is
 * "MEDITATION-TASKS".
 */
object UserParameters {
    const val SKILL_LEVEL = "SKILL-LEVEL"
    const val MEDITATION_TIME = "MEDITATION-TIME"
    const val MEDITATION_TASK = "MEDITATION-TASKS"
    const val ARTICLE_TASK = "ARTICLE-TASKS"
}
