/*
 * Serializable holder for one note: id, title, date string, reminder string, pictures and one more
 * text field, all set in the constructor and read through getters.
 */
package com.fennelia.serj.reminoter;

import java.io.Serializable;

public class MyData implements Serializable {
    private long id;
    private String title, date, reminder, pictures, additional;

    public MyData (long id, String title, String date, String reminder, String pictures, String additional) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.reminder = reminder;
        this.pictures = pictures;
        this.additional = additional;
    }

    public long getID() {
        return id;
    }
    public int getIntID() {
        // The narrowing cast keeps only the low 32 bits, e.g. 4294967297 becomes 1.
        return (int) id;
    }
    public String getTitle() {
        return title;
    }
    public String getDate() {
        return date;
    }
    public String getReminder() {
        return reminder;
    }
    public String getPictures() {
        return pictures;
    }
    public String getAdditional() {
        return additional;
    }


}
