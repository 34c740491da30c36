package com.daldania.banglacalendar;

import android.content.Context;
import android.widget.ImageView;

/**
 * A month page. The pager screens zoom it by setting its scale.
 */
public class ZoomImageView extends ImageView {
    public ZoomImageView(Context context) {
        super(context);
    }
}
