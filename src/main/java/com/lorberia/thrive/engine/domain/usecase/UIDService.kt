/*
 * Stores, reads and removes the current uid in the key-value repository under one fixed key.
 * getUID passes on the repository's nullable result, so callers must handle null.
 */
package com.lorberia.thrive.engine.domain.usecase

import com.lorberia.thrive.engine.data.repository.KeyValueRepository
import com.lorberia.thrive.engine.domain.repository.IKeyValueRepository

import javax.inject.Inject

class UIDService @Inject constructor(
    keyValueRepository: KeyValueRepository
) {

    private val keyValueRepository: IKeyValueRepository = keyValueRepository

    /**
     * All three methods share this key, so they act on the same single entry.
     */
    private val KEY_UID = "key_uid"

    fun addUID(uid: String) {
        keyValueRepository.addKeyValue(KEY_UID, uid)
    }

    fun getUID() : String? {
        return keyValueRepository.getValueFromKey(KEY_UID)
    }

    @SuppressWarnings("unused")
    fun removeUID() {
        keyValueRepository.removeKey(KEY_UID)
    }
}
