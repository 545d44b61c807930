/*
 * Fetches the task of one type from each section of a user course whose rank matches, and keeps
 * the results in a list shared through a lazily created instance. Callers wait for onComplete and
 * then read getTasks. A failed query is only logged through onFailure and never reaches the
 * listener.
 */
package com.lorberia.thrive.store.course.dbhelper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorberia.commons.logging.CrashLogger;
import com.lorberia.thrive.models.course.Task;
import com.lorberia.thrive.models.course.TaskType;
import com.lorberia.thrive.models.course.UserCourseSection;

import java.util.ArrayList;
import java.util.List;

public class UserTaskStore implements OnFailureListener {

    public interface OnCompleteListener{
        void onComplete();
    }

    private static UserTaskStore instance = null;
    private final List<Task> tasks = new ArrayList<>();

    public static UserTaskStore getInstance() {
        if (instance == null) {
            instance = new UserTaskStore();
        }
        return instance;
    }

    /**
     * Loads the task of this type in the user course's section of this rank (userCourses/{id}/userCourseSections,
     * tasks keyed by task type, as UserCourseRepo writes them) into getTasks, then calls the listener.
     */
    public void getTasksByUserCourseTypeAndSection(String userCourseId, TaskType taskType, int sectionRank,
                                                   OnCompleteListener listener) {
        FirebaseFirestore.getInstance().collection("userCourses").document(userCourseId)
                .collection("userCourseSections").whereEqualTo("rank", (long) sectionRank).get()
                .addOnSuccessListener(snapshot -> {
                    // The list is cleared only once results arrive, so until then getTasks still
                    // shows the previous load, and a failed query leaves it untouched.
                    tasks.clear();
                    for (UserCourseSection section : snapshot.toObjects(UserCourseSection.class)) {
                        // The task map is keyed by the type's String.valueOf form, so a section
                        // with no map, or no entry for that type, adds nothing.
                        Task task = section.getTasks() == null ? null : section.getTasks().get(String.valueOf(taskType));
                        if (task != null) {
                            tasks.add(task);
                        }
                    }
                    listener.onComplete();
                })
                .addOnFailureListener(this);
    }

    /**
     * Returns the live list rather than a copy, so a caller that holds it also sees the changes
     * made by the next load.
     */
    public List<Task> getTasks() {
        return tasks;
    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }
}
