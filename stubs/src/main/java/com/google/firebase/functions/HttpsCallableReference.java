// Stand-in for Functions' HttpsCallableReference: the app's backend is not here. newUserSetup and userCourseMigration
// do the backend's path assignment on the Firestore stand-in (see assignDefaultJourneys); other callables answer an
// empty map, so callers take their own defaults. The system property thrive.functions.unavailable names a callable whose
// next call fails as one does when the backend can't be reached (the property is then cleared).
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class HttpsCallableReference {
    static final String UNAVAILABLE_PROPERTY = "thrive.functions.unavailable";

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /** Returns this reference, so the callers that chain it and those that don't both compile. */
    public HttpsCallableReference setTimeout(long timeout, TimeUnit units) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public Task<HttpsCallableResult> call(Object data) {
        if (name.equals(System.getProperty(UNAVAILABLE_PROPERTY))) {
            System.clearProperty(UNAVAILABLE_PROPERTY);
            return Tasks.forException(new FirebaseFunctionsException("UNAVAILABLE", FirebaseFunctionsException.Code.UNAVAILABLE));
        }
        try {
            if ("newUserSetup".equals(name)) {
                // The new user's document under its uid, starting the day it was created (home counts its days from
                // startDate), with the default paths' user journeys and a progress document.
                Map<String, Object> user = new HashMap<>((Map<String, Object>) data);
                String uid = String.valueOf(user.get("uid"));
                user.put("id", uid);
                user.put("startDate", new Timestamp(new java.util.Date(((Number) user.get("createdAtMs")).longValue())));
                Map<String, Object> answer = new HashMap<>();
                answer.put("userJourneys", assignDefaultJourneys(uid, user));
                answer.put("userObject", user);
                return Tasks.forResult(new HttpsCallableResult(Collections.singletonMap("data", answer)));
            }
            if ("userCourseMigration".equals(name)) {
                // An existing user with no active path gets the default paths, as a new user does.
                String uid = FirebaseAuth.getInstance().getUid();
                List<DocumentSnapshot> found = done(db().collection("users").whereEqualTo("uid", uid).get()).getDocuments();
                Map<String, Object> user = found.isEmpty() ? new HashMap<>() : new HashMap<>(found.get(0).getData());
                user.putIfAbsent("uid", uid);
                user.putIfAbsent("id", uid);
                assignDefaultJourneys(uid, user);
                return Tasks.forResult(new HttpsCallableResult(Collections.singletonMap("utcOffset", user.get("utcOffset"))));
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new HttpsCallableResult(Collections.emptyMap()));
    }

    /** The result of a stand-in Firestore task, which completes as it is made (Tasks.await refuses the main thread). */
    private static <T> T done(Task<T> task) {
        return task.getResult();
    }

    private static FirebaseFirestore db() {
        return FirebaseFirestore.getInstance();
    }

    /**
     * The backend's path assignment: for each journey type, the first of Firestore's journeys marked isDefault gets a
     * userJourneys document at its first section, and the first of the article and of the primary habit become the
     * user's active ones; the user document (with "active") and a progress document, when the user has none, are
     * stored. Returns the user journeys' fields.
     */
    private static List<Map<String, Object>> assignDefaultJourneys(String uid, Map<String, Object> user) throws Exception {
        Map<String, String> active = new HashMap<>();
        Set<String> types = new HashSet<>();
        List<Map<String, Object>> userJourneys = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (DocumentSnapshot journey : done(db().collection("journeys").whereEqualTo("isDefault", true).get()).getDocuments()) {
            String type = (String) journey.get("type");
            if (type == null || types.contains(type)) continue;
            List<DocumentSnapshot> sections = done(journey.getReference().collection("journeySections").orderBy("rank").limit(1).get()).getDocuments();
            if (sections.isEmpty()) continue;
            types.add(type);
            // the app keeps one primary-habit journey beside the article one, under JourneyTypeModel's type (its setActive)
            active.putIfAbsent("ARTICLE".equals(type) ? type : "PRIMARY_HABIT_MEDITATION", journey.getId());
            Map<String, Object> userJourney = new HashMap<>();
            for (String key : new String[] {"type", "version", "title", "description", "imageId", "interval", "isLinearJourney"}) {
                if (journey.get(key) != null) userJourney.put(key, journey.get(key));
            }
            String id = UUID.randomUUID().toString();
            userJourney.put("id", id);
            userJourney.put("uid", uid);
            userJourney.put("journeyId", journey.getId());
            userJourney.put("activeJourneySectionRank", 1L);
            userJourney.put("activeJourneySectionId", sections.get(0).getId());
            userJourney.put("tasksCompleted", new ArrayList<>());
            userJourney.put("createdAtMs", now);
            userJourney.put("lastVisited", now);
            done(db().collection("userJourneys").document(id).set(userJourney));
            userJourneys.add(userJourney);
        }
        user.put("active", active);
        done(db().collection("users").document(String.valueOf(user.get("id"))).set(user));
        if (done(db().collection("userProgress").whereEqualTo("uid", uid).get()).isEmpty()) {
            Map<String, Object> progress = new HashMap<>();
            progress.put("id", uid);
            progress.put("uid", uid);
            progress.put("dayCompletionMap", new HashMap<>());
            progress.put("totalMeditationMinutes", 0L);
            progress.put("startDate", new Timestamp(new java.util.Date(now)));
            done(db().collection("userProgress").document(uid).set(progress));
        }
        return userJourneys;
    }
}
