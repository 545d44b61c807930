/*
 * A success listener for a task without a result, and it does nothing on success.
 */
package com.lorberia.thrive.store.social;

import com.google.android.gms.tasks.OnSuccessListener;

class MatchStore$1 implements OnSuccessListener<Void> {
    MatchStore$1() {
    }

    @Override
    public final void onSuccess(Void result) {
    }
}
