/*
 * The first button reports OK to Main2Activity, then closes the dialog.
 */
package com.fennelia.serj.reminoter;

public class customEditDialog extends DeleteDialog {

    @Override
    void onClick1(){
        ((Main2Activity) getActivity()).okIsPressed();
        getDialog().dismiss();

    }

}
