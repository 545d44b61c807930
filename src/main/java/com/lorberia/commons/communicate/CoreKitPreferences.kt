/*
 * Declares an empty interface, so implementing it adds no members.
 */
package com.lorberia.commons.communicate

interface CoreKitPreferences {

}
