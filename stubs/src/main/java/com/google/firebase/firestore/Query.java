// Stand-in for Firestore's Query: filters, order, cursor and limit, run by the in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.util.Executors;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    static final class Filter {
        final String field;
        final List<Object> values;

        Filter(String field, List<Object> values) {
            this.field = field;
            this.values = values;
        }
    }

    static final class Order {
        final String field;
        final boolean descending;

        Order(String field, boolean descending) {
            this.field = field;
            this.descending = descending;
        }
    }

    final FirebaseFirestore firestore;
    final String path;
    List<Filter> filters = Collections.emptyList();
    List<Order> orders = Collections.emptyList();
    long limit = -1;
    boolean limitToLast;
    List<Object> startAfter;
    boolean startInclusive;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(firestore, path);
        q.filters = filters;
        q.orders = orders;
        q.limit = limit;
        q.limitToLast = limitToLast;
        q.startAfter = startAfter;
        q.startInclusive = startInclusive;
        return q;
    }

    private Query where(String field, List<Object> values) {
        Query q = copy();
        q.filters = new ArrayList<>(filters);
        q.filters.add(new Filter(field, values));
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, Collections.singletonList(DocumentMapper.toStore(value)));
    }

    @SuppressWarnings("unchecked")
    public Query whereIn(String field, List<? extends Object> values) {
        if (values.isEmpty()) throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        if (values.size() > 30) throw new IllegalArgumentException("Invalid Query. 'in' filters support a maximum of 30 elements in the value array.");
        return where(field, (List<Object>) DocumentMapper.toStore(values));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(FieldPath fieldPath, Direction direction) {
        return orderBy(fieldPath.dotted, direction);
    }

    /**
     * Nothing checks whether a cursor is already set. Firestore throws when orderBy() comes after
     * startAt() or startAfter(), but here the cursor simply stays.
     */
    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orders = new ArrayList<>(orders);
        q.orders.add(new Order(field, direction == Direction.DESCENDING));
        return q;
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        Query q = copy();
        q.limit = limit;
        q.limitToLast = false;
        return q;
    }

    public Query limitToLast(long limit) {
        Query q = limit(limit);
        q.limitToLast = true;
        return q;
    }

    /**
     * A DocumentSnapshot passed here is stored as a plain value. Firestore has a separate overload
     * that takes its cursor from that snapshot's ordered fields.
     */
    @SuppressWarnings("unchecked")
    public Query startAfter(Object... fieldValues) {
        if (fieldValues.length > orders.size()) {
            throw new IllegalArgumentException("Too many arguments provided to startAfter(). The number of arguments must be less than or equal to the number of orderBy() clauses.");
        }
        Query q = copy();
        List<Object> values = new ArrayList<>();
        for (Object v : fieldValues) values.add(DocumentMapper.toStore(v));
        q.startAfter = values;
        return q;
    }

    /** Like startAfter, but the documents equal to the given values are kept. */
    public Query startAt(Object... fieldValues) {
        if (fieldValues.length > orders.size()) {
            throw new IllegalArgumentException("Too many arguments provided to startAt(). The number of arguments must be less than or equal to the number of orderBy() clauses.");
        }
        Query q = startAfter(fieldValues);
        q.startInclusive = true;
        return q;
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    /** CACHE runs the query over the documents this client has read or written; the others over the database. */
    public Task<QuerySnapshot> get(Source source) {
        firestore.checkActive();
        checkLimitToLast();
        boolean fromCache = source == Source.CACHE;
        List<Map.Entry<String, Map<String, Object>>> docs = firestore.backend.run(this, fromCache ? firestore.cache : null);
        if (!fromCache) {
            for (Map.Entry<String, Map<String, Object>> e : docs) firestore.cache.add(e.getKey());
        }
        // The task is already complete when it is returned. Firestore's get() gives a task that
        // completes later.
        return Tasks.forResult(new QuerySnapshot(this, docs, fromCache));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(MetadataChanges.EXCLUDE, listener);
    }

    /** Writes are acknowledged at once here, so INCLUDE brings no extra, metadata-only events. */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<QuerySnapshot> listener) {
        firestore.checkActive();
        checkLimitToLast();
        return firestore.backend.listen(firestore, Executors.DEFAULT_CALLBACK_EXECUTOR, this, null, listener);
    }

    private void checkLimitToLast() {
        if (limitToLast && orders.isEmpty()) {
            throw new IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause");
        }
    }
}
