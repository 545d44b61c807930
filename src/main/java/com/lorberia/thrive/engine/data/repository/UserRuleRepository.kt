/*
 * Reads and writes user rule records in the "userRules" Firestore collection, converting between
 * the domain UserRule and the stored UserRuleEntity. Each public method creates a Task, starts an
 * asynchronous Firestore call and returns the Task at once. A success or failure listener later
 * completes it through small private helpers. Create and update go through the inherited
 * firebaseCreate and firebaseUpdate, while queries and single-field updates use firebaseFirestore
 * directly.
 */
package com.lorberia.thrive.engine.data.repository

import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.reflect.TypeToken
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.engine.common.FirebaseBaseRepositoryV2
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.data.entity.UserRuleEntity
import com.lorberia.thrive.engine.domain.model.UserRule
import com.lorberia.thrive.engine.domain.repository.IUserRuleRepository
import javax.inject.Inject

class UserRuleRepository @Inject constructor() : FirebaseBaseRepositoryV2<UserRuleEntity>(),
  IUserRuleRepository {

  /**
   * The getter builds a new parser on every access, so each call below gets its own instance
   * rather than a shared one.
   */
  override val firebaseResponseParser: FirebaseResponseParser<UserRuleEntity>
    get() = FirebaseResponseParser(UserRuleEntity::class.java)

  override val collectionRef: String = "userRules"

  /**
   * Converts the domain object to an entity before writing. On success, the returned entity is
   * converted back to UserRule, so callers handle domain objects on both sides.
   */
  override fun create(entity: UserRule): Task<UserRule> {
    val completeTask = Task<UserRule>()

    super.firebaseCreate(
      firebaseResponseParser.domainToEntity(entity)
    )
      .addOnSuccessListener { responseItem -> onCreateSuccess(completeTask, responseItem) }
      .addOnFailureListener { error -> onCreateFailure(completeTask, error) }

    return completeTask
  }

  private fun onCreateSuccess(
    completeTask: Task<UserRule>,
    responseItem: UserRuleEntity
  ) {
    completeTask.onSuccess(MoshiConverter.getInstance()
      .convertToObj(responseItem, UserRule::class))
  }

  private fun onCreateFailure(completeTask: Task<UserRule>, error: Exception) {
    completeTask.onError(error)
  }

  /**
   * Same flow as create, but through firebaseUpdate.
   */
  override fun update(entity: UserRule): Task<UserRule> {
    val completeTask = Task<UserRule>()
    super.firebaseUpdate(
      firebaseResponseParser.domainToEntity(entity)
    )
      .addOnSuccessListener { responseItem -> onUpdateSuccess(completeTask, responseItem) }
      .addOnFailureListener { error -> onUpdateFailure(completeTask, error) }
    return completeTask
  }

  private fun onUpdateSuccess(
    completeTask: Task<UserRule>,
    responseItem: UserRuleEntity
  ) {
    completeTask.onSuccess(
      MoshiConverter.getInstance().convertToObj(responseItem, UserRule::class.java)
    )
  }

  private fun onUpdateFailure(completeTask: Task<UserRule>, error: Exception) {
    completeTask.onError(error)
  }

  override fun getByUID(uid: String): Task<List<UserRule>> {
    val completeTask = Task<List<UserRule>>()

    // Matches documents whose uid field equals the given uid exactly. When nothing matches,
    // Firestore still reports success with an empty snapshot, so this completes through onSuccess,
    // not onError.
    firebaseFirestore
      .collection(collectionRef)
      .whereEqualTo("uid", uid)
      .get()
      .addOnSuccessListener { querySnapshot ->
        forwardGetByUIDResult({ responseItems ->
          val parsed = firebaseResponseParser.parseResponse(responseItems)
          // string form is built but not used
          parsed.toString()

          // parseResponse turns the snapshot into entities, and listConversion reshapes them as
          // List<UserRule>. The anonymous TypeToken keeps the element type.
          completeTask.onSuccess(
            firebaseResponseParser.listConversion(
              parsed,
              object : TypeToken<List<UserRule>>() {}.type
            )
          )
        }, querySnapshot)
      }
      .addOnFailureListener { error -> completeTask.onError(error) }
    return completeTask
  }

  private fun forwardGetByUIDResult(
    onSuccess: (QuerySnapshot) -> Unit,
    querySnapshot: Any
  ) {
    // The cast and callback run within the same success-listener call, so completeTask.onSuccess
    // fires before that listener returns.
    onSuccess(querySnapshot as QuerySnapshot)
  }

  override fun getByUIDAndStatus(
    uid: String,
    status: String
  ): Task<List<UserRule>> {
    val completeTask = Task<List<UserRule>>()

    // Both filters must hold. For example, uid "a" with status "x" leaves out a's documents that
    // have any other status.
    firebaseFirestore
      .collection(collectionRef)
      .whereEqualTo("uid", uid)
      .whereEqualTo("status", status)
      .get()
      .addOnSuccessListener { querySnapshot ->
        forwardGetByUIDAndStatusResult({ responseItems ->
          val parsed = firebaseResponseParser.parseResponse(responseItems)

          completeTask.onSuccess(
            firebaseResponseParser.listConversion(
              parsed,
              object : TypeToken<List<UserRule>>() {}.type
            )
          )
        }, querySnapshot)
      }
      .addOnFailureListener { error -> onGetByUIDAndStatusFailure(completeTask, error) }
    return completeTask
  }

  private fun forwardGetByUIDAndStatusResult(
    onSuccess: (QuerySnapshot) -> Unit,
    querySnapshot: Any
  ) {
    onSuccess(querySnapshot as QuerySnapshot)
  }

  private fun onGetByUIDAndStatusFailure(completeTask: Task<List<UserRule>>, error: Exception) {
    completeTask.onError(error)
  }

  override fun updateUserRuleShown(userRuleID: String, shown: Boolean): Task<Void> {
    val completeTask = Task<Void>()
    // Changes only the shown field of the document whose ID is userRuleID. Firestore's update
    // fails, rather than creating the document, when that ID does not exist, and that failure
    // reaches the Task as an error.
    firebaseFirestore
      .collection(collectionRef)
      .document(userRuleID)
      .update("shown", shown)
      .addOnSuccessListener { result ->
        forwardUpdateUserRuleShownResult({ _ ->
          completeTask.onSuccess(null)
        }, result)
      }
      .addOnFailureListener { error -> onUpdateUserRuleShownFailure(completeTask, error) }
    return completeTask
  }

  /**
   * The result is ignored and null is always passed on, since a Void task carries no value.
   */
  private fun forwardUpdateUserRuleShownResult(
    onSuccess: (Void?) -> Unit,
    result: Any
  ) {
    onSuccess(null)
  }

  private fun onUpdateUserRuleShownFailure(completeTask: Task<Void>, error: Exception) {
    completeTask.onError(error)
  }

  override fun updateUserRuleStatus(userRuleID: String, status: String): Task<Void> {
    val completeTask = Task<Void>()

    // Same pattern as updateUserRuleShown, but writes only the status field, which
    // getByUIDAndStatus filters on.
    firebaseFirestore
      .collection(collectionRef)
      .document(userRuleID)
      .update("status", status)
      .addOnSuccessListener { result ->
        forwardUpdateUserRuleStatusResult({
          completeTask.onSuccess(null)
        }, result)
      }
      .addOnFailureListener { error -> onUpdateUserRuleStatusFailure(completeTask, error) }
    return completeTask
  }

  private fun forwardUpdateUserRuleStatusResult(
    onSuccess: (Void?) -> Unit,
    result: Any
  ) {
    onSuccess(null)
  }

  private fun onUpdateUserRuleStatusFailure(completeTask: Task<Void>, error: Exception) {
    completeTask.onError(error)
  }
}
