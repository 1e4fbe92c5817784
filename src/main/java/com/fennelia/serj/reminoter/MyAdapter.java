/*
 * Binds a list of MyData notes into card rows. Each row shows the title on one line, the rest of
 * the title on a second line, a reminder icon with a count, and a highlight when it is
 * MainActivity.currPosition. The second line is computed by a posted Runnable: it measures how
 * many title characters fit the first TextView, then cuts at a space or a newline. In landscape,
 * binding the selected row also fills MainActivity's static clock icon and reminder text. All
 * sizes come from getDimSize.
 */
package com.fennelia.serj.reminoter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter<MyData> {

    Context cont;
    LayoutInflater lInflater;
    /**
     * This is the same list given to super, so getCount and getItem read the same items, including
     * later changes to that list.
     */
    ArrayList<MyData> objects;
    MyUtils oper = new MyUtils();
    LinearLayout cv;
    /**
     * These fields are overwritten by every getView call, so they refer only to the last bound
     * row.
     */
    TextView ttl, ttl2;

    boolean needClick = false;
    private int lastPosition = -1;

    MyAdapter(Context context, ArrayList<MyData> mylist) {
        super(context, 0, mylist);
        cont = context;
        objects = mylist;
        lInflater = (LayoutInflater) cont.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();

    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids change when items move.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyData p = getItem(position);

        final String text2show = p.getTitle();

        // Row height is set only when a row is inflated, and recycled rows keep it.
        if (view == null) {view = lInflater.inflate(R.layout.card_view1, parent, false);
            // just inflated version, we work with second line of text
            cv = (LinearLayout)view.findViewById(R.id.card_View);
            final TextView txt1 = (TextView)view.findViewById(R.id.tvTTL);
            final TextView txt2 = (TextView)view.findViewById(R.id.tvTTL2);

            ViewGroup.LayoutParams layoutParams = cv.getLayoutParams();
            layoutParams.height = getDimSize.y;

            // Deferred with post because getMeasuredWidth returns 0 on a newly inflated view until
            // that view has been measured. The Runnable runs later on the UI thread.
            view.post(new Runnable() {
                public void run() {
                    // finds how many chars of title fit into first line of text
                    int totalCharstoFit = txt1.getPaint().breakText(text2show, 0, text2show.length(), true, txt1.getMeasuredWidth(), null);

                    int charSeparatorIndex, newLineIndex, newLineCharIndex = -1;
                    String newText = "";

                    // there are special chars for correct cutting like ' ' or '\n'
                    newLineIndex = text2show.indexOf("\n");
                    // The search window reaches one character past the fit, so a space right after
                    // the last fitting character still counts. For example, "Buy milk and bread"
                    // with 10 fitting characters searches "Buy milk an" and finds the space at 8.
                    if (text2show.length()>totalCharstoFit) charSeparatorIndex = text2show.substring(0,totalCharstoFit+1).lastIndexOf(" ");
                    else charSeparatorIndex = text2show.substring(0,totalCharstoFit).lastIndexOf(" ");

                    // If the whole title fits, spaces are ignored and only a newline can start a
                    // second line.
                    if (text2show.length()<=totalCharstoFit) charSeparatorIndex = -1;

                    // decides which one should be choosen for cutting
                    if ((charSeparatorIndex >= 0)&(newLineIndex < 0)) newLineCharIndex = charSeparatorIndex;
                    if ((charSeparatorIndex < 0)&(newLineIndex >= 0)) newLineCharIndex = newLineIndex;
                    if ((charSeparatorIndex < 0)&(newLineIndex < 0)) newLineCharIndex = -1;
                    // When both exist, a newline that comes after the space but still within the
                    // fit wins, and otherwise the earlier of the two is used. For example,
                    // "Tea\nCoffee beans" with a fit of 10 has its newline at 3 and a space at 10,
                    // and is cut at 3.
                    if ((charSeparatorIndex >= 0)&(newLineIndex >= 0)) {
                        if ((newLineIndex > charSeparatorIndex)&(newLineIndex <= totalCharstoFit)) {
                            newLineCharIndex = newLineIndex;
                        } else {
                            newLineCharIndex = Math.min(newLineIndex, charSeparatorIndex);
                        }
                    }

                    // takes second line correctly
                    if (newLineCharIndex >= 0) {
                        // Cutting at a separator drops the separator itself, so the examples above
                        // give "and bread" and "Coffee beans".
                        if (newLineCharIndex<=totalCharstoFit) {
                            newText = text2show.substring(newLineCharIndex+1);
                        } else {
                            // A separator past the fit, such as a late newline, is ignored, and
                            // the text splits at the fit.
                            newText = text2show.substring(totalCharstoFit);
                        }
                    } else {
                        // there was not found appropriate separator
                        if (totalCharstoFit<text2show.length()) {
                            // With no separator the title is split mid-word at the fit. If the
                            // title fits entirely, newText stays empty, which clears a recycled
                            // row's old second line.
                            newText = text2show.substring(totalCharstoFit);
                        }
                    }

                    // sets the text for the second line
                    txt2.setText(newText);

                }
            });

        } else {
            // A recycled row runs the same split for its new title. Any change to the split rule
            // must be made in both Runnables.
            cv = (LinearLayout)view.findViewById(R.id.card_View);
            final TextView txt1 = (TextView)view.findViewById(R.id.tvTTL);
            final TextView txt2 = (TextView)view.findViewById(R.id.tvTTL2);

            view.post(new Runnable() {
                public void run() {

                    // finds how many chars of title fit into first line of text
                    int totalCharstoFit = txt1.getPaint().breakText(text2show, 0, text2show.length(), true, txt1.getMeasuredWidth(), null);

                    int charSeparatorIndex, newLineIndex, newLineCharIndex = -1;
                    String newText = "";

                    // there are special chars for correct cutting like ' ' or '\n'
                    newLineIndex = text2show.indexOf("\n");
                    if (text2show.length()>totalCharstoFit) charSeparatorIndex = text2show.substring(0,totalCharstoFit+1).lastIndexOf(" ");
                    else charSeparatorIndex = text2show.substring(0,totalCharstoFit).lastIndexOf(" ");

                    if (text2show.length()<=totalCharstoFit) charSeparatorIndex = -1;

                    // decides which one should be choosen for cutting
                    if ((charSeparatorIndex >= 0)&(newLineIndex < 0)) newLineCharIndex = charSeparatorIndex;
                    if ((charSeparatorIndex < 0)&(newLineIndex >= 0)) newLineCharIndex = newLineIndex;
                    if ((charSeparatorIndex < 0)&(newLineIndex < 0)) newLineCharIndex = -1;
                    if ((charSeparatorIndex >= 0)&(newLineIndex >= 0)) {
                        if ((newLineIndex > charSeparatorIndex)&(newLineIndex <= totalCharstoFit)) {
                            newLineCharIndex = newLineIndex;
                        } else {
                            newLineCharIndex = Math.min(newLineIndex, charSeparatorIndex);
                        }
                    }

                    // takes second line correctly
                    if (newLineCharIndex >= 0) {
                        if (newLineCharIndex<=totalCharstoFit) {
                            newText = text2show.substring(newLineCharIndex+1);
                        } else {
                            newText = text2show.substring(totalCharstoFit);
                        }
                    } else {
                        // there was not found appropriate separator
                        if (totalCharstoFit<text2show.length()) {
                            newText = text2show.substring(totalCharstoFit);
                        }
                    }

                    // sets the text for the second line
                    txt2.setText(newText);
                    txt2.requestLayout();

                }
               });


        }

        ttl = (TextView)view.findViewById(R.id.tvTTL);
        ttl2 = (TextView)view.findViewById(R.id.tvTTL2);
        // The second line is 68% of ratioBig, while the title below uses the full ratioBig.
        ttl2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig*0.68f);

        ImageView imgReminder = (ImageView)view.findViewById(R.id.isReminderView);
        TextView txtReminder = (TextView)view.findViewById(R.id.list_item_reminder_count);

        ttl.setText(p.getTitle());

        ttl.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioBig);
        // The title is kept to one line, and the remainder appears in tvTTL2.
        ttl.setMaxLines(1);

        if (p.getReminder().length() > 0) {
            imgReminder.setVisibility(View.VISIBLE);
            imgReminder.getLayoutParams().height = getDimSize.ratioVerySmall;
            imgReminder.getLayoutParams().width = getDimSize.ratioVerySmall;
            imgReminder.requestLayout();

            txtReminder.setVisibility(View.VISIBLE);
            // Prefixing "" passes the count as text, since setText(int) would treat a number as a
            // string resource id.
            txtReminder.setText(""+oper.reminderCounter(p.getReminder()));
            txtReminder.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioVerySmall*23/32);
            txtReminder.getLayoutParams().height = getDimSize.ratioVerySmall;
            txtReminder.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            txtReminder.requestLayout();
        } else {

            imgReminder.setVisibility(View.INVISIBLE);
            // Zero size as well as INVISIBLE, so the hidden badge takes no room in the row.
            imgReminder.getLayoutParams().height = 0;
            imgReminder.getLayoutParams().width = 0;
            imgReminder.requestLayout();

                txtReminder.setVisibility(View.INVISIBLE);
                txtReminder.getLayoutParams().height = 0;
                txtReminder.getLayoutParams().width = 0;
                txtReminder.requestLayout();

        }


        // The else branch resets alpha and background because recycled views keep the look of the
        // row they showed before.
        if (position==MainActivity.currPosition)
        {

            view.findViewById(R.id.card_View).setAlpha(0.5f);
            view.findViewById(R.id.card_View).setBackgroundColor(cont.getResources().getColor(R.color.itemColor));
            // Only in landscape does the selected row drive MainActivity's static reminder views,
            // and they are hidden when that note has no reminders.
            if (!MainActivity.PortOrient)
            {
                if (p.getReminder().length() > 0) {

                    MainActivity.vClock.setVisibility(View.VISIBLE);

                    MainActivity.vClock.getLayoutParams().width = getDimSize.ratioVerySmall;
                    MainActivity.vClock.getLayoutParams().height = getDimSize.ratioVerySmall;
                    MainActivity.txtReminder.setVisibility(View.VISIBLE);
                    MainActivity.txtReminder.setText(oper.text4reminder(p.getReminder()));
                    MainActivity.txtReminder.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimSize.ratioVerySmall*23/32);

                } else {

                    MainActivity.vClock.setVisibility(View.INVISIBLE);
                    MainActivity.txtReminder.setVisibility(View.INVISIBLE);

                }

            }

        } else {

            view.findViewById(R.id.card_View).setAlpha(1f);
            view.findViewById(R.id.card_View).setBackgroundColor(Color.TRANSPARENT);
        }

        lastPosition = position;

        return view;
    }

}
