// Stand-in for FirebaseFirestore: a client of the process's in-memory document database, with its own cache of the documents it has seen.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class FirebaseFirestore {
    private static final ExecutorService TRANSACTIONS = java.util.concurrent.Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "firestore-transaction");
        t.setDaemon(true);
        return t;
    });
    private static FirebaseFirestore instance;

    final LocalBackend backend = LocalBackend.get();
    /** Paths of the documents (existing or not) this client has read or written: what Source.CACHE can see. */
    final Set<String> cache = ConcurrentHashMap.newKeySet();
    private volatile boolean terminated;
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
    }

    /** The shared client; a new one once the last was terminated. */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null || instance.terminated) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        checkActive();
        return new CollectionReference(this, checkPath(collectionPath, 1));
    }

    public WriteBatch batch() {
        checkActive();
        return new WriteBatch(this);
    }

    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        return runTransaction(new TransactionOptions.Builder().build(), updateFunction);
    }

    /**
     * Runs the function on a worker thread. A commit finding that a document the transaction read
     * has changed since runs the function again, up to the options' number of attempts.
     */
    public <TResult> Task<TResult> runTransaction(TransactionOptions options, Transaction.Function<TResult> updateFunction) {
        checkActive();
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        TRANSACTIONS.execute(() -> {
            for (int attempt = 1; ; attempt++) {
                Transaction transaction = new Transaction(this);
                try {
                    TResult result = updateFunction.apply(transaction);
                    backend.commit(transaction.writes, transaction.readVersions);
                    for (Mutation m : transaction.writes) cache.add(m.path);
                    source.setResult(result);
                    return;
                } catch (FirebaseFirestoreException e) {
                    if (e.getCode() != FirebaseFirestoreException.Code.ABORTED || attempt >= options.maxAttempts) {
                        source.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
            }
        });
        return source.getTask();
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    /** Ends this client: its listeners are removed and the next getInstance() makes a new client. */
    public Task<Void> terminate() {
        terminated = true;
        backend.removeAll(this);
        return Tasks.forResult(null);
    }

    /** Forgets what this client has cached; the database itself keeps its documents. */
    public Task<Void> clearPersistence() {
        cache.clear();
        return Tasks.forResult(null);
    }

    void checkActive() {
        if (terminated) throw new IllegalStateException("The client has already been terminated");
    }

    Task<Void> write(List<Mutation> writes) {
        checkActive();
        try {
            backend.commit(writes, null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
        for (Mutation m : writes) cache.add(m.path);
        return Tasks.forResult(null);
    }

    /**
     * A slash-separated path without empty segments; parity 1 wants an odd number of segments
     * (a collection), 0 an even one (a document), -1 either.
     */
    static String checkPath(String path, int parity) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("Provided path must not be empty.");
        String[] segments = path.split("/", -1);
        for (String s : segments) {
            if (s.isEmpty()) throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        if (parity >= 0 && segments.length % 2 != parity) {
            throw new IllegalArgumentException("Invalid " + (parity == 1 ? "collection" : "document") + " reference. "
                    + "Path " + path + " has " + segments.length + " segments.");
        }
        return path;
    }
}
