/*
 * Wraps a Firestore listener registration as a no-argument function, so invoking it detaches the
 * snapshot listener.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.ListenerRegistration

internal class SnapshotFlowRemoveListener(
    private val listenerRegistration: ListenerRegistration
) : () -> Unit {

    override fun invoke() = listenerRegistration.remove()
}
