package com.lorberia.thrive.store.social;

import com.lorberia.thrive.models.Message;

import java.util.Comparator;

/**
 * Orders messages oldest first by timestamp. It never returns 0, so equal timestamps are not
 * treated as equal.
 */
class MessagesStore$5 implements Comparator<Message> {
    MessagesStore$5() {
    }

    @Override
    public final int compare(Message message, Message message2) {
        // Equal timestamps give -1 both ways round, which breaks the symmetry the Comparator
        // contract asks for.
        return message.getTimestampMs() <= message2.getTimestampMs() ? -1 : 1;
    }
}
