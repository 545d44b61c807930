/*
 * Converts between objects and JSON strings with one Moshi instance, through overloads keyed by
 * reified type, Class, Type and KClass. Each convertToObj serializes its input and parses it back
 * as the target type. The companion keeps the last constructed instance and builds one from
 * CoreModule if none exists.
 */
package com.lorberia.thrive.data

import com.squareup.moshi.Moshi
import com.lorberia.thrive.common.hilt.CoreModule
import com.lorberia.thrive.data.parser.BaseConverter
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

@Singleton
class MoshiConverter @Inject constructor(val moshi: Moshi) : BaseConverter {

    /**
     * Records every constructed instance, the injected one included, for getInstance to return.
     */
    init {
        mInstance = this
    }

    /**
     * T::class.java drops generic arguments, so List<Foo> gets a raw List adapter; the Type
     * overloads keep them. requireNotNull throws if the JSON is literal null.
     */
    inline fun <reified T> convertFromJson(json: String): T {
        return requireNotNull(moshi.adapter(T::class.java).fromJson(json))
    }

    inline fun <reified T> convertToJson(obj: T): String {
        return moshi.adapter(T::class.java).toJson(obj)
    }

    inline fun <reified T> convertToObj(from: Any): T {
        return convertFromJson(convertToJson(from))
    }

    override fun <T : Any> convertFromJson(json: String, className: Class<T>): T {
        return requireNotNull(moshi.adapter<T>(className).fromJson(json))
    }

    override fun <T : Any> convertToJson(obj: T, className: Class<T>): String {
        return moshi.adapter<T>(className).toJson(obj)
    }

    override fun <T : Any> convertToObj(from: Any, className: Class<T>): T {
        // convertToJson(from) resolves to the reified overload with T = Any.
        return convertFromJson(convertToJson(from), className)
    }

    override fun <T : Any> convertFromJson(json: String, type: Type): T {
        return requireNotNull(moshi.adapter<T>(type).fromJson(json))
    }

    override fun <T : Any> convertToJson(obj: T, type: Type): String {
        return moshi.adapter<T>(type).toJson(obj)
    }

    override fun <T : Any> convertToObj(from: Any, type: Type): T {
        return convertFromJson(convertToJson(from), type)
    }

    override fun <T : Any> convertFromJson(json: String, className: KClass<T>): T {
        return requireNotNull(moshi.adapter<T>(className.java).fromJson(json))
    }

    override fun <T : Any> convertToJson(obj: T, className: KClass<T>): String {
        return moshi.adapter<T>(className.java).toJson(obj)
    }

    override fun <T : Any> convertToObj(from: Any, className: KClass<T>): T {
        return convertFromJson(convertToJson(from), className)
    }

    companion object {
        private lateinit var mInstance: MoshiConverter

        @JvmStatic
        fun getInstance(): MoshiConverter {
            // Constructing here also runs init, which sets mInstance as well.
            if (!Companion::mInstance.isInitialized) {
                synchronized(this) {
                    mInstance = MoshiConverter(CoreModule.provideMoshi())
                }
            }
            return mInstance
        }

        @get:JvmName("instanceValue")
        val instance: MoshiConverter
            get() = getInstance()
    }
}
