/*
 * Marks a class whose Moshi adapter is taken from a sealed parent type, and the nested Factory
 * resolves that parent.
 */
package dev.zacsweers.moshix.sealed.annotations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.rawType
import java.lang.reflect.Type
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NestedSealed {
    class Factory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Only requests without qualifier annotations are served; any other request returns
            // null so that other factories can handle it.
            if (annotations.isNotEmpty()) return null
            val rawType = type.rawType
            return if (rawType.getAnnotation(NestedSealed::class.java) != null) {
                // Checks the superclass first and then the interfaces in declared order. The first
                // type whose JsonClass generator starts with "sealed:" is used, and if none
                // matches the factory returns null.
                val jsonClass = (sequenceOf(rawType.superclass) + rawType.interfaces.asSequence())
                        .filterNotNull()
                        .firstOrNull { it.getAnnotation(JsonClass::class.java)
                                ?.generator
                                ?.startsWith("sealed:") == true } ?: return null
                // The annotated subtype is then read and written by its sealed parent's adapter.
                moshi.adapter<Any>(jsonClass)
            } else {
                null
            }
        }
    }
}
