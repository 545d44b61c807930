/*
 * Empty implementation of the two-type-parameter data callback interface, adding no members.
 */
package com.lorberia.thrive.store;

public class DataCallbackImpl<S, E> implements DataCallbackInterface<S, E> {
}
