// Stand-in for Firestore's TransactionOptions: how often a transaction whose reads went stale is run again.
package com.google.firebase.firestore;

public final class TransactionOptions {
    final int maxAttempts;

    private TransactionOptions(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public static final class Builder {
        private int maxAttempts = 5;

        public Builder setMaxAttempts(int maxAttempts) {
            if (maxAttempts < 1) throw new IllegalArgumentException("Max attempts must be at least 1");
            this.maxAttempts = maxAttempts;
            return this;
        }

        public TransactionOptions build() {
            return new TransactionOptions(maxAttempts);
        }
    }
}
