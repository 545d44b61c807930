package com.lorberia.thrive.engine.domain.model

/**
 * True when the expression contains MEDITATION_RANK or ARTICLE_RANK anywhere.
 */
fun Rule.isRuleRelatedToRank(): Boolean
        = expression.matches(".*(MEDITATION|ARTICLE)_RANK.*".toRegex())
