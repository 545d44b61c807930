// Stand-in for Intercom's UserAttributes (io.intercom.android.sdk): the user's attributes, built by name.
package io.intercom.android.sdk

class UserAttributes private constructor(val attributes: Map<String, Any?>) {
    class Builder {
        private val attributes = LinkedHashMap<String, Any?>()

        fun withName(name: String?) = apply { attributes["name"] = name }

        fun withEmail(email: String?) = apply { attributes["email"] = email }

        fun withUserId(userId: String?) = apply { attributes["user_id"] = userId }

        /**
         * Custom keys share the main map; Intercom keeps them apart, type-checked.
         */
        fun withCustomAttribute(key: String, attribute: Any?) = apply { attributes[key] = attribute }

        fun withCustomAttributes(attributes: Map<String, Any?>) = apply { this.attributes.putAll(attributes) }

        fun build() = UserAttributes(attributes.toMap())
    }
}
