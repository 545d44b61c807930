package com.lorberia.thrive.store;

import com.lorberia.thrive.models.Habit;

import java.util.Objects;

import java.util.Comparator;

// Orders ranked habits before unranked ones, then by rank, otherwise by last update time.
class HabitsStore$8 implements Comparator<Habit> {
  @Override
  public final int compare(Habit first, Habit second) {
    // Rank wins only if both are non-null and differ. For example, ranks 1 and 3 sort by rank.
    // If only one is null, the ranked habit comes first. Ranks 2 and 2, or both null, fall back to lastUpdatedAt.
    return first.getRank() != null && second.getRank() != null && !Objects.equals(first.getRank(), second.getRank())
        ? first.getRank().compareTo(second.getRank())
        : (first.getRank() == null) != (second.getRank() == null)
            ? (first.getRank() == null ? 1 : -1)
            : first.getLastUpdatedAt().compareTo(second.getLastUpdatedAt());
  }
}
