/*
 * A success listener for a task without a result, and it takes no action.
 */
package com.lorberia.thrive.store.social;

import com.google.android.gms.tasks.OnSuccessListener;

class MessagesStore$1 implements OnSuccessListener<Void> {
    MessagesStore$1() {
    }

    @Override
    public final void onSuccess(Void result) {
    }
}
