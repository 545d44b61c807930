package io.realm.kotlin

/**
 * Configuration for initializing a .realm file from an asset file.
 */
public class InitialRealmFileConfiguration {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitialRealmFileConfiguration) return false
        // assetFile and checksum are always null, so any two instances are equal
        return true
    }

    // The configuration carries no fields to hash, so all instances share one hash code
    override fun hashCode(): Int = 0

    /**
     * Fixed text that always reports both fields as null, whatever the instance.
     */
    override fun toString(): String = "InitialRealmFileConfiguration(assetFile=null, checksum=null)"
}
