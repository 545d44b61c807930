/*
 * Orders UserProgressEntity values by task count, largest first: 5 tasks against 2 compares as
 * negative.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.user.UserProgressEntity

class TaskCountComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    return compareValues((b as UserProgressEntity).tasks.size, (a as UserProgressEntity).tasks.size)
  }
}
