package com.lorberia.thrive.data

import com.lorberia.thrive.models.cohort.CohortModel
import kotlin.reflect.KClass

/**
 * The app's own failures. The objects carry no data and are compared by identity
 * (`exception == AtomException.NoInternetException`).
 */
sealed class AtomException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    object NoInternetException : AtomException("No Internet Connection") {
        /** True when [e] or one of its causes is the missing-connection failure. */
        fun isNoInternetException(e: Throwable?): Boolean =
            generateSequence(e) { it.cause.takeIf { cause -> cause !== it } }.any { it === NoInternetException }
    }

    /** The local cache holds no copy of what was asked for. */
    object CacheEmpty : AtomException("Cache Empty")

    object UserNotFoundException : AtomException("User Not Found")

    object NewUserDataParseException : AtomException("New User Data Could Not Be Parsed")

    class NoDocumentFound(message: String) : AtomException(ErrorMessages.NO_DOCUMENT_FOUND + " " + message)

    class InvalidReqException(message: String) : AtomException(message)

    class ParsingError(message: String) : AtomException(ErrorMessages.PARSING_ERROR + message)

    class UnknownException(message: String?) : AtomException(message)

    class IllegalStateException(message: String, cause: Throwable? = null) : AtomException(message, cause)

    /** Already handled (e.g. by a restart) where it was thrown; only logged. */
    class SelfHandledException(cause: Throwable) : AtomException(cause.message, cause)

    /** [source] is the screen (an instance or its class) that could not go on. */
    class IsNotValidToProceed(source: Any, message: String) :
        AtomException("${(source as? KClass<*>)?.simpleName ?: source.javaClass.simpleName}: $message")

    class RetryDialogShown(cause: Throwable?, screen: KClass<*>) :
        AtomException("Retry dialog shown on ${screen.simpleName}: ${cause?.message}", cause)

    class JourneyCompleted(val completedJourneyId: String?) : AtomException("Journey Completed: $completedJourneyId")

    class MultipleCohortsException(
        cohortList: List<CohortModel>?,
        val journeyId: String?,
        taskRank: Int,
    ) : AtomException("Multiple cohorts for journey $journeyId at rank $taskRank: ${cohortList?.map { it.id }}") {
        val cohorts: List<CohortModel>? = cohortList
        val journeySectionRank: Int = taskRank
    }

    class ImageLoadFailed(imageId: String, cause: Throwable?) : AtomException("Image load failed: $imageId", cause)

    class MeditationDownloadFailed(meditationId: String?, url: String?, cause: Throwable?) :
        AtomException("Meditation $meditationId download failed from $url", cause)

    class PurchaseAcknowledgeException(
        products: List<String>,
        responseCode: Int,
        responseCodeName: String,
        debugMessage: String?,
    ) : AtomException("Acknowledge of $products failed: $responseCode $responseCodeName $debugMessage")
}

/** The value handed to a task's success listener when a write went through. */
enum class AtomSuccess {
    DATA_UPDATION_SUCCESS,
}
