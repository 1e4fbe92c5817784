/*
 * Converts reminder text between its stored form, Calendar values and display strings. A reminder
 * list is one space-separated string whose tokens are a one-letter mode, a numeric id, a comma and
 * a 12-character ddMMyyyyHHmm date. getReminders parses that string into reminderFields,
 * addLclReminder and deleteLclReminder edit it as text, and getNewReminderID picks an id that no
 * entry uses yet. Date fields are read by position through getIntMD, and the three reminder2string
 * methods build the date the same way but format it differently. The class holds no fields, so
 * calls never depend on each other.
 */
package com.fennelia.serj.reminoter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyUtils {

    // Reminder date strings have the form ddMMyyyyHHmm; an empty string gives "".
    public String reminder2string(String sReminder){
        if(sReminder.length()==0){
            return "";
        }

        // Starts from the current moment and overwrites seconds and each parsed field, so
        // milliseconds stay those of the current moment.
        Date currentDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, getIntMD(sReminder, 10,2));
        cal.set(Calendar.HOUR_OF_DAY,getIntMD(sReminder, 8,2));
        cal.set(Calendar.YEAR, getIntMD(sReminder, 4,4));
        cal.set(Calendar.MONTH, getIntMD(sReminder, 2,2));
        cal.set(Calendar.DATE, getIntMD(sReminder, 0,2));
        currentDate.setTime(cal.getTimeInMillis());
        // Uses the default locale's SHORT date and time styles, so the same reminder reads
        // differently on devices with other locales.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.SHORT);
        String fullDateTimeTXT = dateFormat.format(currentDate);

        return fullDateTimeTXT;
    }

    public String reminder2stringDate(String sReminder){

        String fullDateTimeTXT;

        if(sReminder.length() != 0) {
            Date currentDate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, getIntMD(sReminder, 10, 2));
            cal.set(Calendar.HOUR_OF_DAY, getIntMD(sReminder, 8, 2));
            cal.set(Calendar.YEAR, getIntMD(sReminder, 4, 4));
            cal.set(Calendar.MONTH, getIntMD(sReminder, 2, 2));
            cal.set(Calendar.DATE, getIntMD(sReminder, 0, 2));
            currentDate.setTime(cal.getTimeInMillis());
            // Same date construction as reminder2string, but only the date part is formatted.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            fullDateTimeTXT = dateFormat.format(currentDate);
        } else {
            fullDateTimeTXT = "";
        }

        return fullDateTimeTXT;
    }

    public String reminder2stringTime(String sReminder){

        String fullDateTimeTXT;

        if(sReminder.length() != 0) {
            Date currentDate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, getIntMD(sReminder, 10, 2));
            cal.set(Calendar.HOUR_OF_DAY, getIntMD(sReminder, 8, 2));
            cal.set(Calendar.YEAR, getIntMD(sReminder, 4, 4));
            cal.set(Calendar.MONTH, getIntMD(sReminder, 2, 2));
            cal.set(Calendar.DATE, getIntMD(sReminder, 0, 2));
            currentDate.setTime(cal.getTimeInMillis());
            // Same date construction as reminder2string, but only the time part is formatted.
            DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            fullDateTimeTXT = dateFormat.format(currentDate);
        } else {
            fullDateTimeTXT = "";
        }

        return fullDateTimeTXT;
    }


    /**
     * Parses sLenght characters from sPosition as an int, e.g. ("031120240905", 4, 4) gives 2024;
     * a string that is too short makes substring throw StringIndexOutOfBoundsException, and
     * non-digits make parseInt throw NumberFormatException.
     */
    public int getIntMD(String sValue, int sPosition, int sLenght){
        String rValue;
        rValue = sValue.substring(sPosition,sPosition+sLenght);
        return(Integer.parseInt(rValue));
    }

    /**
     * Reads the number before the first comma, e.g. "5,031120240905" gives 5; returns -1 when
     * there is no comma or the comma is the first character.
     */
    public long getLongIDfromReminder(String sValue){
        Long rValue = -1L;
        if(sValue.indexOf(",")>0){
            rValue = Long.valueOf(sValue.substring(0, sValue.indexOf(",") ));
        }
        return rValue;
    }

    /**
     * Returns the 12 characters after the first comma, e.g. "S5,031120240905" gives
     * "031120240905"; with no comma past index 0 it returns "", and fewer than 12 characters after
     * the comma make substring throw.
     */
    public String getDateFromReminder(String sValue){
        String rValue = "";
        if(sValue.indexOf(",")>0){
            rValue = sValue.substring(sValue.indexOf(",")+1,sValue.indexOf(",")+13);
        }
        return rValue;
    }

    /**
     * intValue keeps only the low 32 bits, so ids beyond the int range change value.
     */
    public int getIntID(Long lID){
        return (lID.intValue());
    }


    /**
     * Output order is ddMMyyyyHHmm even though the arguments start with the hour, e.g. (9, 5, 3,
     * 11, 2024) gives "031120240905".
     */
    public String date2string(int mHour, int mMinutes, int mDay, int mMonth, int mYear){
        String rValue = trim2zero(mDay,2)+trim2zero(mMonth,2)+trim2zero(mYear,4)+trim2zero(mHour,2)+trim2zero(mMinutes,2);
        return(rValue);
    }

    /**
     * Pads with leading zeros up to mSize but never truncates: (5, 2) gives "05" and (123, 2)
     * stays "123".
     */
    public String trim2zero(int iValue, int mSize){
        String rValue = Integer.toString(iValue);
        while (rValue.length() < mSize){
            rValue = "0" + rValue;
        }
        return(rValue);
    }

    public ArrayList<reminderFields> getReminders (String sValue){
        ArrayList<reminderFields> sValue2= new ArrayList<reminderFields>();

        String tmpStr;

        // Each space-separated token becomes one entry: the mode is its first character, the id is
        // the text before the comma and the date is the 12 characters after it.
        while(sValue.length()>0){

            if(sValue.indexOf(" ")>0) {
                tmpStr = sValue.substring(0,sValue.indexOf(" "));
                sValue = sValue.substring(tmpStr.length()+1);
            } else {
                tmpStr = sValue;
                sValue = "";
            }


            // Inserting at index 0 reverses the order, so for "S5,… R6,…" the R6 entry comes first
            // in the list.
            sValue2.add(0,new reminderFields(tmpStr.substring(0,1),getIntID(getLongIDfromReminder(tmpStr.substring(1))),getDateFromReminder(tmpStr)));

        }

        return sValue2;
    }

    public int getNewReminderID(ArrayList<reminderFields> rFlds, long dbID){
        ArrayList<Integer> tmpArr = new ArrayList<Integer>();
        for (int i = 0; i < rFlds.size(); i++) { tmpArr.add(rFlds.get(i).mID); }
        int rValue = 0;
        // Tries k = 0, 1, 2 … and stops at the first free id dbID + k*1000000 or when k reaches
        // the list size. With n entries, the n+1 candidates cannot all be taken, so the result is
        // always unused. For example, dbID 7 with ids 7 and 1000007 gives 2000007, and an empty
        // list gives 7.
        while(rValue < tmpArr.size() && tmpArr.contains(rValue*1000000+getIntID(dbID))){ rValue++;}
        return(getIntID(dbID)+rValue*1000000);
    }

    public String deleteLclReminder(String oldReminder, int mID){
        String rValue = "";
        String tmpStr;
        while(oldReminder.length()>0){

            if(oldReminder.indexOf(" ")>0) {
                tmpStr = oldReminder.substring(0,oldReminder.indexOf(" "));
                oldReminder = oldReminder.substring(tmpStr.length()+1);
            } else {
                tmpStr = oldReminder;
                oldReminder = "";
            }

            // A token is dropped only when its mode is "S" and its id equals mID; every other
            // token is joined back with single spaces in its original order.
            if ( (getIntID(getLongIDfromReminder(tmpStr.substring(1))) != mID) | (!tmpStr.substring(0,1).equals("S")) ){
                rValue += (rValue.length()>0 ? " " : "") + tmpStr;
            }

        }
        return(rValue);
    }

    public String addLclReminder(String oldReminder, reminderFields rFields){
        String rValue = oldReminder;
        // Appends mode, id, comma and date as one new token, and adds a separating space only when
        // the string was not empty.
        rValue +=(rValue.length()>0 ? " " : "")+rFields.RepeatingMode+rFields.mID+","+rFields.mReminder;
        return(rValue);
    }


    public boolean strDateBeforeCurrent(String dStr){
        // The " ," prefix puts a comma at index 1, so getDateFromReminder returns the first 12
        // characters of dStr.
        String s = " ," + dStr;
        Calendar currDate = Calendar.getInstance();
        Calendar reminderDateTime = Calendar.getInstance();
        reminderDateTime.set(Calendar.SECOND, 0);
        reminderDateTime.set(Calendar.MINUTE, getIntMD(getDateFromReminder(s), 10, 2));
        reminderDateTime.set(Calendar.HOUR_OF_DAY, getIntMD(getDateFromReminder(s), 8, 2));
        reminderDateTime.set(Calendar.YEAR, getIntMD(getDateFromReminder(s), 4, 4));
        reminderDateTime.set(Calendar.MONTH, getIntMD(getDateFromReminder(s), 2, 2));
        reminderDateTime.set(Calendar.DATE, getIntMD(getDateFromReminder(s), 0, 2));
        return(reminderDateTime.before(currDate));
    }

    /**
     * Counts spaces plus one, so it counts tokens only when they are separated by single spaces;
     * an empty string still gives 1.
     */
    public int reminderCounter(String rString){
        int rValue = 1;
        for(int i = 0; i < rString.length(); i++) {
            if(rString.substring(i,i+1).equals(" ")) rValue++;
        }
        return rValue;
    }

    public String text4reminder(String rString){
        int i = reminderCounter(rString);
        // A single reminder shows as its formatted date and time, and several show as their count,
        // e.g. two tokens give "2". An empty string counts as one and gives "".
        return(  i==1 ? reminder2string(getDateFromReminder(rString)) : ""+i);
    }


    public int getNearHeight(int iValue, int iStep){
        int rValue;

        // Rounds to the nearest multiple of iStep, and an exact half rounds down: (37, 10) gives
        // 40 and (35, 10) gives 30. An iStep of 0 throws ArithmeticException.
        if ((iValue % iStep) > (iStep / 2)) {
            rValue = iValue + iStep - (iValue % iStep);
        } else {
            rValue = iValue - (iValue % iStep);
        }

        return(rValue);
    }

}
