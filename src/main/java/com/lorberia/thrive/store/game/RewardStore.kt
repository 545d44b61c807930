package com.lorberia.thrive.store.game

import com.google.android.gms.tasks.OnFailureListener

/**
 * Failures reported to this listener are printed with their stack trace and not passed on to any
 * caller.
 */
class RewardStore : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.printStackTrace()
    }

    interface OnCompleteListener

    companion object
}
