/*
 * Holds one question with its optional help text, type, choices and required flag, parcelable and
 * mapped to JSON; isValid checks only the three identifying strings.
 */
package com.lorberia.thrive.engine.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.Objects
import kotlin.jvm.JvmOverloads
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Question @JvmOverloads constructor(
    var id: String? = null,
    var question: String? = null,
    var helpText: String? = null,
    var questionType: String? = null,
    var choices: List<Choice>? = null,
    var required: Boolean = false
) : Parcelable {

    /**
     * Returns false when id, question or questionType is null or empty.
     */
    fun isValid(): Boolean {
        return (!id.isNullOrEmpty() &&
                !question.isNullOrEmpty() && !questionType.isNullOrEmpty())
    }

    /**
     * Hashes id alone, while the data-class equals compares every field, so equal questions still
     * share a hash and same-id questions merely collide.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(id)
    }
}
