/*
 * A success listener for a query whose handler throws a NullPointerException on every call,
 * because throw null raises one.
 */
package com.lorberia.thrive.store.social;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

class MatchStore$2 implements OnSuccessListener<QuerySnapshot> {
    MatchStore$2() {
    }

    @Override
    public final void onSuccess(QuerySnapshot querySnapshot) {
        throw null;
    }
}
