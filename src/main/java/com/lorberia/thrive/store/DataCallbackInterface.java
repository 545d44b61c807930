/*
 * Generic interface with type parameters S and E that declares no methods.
 */
package com.lorberia.thrive.store;

public interface DataCallbackInterface<S, E> {
}
