package com.lorberia.thrive.domain.usecase.user

/**
 * Orders pairs by their Int key from highest to lowest; the second value is not compared.
 */
class DescendingPairComparator<T> : Comparator<Pair<Int, T>> {
  override fun compare(p0: Pair<Int, T>, p1: Pair<Int, T>): Int =
      compareValues(p1.first, p0.first)
}
