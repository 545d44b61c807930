package com.lorberia.thrive.data.parser

import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Common marker interface for converters.
 */
interface BaseConverter {
    fun <T : Any> convertFromJson(json: String, className: Class<T>): T
    fun <T : Any> convertToJson(obj: T, className: Class<T>): String
    fun <T : Any> convertToObj(from: Any, className: Class<T>): T
    fun <T : Any> convertFromJson(json: String, type: Type): T
    fun <T : Any> convertToJson(obj: T, type: Type): String
    fun <T : Any> convertToObj(from: Any, type: Type): T
    fun <T : Any> convertFromJson(json: String, className: KClass<T>): T
    fun <T : Any> convertToJson(obj: T, className: KClass<T>): String
    fun <T : Any> convertToObj(from: Any, className: KClass<T>): T
}
