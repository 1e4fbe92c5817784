/*
 * The first button reports OK to MainActivity, then closes the dialog.
 */
package com.fennelia.serj.reminoter;

public class customDialog extends DeleteDialog {


    @Override
    void onClick1(){
        ((MainActivity) getActivity()).okIsPressed();
        getDialog().dismiss();

    }

}
