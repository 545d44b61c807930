/*
 * Carries one action: a fixed name and task event type, plus a mutable flag, payload, session id
 * and a raw property map for extra values.
 */
package com.lorberia.thrive.events;

import com.lorberia.thrive.models.course.TaskEventType;

import java.util.HashMap;

public class ActionEvent {

    public final String name;
    public final TaskEventType type;
    public boolean flag;
    public Object payload;
    public String sessionId;
    public final HashMap properties = new HashMap();

    /**
     * With this constructor, flag starts false and payload and sessionId start null.
     */
    public ActionEvent(String name, TaskEventType type) {
        this.name = name;
        this.type = type;
    }
    public ActionEvent(String name, boolean flag, TaskEventType type) {
        this.name = name;
        this.flag = flag;
        this.type = type;
    }
}
