/*
 * Opens the editor on a 420dpi screen and checks the width of its delete action view and what a
 * long press on it does.
 */
package com.fennelia.serj.reminoter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class Main2ActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "420dpi")
    public void editorDeleteTakesTheNextLargerIconSizeForADensityNotInItsTableAndALongPressOnlyAsks() {
        save("note", "");
        MainActivity a = start();
        a.findViewById(R.id.editText).performClick();
        Main2Activity editor = openEditor(a).get();
        // The width is checked in pixels on the 420dpi screen set by the Config qualifier above.
        assertEquals(72, deleteButton(editor.editMenu).getLayoutParams().width);

        // with "don't ask again" ticked, a long press on delete still asks, and only asks
        editor.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("isCheckBox", true).commit();
        longPress(deleteButton(editor.editMenu));
        // The dialog fragment is shown, and the editor not finishing means the note was neither
        // deleted nor closed.
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("fragment_deletedialog"));
        assertFalse(editor.isFinishing());
    }
}
