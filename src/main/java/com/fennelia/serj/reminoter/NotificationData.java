/*
 * Carries an id, a title, a reminder string and a Calendar as one Serializable value. Only the
 * constructor sets the fields, and getCalendar returns the stored Calendar itself, so changes made
 * through it show through.
 */
package com.fennelia.serj.reminoter;

import java.io.Serializable;
import java.util.Calendar;

public class NotificationData implements Serializable {

    private long id;
    private String title;
    private String reminder;
    private Calendar calendar;

    public NotificationData(long id, String title, String reminder, Calendar calendar) {
        this.id = id;
        this.title = title;
        this.reminder = reminder;
        this.calendar = calendar;
    }

    public long getID() {
        return id;
    }

    public String getTitle(){ return title; }

    public String getReminder(){ return reminder; }

    public Calendar getCalendar(){ return calendar; }

}
