/*
 * Collects shared error texts as compile-time constants so that callers use the same wording.
 */
package com.lorberia.thrive.data

object ErrorMessages {
    const val NO_DOCUMENT_FOUND = "No Document Found"
    const val NO_HIGHER_PRIORITY_JOURNEY_FOUND = "No Higher Priority Journey Found"
    const val NO_INCOMPLETE_JOURNEY_FOUND = "No Incomplete Journey Found"
    const val UNKNOWN_EXCEPTION = "UNKNOWN EXCEPTION"
    const val STALE_DATA_FOUND = "Stale Data Found"
    /**
     * Ends in ": ", so it reads as a prefix for the text appended after it.
     */
    const val PARSING_ERROR = "Firebase Entity Could Not be Parsed into said : "
    const val INVALID_REQUEST_EXCEPTION = "INVALID REQUEST EXCEPTION"
    const val SOMETHING_WENT_WRONG = "Something Went Wrong"
}
