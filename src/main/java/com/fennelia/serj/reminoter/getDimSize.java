/*
 * Constructing an instance measures the display through an Activity and stores the results in
 * static fields, so every reader sees the values from the latest construction.
 */
package com.fennelia.serj.reminoter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class getDimSize {
    public static int x;
    public static int y;
    public static int ratioBig;
    public static int ratioSmall;
    public static int ratioVerySmall;
    static float density;

    public getDimSize(Context context)
    {
        Point size = new Point();
        // The context must be an Activity, or this cast throws ClassCastException.
        WindowManager w = ((Activity)context).getWindowManager();
        w.getDefaultDisplay().getSize(size);
        x = size.x;
        // y is half the screen density in dpi, not the screen height: 480 dpi gives 240.
        y = context.getResources().getDisplayMetrics().densityDpi/2;
        density = context.getResources().getDisplayMetrics().density;

        // Integer division truncates, so y = 240 gives 240*15/55 = 65 and 240*10/55 = 43.
        ratioBig = y*15/55;
        ratioSmall = y*15/55;
        ratioVerySmall = y*10/55;
    }
}
