/*
 * Supplies the 2021 month pages, January first, by replacing the array the parent constructor sets
 * up.
 */
package com.daldania.banglacalendar;

import android.content.Context;

/**
 * The twelve 2021 month pages, January first, that ImageViewPager2021 shows.
 */
public class ImageSet2021 extends ImageSet2019 {
    public ImageSet2021(Context context) {
        super(context);
        // Assigned after super runs, so both getCount and images see these twelve.
        images = new int[]{
                R.drawable.jan21, R.drawable.feb21, R.drawable.march21, R.drawable.april21,
                R.drawable.may21, R.drawable.june21, R.drawable.july21, R.drawable.aug21,
                R.drawable.sep21, R.drawable.oct21, R.drawable.nov21, R.drawable.dec21
        };
    }
}
