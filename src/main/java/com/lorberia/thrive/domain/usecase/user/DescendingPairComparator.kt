/*
 * Sorts pairs by their Int first value, largest first, so (5, x) comes before (2, y).
 */
package com.lorberia.thrive.domain.usecase.user

class DescendingPairComparator<T> : Comparator<Pair<Int, T>> {
  override fun compare(a: Pair<Int, T>, b: Pair<Int, T>): Int =
      compareValues(b.first, a.first)
}
