package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.ArticleTaskModel

class ArticleTaskRankComparator : Comparator<ArticleTaskModel> {
    override fun compare(a: ArticleTaskModel, b: ArticleTaskModel): Int {
        // Lower rank sorts first, and with equal ranks a is placed ahead of b.
        return if (a.rank <= b.rank) -1 else 1
    }
}
