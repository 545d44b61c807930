package com.lorberia.thrive.store.social;

import com.lorberia.thrive.models.Message;

import java.util.Comparator;

/**
 * Orders messages oldest first by timestamp. It returns 0 for equal timestamps, so such messages
 * are treated as equal.
 */
class MessagesStore$5 implements Comparator<Message> {
    MessagesStore$5() {
    }

    @Override
    public final int compare(Message message, Message message2) {
        // Equal timestamps give 0 both ways round, which keeps the symmetry the Comparator
        // contract asks for.
        return Long.compare(message.getTimestampMs(), message2.getTimestampMs());
    }
}
