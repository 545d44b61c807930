package com.lorberia.thrive.store;

import com.lorberia.thrive.models.Habit;

import java.util.Objects;

import java.util.Comparator;

// Orders habits by rank when both have distinct ranks, otherwise by last update time.
class HabitsStore$8 implements Comparator<Habit> {
  @Override
  public final int compare(Habit first, Habit second) {
    // Rank wins only if both are non-null and differ. For example, ranks 1 and 3 sort by rank.
    // Ranks 2 and 2, or one null, fall back to lastUpdatedAt.
    return first.getRank() != null && second.getRank() != null && !Objects.equals(first.getRank(), second.getRank())
        ? first.getRank().compareTo(second.getRank())
        : first.getLastUpdatedAt().compareTo(second.getLastUpdatedAt());
  }
}
