/*
 * Holds a bitmap and a title with no setters; ImageTextAdapter reads both to fill one grid cell.
 */
package com.daldania.banglacalendar;

import android.graphics.Bitmap;

public class GridItem{
    private Bitmap bitmap;
    private String title;
    public GridItem(Bitmap image, String title) {
        this.bitmap = image;
        this.title = title;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
    public String getTitle() {
        return title;
    }
}
