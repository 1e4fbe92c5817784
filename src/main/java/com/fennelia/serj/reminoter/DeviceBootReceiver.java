/*
 * Reloads every note from the database and handles each reminder held in its reminder string.
 * Reminders still ahead get an alarm again through operAlarm. Past ones are removed from the
 * string, the string is saved back with DBConnector.update, and the removed ones are collected as
 * missed. The missed ones are then posted through MyService1 as notifications, earliest first.
 */
package com.fennelia.serj.reminoter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.ArrayList;
import java.util.Calendar;

public class DeviceBootReceiver extends WakefulBroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
        MyUtils oper = new MyUtils();
    	operAlarm operalarm = new operAlarm();
        ArrayList<NotificationData> nData = new ArrayList<NotificationData>();
    	DBConnector dbReceiverConnector = new DBConnector(context);
   	 ArrayList<MyData> mdReceiver = dbReceiverConnector.selectAll();
        
        for (int i = 0; i < mdReceiver.size(); i++){
        	if (!(mdReceiver.get(i).getReminder().equals(""))) {
        		// Starts as the stored string and loses each past reminder; comparing it with the
        		// original afterwards decides whether to save.
        		String newReminder = mdReceiver.get(i).getReminder();
        		ArrayList<reminderFields> tmpArr = oper.getReminders(
        				mdReceiver.get(i).getReminder());
        		for (int j = 0; j < tmpArr.size(); j++) {
        			// getDateFromReminder gets this prefixed string, and the fields are read from
        			// its result at offsets 0, 2, 4, 8 and 10 with widths 2, 2, 4, 2 and 2 for
        			// day, month, year, hour and minute.
        			String tmpStr = " ," + tmpArr.get(j).mReminder;
        			Calendar reminderDateTime = 
        					Calendar.getInstance();
        			reminderDateTime.set(Calendar.SECOND, 0);
        			reminderDateTime.set(Calendar.MINUTE, 
        					oper.getIntMD(oper.getDateFromReminder(
        							tmpStr)
        							, 10, 2));
        			reminderDateTime.set(Calendar.HOUR_OF_DAY, 
        					oper.getIntMD(oper.getDateFromReminder(
        							tmpStr)
        							, 8, 2));
        			reminderDateTime.set(Calendar.YEAR, 
        					oper.getIntMD(oper.getDateFromReminder(
        							tmpStr)
        							, 4, 4));
        			reminderDateTime.set(Calendar.MONTH, 
        					oper.getIntMD(oper.getDateFromReminder(
        							tmpStr)
        							, 2, 2));
        			reminderDateTime.set(Calendar.DAY_OF_MONTH, 
        					oper.getIntMD(oper.getDateFromReminder(
        							tmpStr)
        							, 0, 2));
        			// A past reminder gets no alarm, and its reminderDateTime is kept only to
        			// order the notifications.
        			if (oper.strDateBeforeCurrent(tmpArr.get(j).mReminder)) {
        				newReminder = oper.deleteLclReminder(newReminder, 
        						tmpArr.get(j).mID);
        				nData.add(new NotificationData(
        						mdReceiver.get(i).getID(),
        						mdReceiver.get(i).getTitle(),
        						tmpStr,
        						reminderDateTime));
        			} else {
        				//Запускаем будильник notifier activity
        				operalarm.setUpAlarm(context, tmpArr.get(j).mID, 
        						reminderDateTime.getTimeInMillis(), 
        						mdReceiver.get(i).getTitle());
        			}
        		}
        		// Only notes that lost at least one reminder are written back, and the in-memory
        		// list is updated to match.
        		if (!(mdReceiver.get(i).getReminder().equals(newReminder))) {
        			MyData md = new MyData(
        					mdReceiver.get(i).getID(),		
        					mdReceiver.get(i).getTitle(),
        					mdReceiver.get(i).getDate(),
        					newReminder,
        					mdReceiver.get(i).getPictures(),
        					mdReceiver.get(i).getAdditional());
        			mdReceiver.set(i, md);
            		dbReceiverConnector.update(md);
        		}
        	}
        }
        if (nData.size() != 0) {
           	//Показываем нотификация о пропущенных событиях

    		// Issue one notification per missed reminder, earliest first
    		while (nData.size() > 0) {
				// Each pass finds the earliest remaining calendar, posts it and removes it, so the
				// notifications go out in time order.
				NotificationData currNotif = nData.get(0);
				int currI = 0;
				for (int i = 1; i < nData.size(); i++) {
					if (nData.get(i).getCalendar().before(currNotif.getCalendar())) {
					currNotif = nData.get(i);
					currI = i;
					}
				} 
				    			
    			String ntString = oper.reminder2string(
    					oper.getDateFromReminder(nData.get(currI).getReminder())) + " " +
    					nData.get(currI).getTitle();
    			// Issue the notification
    			MyService1.showNotification(context, nData.size(), nData.get(currI).getID(), ntString);
    			nData.remove(currI);
    		}
        }

    }
}
