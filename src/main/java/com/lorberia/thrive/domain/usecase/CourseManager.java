package com.lorberia.thrive.domain.usecase;

import com.lorberia.thrive.helpers.Utils;
import com.lorberia.thrive.models.course.Status;
import com.lorberia.thrive.models.course.Task;
import com.lorberia.thrive.models.course.TaskType;
import com.lorberia.thrive.models.course.UserCourse;
import com.lorberia.thrive.models.course.UserCourseSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CourseManager {

    /**
     * Returns the 1-based position of thatDate's day number within the sorted completion list. For
     * example, thatDate four days after the start is day 5, and with completions [1,3,5] the
     * result is section 3. An uncompleted day gives the completion count plus one only when
     * thatDate is today; otherwise the result is 1.
     */
    public static int getSectionNumberForDate(Date thatDate, UserCourse userCourse) {
        if (!Utils.isNullOrEmptyList(userCourse.getDayCompletionList())) {
            // Sorting first makes the index found below equal the number of earlier completed
            // days, which is what lets that index act as a section number.
            Collections.sort(userCourse.getDayCompletionList());  // sorting daycompletionList for user.
        }

        // calculate todays Section Number from start date to thatDate
        int todaysSectionNumber = 1;
        int todaysDayNumberFromUserStartDate = Utils.daysBetweenDates(userCourse.getStartDate().toDate(), thatDate);

        int day = todaysDayNumberFromUserStartDate + 1;
        String todaysDayNumberString = String.valueOf(day);
        if (!(Utils.isNullOrEmptyList(userCourse.getDayCompletionList())) && (userCourse.getDayCompletionList().contains(Integer.valueOf(todaysDayNumberString)))) {
            int indexOfTodaysDay = userCourse.getDayCompletionList().indexOf(Integer.valueOf(todaysDayNumberString));
            todaysSectionNumber = indexOfTodaysDay + 1;
        } else if (!Utils.isNullOrEmptyList(userCourse.getDayCompletionList()) && !userCourse.getDayCompletionList().contains(Integer.valueOf(todaysDayNumberString))) {
            // A past or future day that is not completed, or an empty completion list, leaves the
            // default section 1.
            if (Utils.isToday(thatDate)) {
                // today is not completed yet, use the section after the completed ones
                todaysSectionNumber = userCourse.getDayCompletionList().size() + 1;
            }
        }
        return todaysSectionNumber;

    }

    /**
     * Maps section n to the n-th entry of the completion list, read in its current order; for
     * example, completions [1,3,5] and section 2 give day 3. If the list is empty or shorter than
     * sectionNumber, the result falls back to today's day number counted from the start date.
     */
    public static int getDayNumberFromSectionNumber(long sectionNumber, UserCourse useCourse) {
        int dayCompletionId = (int) (Utils.countDaysBetween(useCourse.getStartDate().toDate(), new Date()) + 1);
        if (!Utils.isNullOrEmptyList(useCourse.getDayCompletionList()) && (useCourse.getDayCompletionList().size() > sectionNumber - 1)) {
            dayCompletionId = useCourse.getDayCompletionList().get((int) sectionNumber - 1);
        }
        return dayCompletionId;
    }

    public static Task getNextTask(List<UserCourseSection> userCourseSections, int taskPositionOfCompletedTask, UserCourse userCourse) {
        if (userCourseSections == null) {
            return null;
        }
        Task nextTask = null;
        sortUserCourseSections(userCourseSections);
        boolean stopIterate = false;
        for (int i = 0; i < userCourseSections.size(); i++) {
            UserCourseSection userCourseSection = userCourseSections.get(i);
            // The section's date is the start date plus its day number minus one, and the
            // meditation skip check uses this date.
            Date assignmentDate = Utils.addDays(userCourse.getStartDate().toDate(), CourseManager.getDayNumberFromSectionNumber(userCourseSection.getRank(), userCourse) - 1);
            ArrayList<Task> tasks = new ArrayList<>();
            tasks.addAll(userCourseSection.getTasks().values());
            sortTasks(tasks);
            for (Task task : tasks) {
                if ((i == 0) && task.getStatus().equals(Status.TODO) && taskPositionOfCompletedTask < task.getRank() && !CourseManager.isMeditationSkipped(task, userCourse, assignmentDate)) {
                    stopIterate = true;
                    nextTask = task;
                    nextTask.setUserCourseSection(userCourseSection);
                } else if ((i != 0) && task.getStatus().equals(Status.TODO) && !CourseManager.isMeditationSkipped(task, userCourse, assignmentDate)) {
                    stopIterate = true;
                    nextTask = task;
                    nextTask.setUserCourseSection(userCourseSection);
                }
                // The inner break leaves the task loop and the outer one leaves the section loop,
                // so the first match in rank order wins.
                if (stopIterate) {
                    break;
                }
            }

            if (stopIterate) {
                break;
            }
        }
        return nextTask;
    }

    /**
     * A meditation counts as skipped only when its date is not today and that day's number is
     * missing from the completion list, or the list is empty. Any other task type, and any
     * meditation due today, is never skipped.
     */
    public static boolean isMeditationSkipped(Task task, UserCourse useCourse, Date assignmentDate) {
        boolean isPastDayMeditation = TaskType.MEDITATION.equals(task.getTaskType()) && (!Utils.isToday(assignmentDate));
        if (isPastDayMeditation) {
            if (Utils.isNullOrEmptyList(useCourse.getDayCompletionList())) {
                return true;
            } else if (!Utils.isNullOrEmptyList(useCourse.getDayCompletionList())) {
                int pastDayMeditationDayId = (int) (Utils.countDaysBetween(useCourse.getStartDate().toDate(), assignmentDate) + 1);
                if (!useCourse.getDayCompletionList().contains(pastDayMeditationDayId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the completion list holds at least duration entries and today's day number is not
     * among them. For example, duration 3, completions [1,2,3] and today being day 5 gives true.
     */
    public static boolean isInValidCourse(UserCourse userCourse) {
        Date today = new Date();
        int todaysDayId = (int) Utils.countDaysBetween(userCourse.getStartDate().toDate(), today);
        return !Utils.isNullOrEmptyList(userCourse.getDayCompletionList()) && userCourse.getDayCompletionList().size() >= userCourse.getDuration() && ((!userCourse.getDayCompletionList().contains(todaysDayId + 1)));
    }

    /**
     * Sorts ascending by rank in place; Long.compare avoids the overflow that subtracting two long
     * ranks could cause.
     */
    private static void sortTasks(List<Task> taskList) {
        Collections.sort(taskList, (task1, task2) -> compareTasksByRank(task1, task2));
    }

    private static int compareTasksByRank(Task task1, Task task2) {
        long rank1 = task1.getRank();
        long rank2 = task2.getRank();

        return Long.compare(rank1, rank2);
    }

    private static void sortUserCourseSections(List<UserCourseSection> userCourseSectionsList) {
        Collections.sort(userCourseSectionsList, (userCourseSectionsTask1, userCourseSectionsTask2) -> compareUserCourseSectionsByRank(userCourseSectionsTask1, userCourseSectionsTask2));
    }

    private static int compareUserCourseSectionsByRank(UserCourseSection userCourseSectionsTask1, UserCourseSection userCourseSectionsTask2) {
        long rank1 = userCourseSectionsTask1.getRank();
        long rank2 = userCourseSectionsTask2.getRank();
        return Long.compare(rank1, rank2);
    }
}
