/*
 * Private factory lambda that builds a new FirebaseResponseParser for UserProgressMetaDataEntity
 * each time it is invoked.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.repository.FirebaseResponseParser

private val UserProgressFirebaseResponseParserProvider = {
    FirebaseResponseParser(UserProgressMetaDataEntity::class.java)
}
