/*
 * Reads the rules collection through the inherited firebaseGetAll and turns the response into
 * domain Rule objects. The result is delivered through the project's own Task, which is returned
 * at once and completed later by a listener.
 */
package com.lorberia.thrive.engine.data.repository

import com.google.gson.reflect.TypeToken
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.engine.common.FirebaseBaseRepositoryV2
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.data.entity.RuleEntity
import com.lorberia.thrive.engine.domain.model.Rule
import com.lorberia.thrive.engine.domain.repository.IRuleRepository
import javax.inject.Inject

class RuleRepository @Inject constructor() : FirebaseBaseRepositoryV2<RuleEntity>(), IRuleRepository {

  override val firebaseResponseParser = FirebaseResponseParser(RuleEntity::class.java)

  override fun get(): Task<List<Rule>> {
    val completeTask = Task<List<Rule>>()
    // The anonymous TypeToken keeps the List<Rule> element type, which erasure would otherwise
    // drop. A failure is passed to the Task unchanged.
    firebaseGetAll().addOnSuccessListener { responseItems ->
      completeTask.onSuccess(
        firebaseResponseParser.listConversion(
          responseItems,
          object : TypeToken<List<Rule>>() {}.type
        )
      )
    }.addOnFailureListener { error -> completeTask.onError(error) }
    return completeTask
  }

  override val collectionRef: String = "rules"
}
