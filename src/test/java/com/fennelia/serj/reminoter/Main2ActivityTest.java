package com.fennelia.serj.reminoter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.MenuItemCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class Main2ActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "420dpi")
    public void editorMenuTakesTheNextLargerIconSizeForADensityNotInItsTable() {
        save("note", "");
        MainActivity a = start();
        a.findViewById(R.id.editText).performClick();
        Main2Activity editor = Robolectric.buildActivity(Main2Activity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(72, MenuItemCompat.getActionView(editor.editMenu.findItem(R.id.del_button))
                .findViewById(R.id.layout_button_delete).getLayoutParams().width);
    }
}
