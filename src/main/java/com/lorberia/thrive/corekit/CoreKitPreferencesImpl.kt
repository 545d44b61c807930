/*
 * Implements CoreKitPreferences with an empty body and adds nothing of its own.
 */
package com.lorberia.thrive.corekit

import com.lorberia.commons.communicate.CoreKitPreferences

class CoreKitPreferencesImpl: CoreKitPreferences {

}
