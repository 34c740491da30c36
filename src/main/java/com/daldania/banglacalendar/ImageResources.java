package com.daldania.banglacalendar;

import android.content.Context;

/**
 * The month pages of 2018: the same twelve as ImageSet2019, under the name ImageViewPager2018 reads.
 */
public class ImageResources {
    public int[] imageIds;

    public ImageResources(Context context) {
        imageIds = new ImageSet2019(context).images;
    }

    public int getCount() {
        return imageIds.length;
    }
}
