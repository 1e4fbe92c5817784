/*
 * Holds a display text, an id, a boxed Long and a thread id as one Serializable value, set only by
 * its constructor.
 */
package com.fennelia.serj.reminoter;

import java.io.Serializable;

public class alarmServiceFields implements Serializable {
    String txt2show;
    long mID;
    Long mReminder;
    int threadID;

    public alarmServiceFields(String txt2show, long mID, Long mReminder, int threadID) {
        this.txt2show = txt2show;
        this.mID = mID;
        this.mReminder = mReminder;
        this.threadID = threadID;
    }
}
