package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.ArticleTaskModel

class ArticleTaskRankComparator : Comparator<ArticleTaskModel> {
    override fun compare(a: ArticleTaskModel, b: ArticleTaskModel): Int {
        // Lower rank sorts first, and equal ranks compare as equal.
        return a.rank.compareTo(b.rank)
    }
}
