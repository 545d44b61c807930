/*
 * Supplies a lazily built log message that includes the given uid.
 */
package com.lorberia.thrive.data.repository.remote


@Suppress("unused")
internal class GetUserLogMessage(private val uid: String) : () -> String {
    override fun invoke(): String {
        return "updateSectionRanks getUser: uid = $uid"
    }
}
