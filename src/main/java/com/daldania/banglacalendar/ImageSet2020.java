package com.daldania.banglacalendar;

import android.content.Context;

/**
 * The month pages of 2020: the same twelve as ImageSet2019.
 */
public class ImageSet2020 extends ImageSet2019 {
    public ImageSet2020(Context context) {
        super(context);
    }
}
