package com.lorberia.thrive.helpers;

import com.lorberia.thrive.models.course.TaskEventType;
import com.lorberia.thrive.models.game.StreakType;
import com.lorberia.thrive.models.game.UserStreak;

import java.util.Map;

/**
 * Works out the next counter for a single streak type from the stored streaks keyed by the type's
 * toString().
 */
public class StreakChecker {

  public final StreakType streakType;

  public StreakChecker(StreakType streakType) {
    this.streakType = streakType;
  }

  /*
   * Computes the streak based on events occurred.
   * Returns -1 if broken
   * returns -2 if streak is not valid/invalid event
   * returns any non negative number if streak is active.
   * */
  public final int computeStreak(Map<String, UserStreak> currentStreaks, TaskEventType event) {
    // Results: -1 means broken, -2 means invalid event or no stored streak, 0 means same day, and
    // a positive number is the new counter.
    UserStreak streak;
    switch (streakType) {
      case TASK:
        // Any event except NEXT_TASK_NOT_CLICKED extends an existing streak; for example counter 4
        // gives 5.
        if (!event.equals(TaskEventType.NEXT_TASK_NOT_CLICKED) && currentStreaks.containsKey(
            streakType.toString())) {
          return currentStreaks.get(streakType.toString()).getCounter() + 1;
        }
        return -2;//invalid event
      case QUIZ_ANSWERED:
        if (!event.equals(TaskEventType.QUIZ_WRONG) && currentStreaks.containsKey(
            streakType.toString())) {
          return currentStreaks.get(streakType.toString()).getCounter() + 1;
        }//right answer
        return -2;//invalid event
      case MEDITATION:
        streak = currentStreaks.get(streakType.toString());
        // A missing streak or trailing date counts as broken, not invalid.
        if (streak == null || streak.getStreakTrailingDateMs() == null) {
          return -1;//broken streak
        }
        // Exactly one calendar day after the trailing date extends the streak; the same day
        // returns 0; any other gap, including a negative one, breaks it.
        if (Utils.daysBetweenMillis(streak.getStreakTrailingDateMs(), System.currentTimeMillis()) == 1) {
          return streak.getCounter() + 1;
        } else if (Utils.daysBetweenMillis(streak.getStreakTrailingDateMs(),
            System.currentTimeMillis()) == 0) {
          return 0;//same day
        } else if (Utils.daysBetweenMillis(streak.getStreakTrailingDateMs(),
            System.currentTimeMillis()) > 1) {
          return -1;//streak broken
        }
        return -1;//streak broken

      case PAGE_READ:
        // A page read extends the streak whenever one is stored, regardless of the event.
        if (!currentStreaks.containsKey(streakType.toString())) {
          return -2;//invalid event
        }
        return currentStreaks.get(streakType.toString()).getCounter() + 1;
    }
    // Reached only for streak types without a case, which then report 0.
    return 0;
  }
}
