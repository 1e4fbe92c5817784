package com.fennelia.serj.reminoter;

import java.io.Serializable;

/**
 * Serializable, so any field added here must be serializable as well.
 */
public class reminderFields implements Serializable {
    String RepeatingMode; //How often the notification should be delivered
    int mID; //Notification's unique ID#
    String mReminder; //Message

    public reminderFields(String RepeatingMode, int mID, String mReminder) {
        this.RepeatingMode = RepeatingMode;
        this.mID = mID;
        this.mReminder = mReminder;
    }
}
