package com.lorberia.thrive.engine.common;

/** Receives the result of a {@link Task}; the result may be null (a Task&lt;Void&gt; completes with null). */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
