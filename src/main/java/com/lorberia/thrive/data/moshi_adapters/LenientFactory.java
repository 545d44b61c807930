/*
 * Holds one Moshi adapter factory that matches every type and wraps the adapter Moshi would
 * otherwise pick in a lenient one.
 */
package com.lorberia.thrive.data.moshi_adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public class LenientFactory {

    /**
     * A factory that returns the next registered JsonAdapter for the type, made lenient
     */
    public static final JsonAdapter.Factory LENIENT_FACTORY = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations,
                                     Moshi moshi) {
            // nextAdapter skips this factory and those before it, so the call never returns this
            // factory's own adapter and cannot recurse endlessly.
            final JsonAdapter<Object> adapter = moshi.nextAdapter(this,
                    type, annotations);
            return adapter.lenient();
        }
    };

}
