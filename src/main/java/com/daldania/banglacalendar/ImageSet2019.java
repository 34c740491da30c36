package com.daldania.banglacalendar;

import android.content.Context;

/**
 * The twelve month pages, January first, that a month page screen shows.
 */
public class ImageSet2019 {
    public int[] images = {
            R.drawable.jan, R.drawable.feb, R.drawable.march, R.drawable.april,
            R.drawable.may, R.drawable.june, R.drawable.july, R.drawable.aug,
            R.drawable.sep, R.drawable.oct, R.drawable.nov, R.drawable.dec
    };

    public ImageSet2019(Context context) {
    }

    public int getCount() {
        return images.length;
    }
}
