// Stand-in for Functions' HttpsCallableReference: a call answers an empty map, so callers take their own defaults;
// newUserSetup first stores the user's fields the app sends as its document users/{id}, as the backend's setup does.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /** Returns this reference, so the callers that chain it and those that don't both compile. */
    public HttpsCallableReference setTimeout(long timeout, TimeUnit units) {
        return this;
    }

    public Task<HttpsCallableResult> call(Object data) {
        if ("newUserSetup".equals(name) && data instanceof java.util.Map) {
            Object id = ((java.util.Map<?, ?>) data).get("id");
            return FirebaseFirestore.getInstance().collection("users").document(String.valueOf(id)).set(data)
                .onSuccessTask(v -> Tasks.forResult(new HttpsCallableResult(Collections.emptyMap())));
        }
        return Tasks.forResult(new HttpsCallableResult(Collections.emptyMap()));
    }
}
