package com.lorberia.commons.communicate

/**
 * Declares no members, so referencing it only loads this empty singleton.
 */
object CoreKitHelper {

}
