/*
 * Writes a task response to the taskResponses Firestore collection under the id
 * documentPrefix_taskId, so a later call with the same prefix and task replaces the earlier
 * document.
 */
package com.lorberia.thrive.screens.content

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.domain.model.home.BaseTaskModel

internal fun saveResponses(responseData: String, task: BaseTaskModel, userName: String, documentPrefix: String) {
    val data = HashMap<String, Any?>()
    data["data"] = responseData
    data["uid"] = FirebaseAuth.getInstance().uid
    data["taskId"] = task.id
    data["taskName"] = task.title
    data["subscriber"] = "HABIT"
    data["userName"] = userName

    // set() is not awaited, and the outcome of the returned task is ignored.
    FirebaseFirestore.getInstance().collection("taskResponses").document("${documentPrefix}_${task.id}").set(data)
}
