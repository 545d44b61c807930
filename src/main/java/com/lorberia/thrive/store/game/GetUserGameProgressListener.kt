/*
 * Turns a Firestore query result into one UserGameProgress for the alarm view model. It maps the
 * first returned document, or passes null when the query matched nothing.
 */
package com.lorberia.thrive.store.game

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.screens.home.alarm.AlarmViewModel

internal class GetUserGameProgressListener(model: AlarmViewModel) :
    (QuerySnapshot) -> Unit {
    /**
     * AlarmViewModel is assigned straight to this interface type, so it has to implement
     * UserGameProgressStore.OnCompleteListener.
     */
    private val listener: UserGameProgressStore.OnCompleteListener = model

    override fun invoke(it: QuerySnapshot) {
        var progress: UserGameProgress? = null
        if (!it.isEmpty) {
            val progressList = it.toObjects(UserGameProgress::class.java)
            progress = progressList[0]
        }

        listener.onProgressLoaded(progress)
    }
}
