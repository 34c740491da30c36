/*
 * Grid adapter that shows the twelve drawables of monthIcons, one center-cropped ImageView per
 * cell. When the grid passes back an earlier view, getView reuses it instead of making a new one.
 */
package com.daldania.banglacalendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class MonthImageAdapter extends BaseAdapter {
    private Context context;
    public Integer[] monthIcons = {
            R.drawable.jan, R.drawable.feb,	R.drawable.march, R.drawable.april,
            R.drawable.may,	R.drawable.june, R.drawable.july, R.drawable.aug,
            R.drawable.sep,	R.drawable.oct, R.drawable.nov ,R.drawable.dec
    };
    /**
     * A second twelve-entry set of drawables; getCount, getItem and getView all read monthIcons,
     * not this array.
     */
    public Integer[] monthIcons2021 = {
            R.drawable.jan21, R.drawable.feb21,	R.drawable.march21, R.drawable.april21,
            R.drawable.may21,	R.drawable.june21, R.drawable.july21, R.drawable.aug21,
            R.drawable.sep21,	R.drawable.oct21, R.drawable.nov21 ,R.drawable.dec21
    };

    public MonthImageAdapter(Context c) {
        context = c;
    }

    public int getCount() {
        // monthIcons fixes the count at twelve, so positions run from 0 to 11.
        return monthIcons.length;
    }

    public Object getItem(int position) {
        // Returns the drawable resource id boxed as an Integer, not a view or a bitmap.
        return monthIcons[position];
    }

    public long getItemId(int position) {
        // Every item reports id 0, so ids from this adapter do not tell cells apart; only the
        // position does.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // The scale type is set only on new views; a view passed back here was made by this
            // method and already has it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(monthIcons[position]);

        return imageView;
    }
}
