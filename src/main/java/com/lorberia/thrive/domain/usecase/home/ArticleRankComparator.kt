/*
 * Orders items by ascending rank after casting each to ArticleTaskModel, so any other element type
 * throws when compared.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.ArticleTaskModel

class ArticleRankComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    a as ArticleTaskModel
    b as ArticleTaskModel
    return compareValues(a.rank, b.rank)
  }
}
