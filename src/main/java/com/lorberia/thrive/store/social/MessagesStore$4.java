/*
 * Another query success listener whose handler throws a NullPointerException on each call, since
 * throw null raises one.
 */
package com.lorberia.thrive.store.social;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

class MessagesStore$4 implements OnSuccessListener<QuerySnapshot> {
    MessagesStore$4() {
    }

    @Override
    public final void onSuccess(QuerySnapshot querySnapshot) {
        throw null;
    }
}
