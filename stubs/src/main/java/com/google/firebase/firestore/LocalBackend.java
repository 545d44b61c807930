// Part of the Firestore stand-in: the in-memory document database all FirebaseFirestore instances of the process talk to.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Documents are kept by full path ("users/u1", "users/u1/userDayProgress/d1"). The system property
 * {@code thrive.firestore.seed} may name a JSON file read at first use:
 * {"collectionPath": {"documentId": {field: value, ...}, ...}, ...}; a JSON object of exactly
 * {"_seconds": s, "_nanoseconds": n} is read as a Timestamp.
 */
final class LocalBackend {
    static final String SEED_PROPERTY = "thrive.firestore.seed";
    static final Object MISSING = new Object();
    private static LocalBackend instance;

    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final Map<String, Long> versions = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    static synchronized LocalBackend get() {
        if (instance == null) instance = new LocalBackend(System.getProperty(SEED_PROPERTY));
        return instance;
    }

    @SuppressWarnings("unchecked")
    private LocalBackend(String seed) {
        if (seed == null || seed.isEmpty()) return;
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(new File(seed).toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> cs = root.keys(); cs.hasNext(); ) {
                String collection = cs.next();
                JSONObject documents = root.getJSONObject(collection);
                for (Iterator<String> ds = documents.keys(); ds.hasNext(); ) {
                    String id = ds.next();
                    docs.put(collection + "/" + id, (Map<String, Object>) fromJson(documents.getJSONObject(id)));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Could not read the Firestore seed file " + seed, e);
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            if (o.length() == 2 && o.has("_seconds") && o.has("_nanoseconds")) {
                return new Timestamp(o.getLong("_seconds"), o.getInt("_nanoseconds"));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(o.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(fromJson(a.get(i)));
            return list;
        }
        if (value == JSONObject.NULL) return null;
        if (value instanceof Integer || value instanceof Long) return ((Number) value).longValue();
        if (value instanceof Number) return ((Number) value).doubleValue();
        return value;
    }

    // ---- reads ----

    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> read(String path) {
        return (Map<String, Object>) DocumentMapper.copy(docs.get(path));
    }

    synchronized long version(String path) {
        return versions.getOrDefault(path, 0L);
    }

    /** The documents of the query's collection that match it, in its order; only those in {@code only} when given. */
    @SuppressWarnings("unchecked")
    synchronized List<Map.Entry<String, Map<String, Object>>> run(Query query, Set<String> only) {
        String prefix = query.path + "/";
        List<Map.Entry<String, Map<String, Object>>> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.subMap(prefix, prefix + Character.MAX_VALUE).entrySet()) {
            if (e.getKey().indexOf('/', prefix.length()) >= 0 || only != null && !only.contains(e.getKey())) continue;
            if (matches(query, e.getValue())) {
                result.add(new SimpleImmutableEntry<>(e.getKey(), (Map<String, Object>) DocumentMapper.copy(e.getValue())));
            }
        }
        Comparator<Map.Entry<String, Map<String, Object>>> order = (a, b) -> {
            for (Query.Order o : query.orders) {
                int c = compare(field(a.getValue(), o.field), field(b.getValue(), o.field));
                if (c != 0) return o.descending ? -c : c;
            }
            int c = a.getKey().compareTo(b.getKey());
            return !query.orders.isEmpty() && query.orders.get(query.orders.size() - 1).descending ? -c : c;
        };
        result.sort(order);
        if (query.startAfter != null) {
            result.removeIf(e -> {
                for (int i = 0; i < query.startAfter.size(); i++) {
                    Query.Order o = query.orders.get(i);
                    int c = compare(field(e.getValue(), o.field), query.startAfter.get(i));
                    if (c != 0) return (o.descending ? -c : c) < 0;
                }
                return !query.startInclusive;
            });
        }
        if (query.limit >= 0 && result.size() > query.limit) {
            result = query.limitToLast
                    ? new ArrayList<>(result.subList(result.size() - (int) query.limit, result.size()))
                    : new ArrayList<>(result.subList(0, (int) query.limit));
        }
        return result;
    }

    private static boolean matches(Query query, Map<String, Object> data) {
        for (Query.Order o : query.orders) {
            if (field(data, o.field) == MISSING) return false;
        }
        for (Query.Filter f : query.filters) {
            Object v = field(data, f.field);
            if (v == MISSING) return false;
            boolean hit = false;
            // A filter matches only when the field compares equal to one of its values. Firestore
            // also has range and not-equal filters, which this matching never evaluates.
            for (Object candidate : f.values) hit |= compare(v, candidate) == 0;
            if (!hit) return false;
        }
        return true;
    }

    /** The value at a dotted field path, or MISSING. */
    static Object field(Map<String, Object> data, String dotted) {
        Object v = data;
        for (String segment : dotted.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(segment)) return MISSING;
            v = ((Map<?, ?>) v).get(segment);
        }
        return v;
    }

    /** Firestore's order of values: null, booleans, numbers, timestamps, strings, references, arrays, maps. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) {
            if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
            // Double.compare puts NaN after every number, while Firestore orders NaN before all
            // other numbers. Comparing a Long with a Double through doubleValue() also loses
            // precision above 2^53, where Firestore compares exactly.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        // String.compareTo orders strings by UTF-16 code units, but Firestore orders them by their
        // UTF-8 bytes. Characters outside the Basic Multilingual Plane can therefore sort
        // differently here than in Firestore.
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof DocumentReference) return ((DocumentReference) a).path.compareTo(((DocumentReference) b).path);
        if (a instanceof List) {
            List<Object> la = (List<Object>) a, lb = (List<Object>) b;
            for (int i = 0; i < la.size() && i < lb.size(); i++) {
                int c = compare(la.get(i), lb.get(i));
                if (c != 0) return c;
            }
            return Integer.compare(la.size(), lb.size());
        }
        if (a instanceof Map) {
            Iterator<Map.Entry<String, Object>> ia = new TreeMap<>((Map<String, Object>) a).entrySet().iterator();
            Iterator<Map.Entry<String, Object>> ib = new TreeMap<>((Map<String, Object>) b).entrySet().iterator();
            while (ia.hasNext() && ib.hasNext()) {
                Map.Entry<String, Object> ea = ia.next(), eb = ib.next();
                int c = ea.getKey().compareTo(eb.getKey());
                if (c == 0) c = compare(ea.getValue(), eb.getValue());
                if (c != 0) return c;
            }
            return Boolean.compare(ia.hasNext(), ib.hasNext());
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof DocumentReference) return 5;
        if (v instanceof List) return 6;
        return 7;
    }

    // ---- writes ----

    /**
     * Applies all writes at once, or none: an update of a missing document fails NOT_FOUND, and when
     * {@code readVersions} is given (a transaction) a document read since changed fails ABORTED.
     */
    @SuppressWarnings("unchecked")
    void commit(List<Mutation> writes, Map<String, Long> readVersions) throws FirebaseFirestoreException {
        List<Runnable> deliveries;
        synchronized (this) {
            if (readVersions != null) {
                for (Map.Entry<String, Long> e : readVersions.entrySet()) {
                    if (version(e.getKey()) != e.getValue()) {
                        throw new FirebaseFirestoreException("Transaction aborted: " + e.getKey() + " changed after it was read",
                                FirebaseFirestoreException.Code.ABORTED);
                    }
                }
            }
            Timestamp now = Timestamp.now();
            Map<String, Map<String, Object>> staged = new LinkedHashMap<>();
            for (Mutation m : writes) {
                Map<String, Object> current = staged.containsKey(m.path)
                        ? staged.get(m.path) : (Map<String, Object>) DocumentMapper.copy(docs.get(m.path));
                switch (m.kind) {
                    case SET:
                        staged.put(m.path, (Map<String, Object>) resolve(m.data, null, now));
                        break;
                    case MERGE:
                        staged.put(m.path, merge(current == null ? new LinkedHashMap<>() : current, m.data, now));
                        break;
                    case UPDATE:
                        if (current == null) {
                            throw new FirebaseFirestoreException("No document to update: " + m.path,
                                    FirebaseFirestoreException.Code.NOT_FOUND);
                        }
                        for (Map.Entry<String, Object> e : m.data.entrySet()) {
                            applyField(current, e.getKey().split("\\."), e.getValue(), now);
                        }
                        staged.put(m.path, current);
                        break;
                    case DELETE:
                        staged.put(m.path, null);
                        break;
                }
            }
            for (Map.Entry<String, Map<String, Object>> e : staged.entrySet()) {
                if (e.getValue() == null) docs.remove(e.getKey());
                else docs.put(e.getKey(), e.getValue());
                versions.merge(e.getKey(), 1L, Long::sum);
            }
            deliveries = changedListeners();
        }
        for (Runnable r : deliveries) r.run();
    }

    /** A set() with merge: nested maps are merged, every other given field replaces the stored one. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> doc, Map<String, Object> data, Timestamp now) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object old = doc.get(e.getKey());
            if (e.getValue() instanceof Map && old instanceof Map) merge((Map<String, Object>) old, (Map<String, Object>) e.getValue(), now);
            else applyField(doc, new String[]{e.getKey()}, e.getValue(), now);
        }
        return doc;
    }

    @SuppressWarnings("unchecked")
    private static void applyField(Map<String, Object> doc, String[] segments, Object value, Timestamp now) {
        boolean delete = value instanceof FieldValue && ((FieldValue) value).kind == FieldValue.Kind.DELETE;
        Map<String, Object> m = doc;
        for (int i = 0; i < segments.length - 1; i++) {
            Object next = m.get(segments[i]);
            if (!(next instanceof Map)) {
                if (delete) return;
                next = new LinkedHashMap<String, Object>();
                m.put(segments[i], next);
            }
            m = (Map<String, Object>) next;
        }
        String last = segments[segments.length - 1];
        if (delete) m.remove(last);
        else m.put(last, resolve(value, m.get(last), now));
    }

    /** The stored form of a written value: sentinels resolved against the value they replace. */
    @SuppressWarnings("unchecked")
    private static Object resolve(Object value, Object existing, Timestamp now) {
        if (value instanceof FieldValue) {
            FieldValue fv = (FieldValue) value;
            switch (fv.kind) {
                case SERVER_TIMESTAMP:
                    // The commit time is stored at once, so reads and listeners never see the null
                    // that Firestore shows for a pending server timestamp until the server
                    // confirms the write.
                    return now;
                case INCREMENT:
                    if (!(existing instanceof Number)) return fv.operand;
                    // Long addition wraps on overflow, so Long.MAX_VALUE plus 1 gives
                    // Long.MIN_VALUE. Firestore instead caps an integer increment at
                    // Long.MAX_VALUE or Long.MIN_VALUE.
                    if (existing instanceof Long && fv.operand instanceof Long) return (Long) existing + (Long) fv.operand;
                    return ((Number) existing).doubleValue() + fv.operand.doubleValue();
                case ARRAY_UNION:
                    List<Object> list = existing instanceof List ? (List<Object>) DocumentMapper.copy(existing) : new ArrayList<>();
                    for (Object element : fv.elements) {
                        boolean present = false;
                        for (Object old : list) present |= rank(old) == rank(element) && compare(old, element) == 0;
                        if (!present) list.add(DocumentMapper.copy(element));
                    }
                    return list;
                default:
                    throw new IllegalArgumentException("FieldValue.delete() can only be used at the top level of update()");
            }
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), resolve(e.getValue(), null, now));
            }
            return out;
        }
        return DocumentMapper.copy(value);
    }

    // ---- snapshot listeners ----

    ListenerRegistration listen(FirebaseFirestore owner, Executor executor, Query query, DocumentReference doc,
                                EventListener<?> listener) {
        Registration r = new Registration(owner, executor, query, doc, listener);
        Runnable first;
        synchronized (this) {
            registrations.add(r);
            first = r.update();
        }
        first.run();
        return r;
    }

    synchronized void removeAll(FirebaseFirestore owner) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.owner == owner) r.remove();
        }
    }

    private List<Runnable> changedListeners() {
        List<Runnable> out = new ArrayList<>();
        for (Registration r : registrations) {
            Runnable delivery = r.update();
            if (delivery != null) out.add(delivery);
        }
        return out;
    }

    private final class Registration implements ListenerRegistration {
        final FirebaseFirestore owner;
        final Executor executor;
        final Query query;
        final DocumentReference doc;
        final EventListener<Object> listener;
        private Object last;
        private boolean delivered;
        private volatile boolean removed;

        @SuppressWarnings("unchecked")
        Registration(FirebaseFirestore owner, Executor executor, Query query, DocumentReference doc, EventListener<?> listener) {
            this.owner = owner;
            this.executor = executor;
            this.query = query;
            this.doc = doc;
            this.listener = (EventListener<Object>) listener;
        }

        /** Called under the database lock; a delivery when the listened documents changed since the last one. */
        @SuppressWarnings("unchecked")
        Runnable update() {
            Object state = doc != null ? DocumentMapper.copy(docs.get(doc.path)) : run(query, null);
            if (delivered && Objects.equals(state, last)) return null;
            delivered = true;
            last = state;
            Object snapshot;
            if (doc != null) {
                owner.cache.add(doc.path);
                // Every snapshot here says fromCache false. Firestore's first snapshot may come
                // from its local cache with fromCache true, followed by another once the server
                // answers.
                snapshot = new DocumentSnapshot(doc, (Map<String, Object>) state, false);
            } else {
                List<Map.Entry<String, Map<String, Object>>> entries = (List<Map.Entry<String, Map<String, Object>>>) state;
                for (Map.Entry<String, Map<String, Object>> e : entries) owner.cache.add(e.getKey());
                snapshot = new QuerySnapshot(query, entries, false);
            }
            return () -> executor.execute(() -> {
                if (!removed) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (LocalBackend.this) {
                registrations.remove(this);
            }
        }
    }
}
