/*
 * Edit-mode ReminderDialog that sends its delete and add actions to the edit handlers of the
 * hosting Main2Activity.
 */
package com.fennelia.serj.reminoter;

public class reminderEditDialog extends ReminderDialog {
    @Override
    public void overDeleteReminder(int mID)
    {
        ((Main2Activity)getActivity()).overEditDeleteReminder(mID);
    }

    @Override
    public void overAddReminder(reminderFields rFlds) {
        ((Main2Activity)getActivity()).overEditAddReminder(rFlds);
    }
}
