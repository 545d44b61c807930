package com.lorberia.thrive.engine.common;

/** Receives the failure of a {@link Task}. */
public interface OnFailureListener<E extends Exception> {
    void onFailure(E exception);
}
