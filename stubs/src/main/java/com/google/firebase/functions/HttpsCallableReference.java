// Stand-in for Functions' HttpsCallableReference: a call completes at once with an empty map, so callers take their own defaults.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class HttpsCallableReference {
    HttpsCallableReference() {
    }

    /** Returns this reference, so the callers that chain it and those that don't both compile. */
    public HttpsCallableReference setTimeout(long timeout, TimeUnit units) {
        return this;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.forResult(new HttpsCallableResult(Collections.emptyMap()));
    }
}
