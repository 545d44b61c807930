/*
 * A query success listener whose handler throws a NullPointerException every time, because throw
 * null raises one.
 */
package com.lorberia.thrive.store.social;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

class MessagesStore$2 implements OnSuccessListener<QuerySnapshot> {
    MessagesStore$2() {
    }

    @Override
    public final void onSuccess(QuerySnapshot querySnapshot) {
        throw null;
    }
}
