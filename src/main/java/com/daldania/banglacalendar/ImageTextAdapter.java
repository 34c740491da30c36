/*
 * Binds a list of GridItem to rows inflated from the layout id it is given, putting each item's
 * title in textView1 and its bitmap in image. Recycled rows bring back a ViewHolder stored in
 * their tag, so the lookups by id run only once per inflated row.
 */
package com.daldania.banglacalendar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageTextAdapter extends ArrayAdapter<GridItem> {
    private Context context;
    private int layoutResId;

    private ArrayList<GridItem> items = new ArrayList<GridItem>();

    public ImageTextAdapter(Context context, int layoutResourceId, ArrayList<GridItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResId = layoutResourceId;
        this.context = context;
        // This is the same list object handed to the superclass, so ArrayAdapter's count and the
        // get(position) below read one list.
        this.items = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        if (row == null) {
            // The context must be an Activity; any other Context throws ClassCastException at this
            // cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.textView = row.findViewById(R.id.textView1);
            holder.imageView = row.findViewById(R.id.image);
            // The holder is stored on the row so a later call that reuses the row can skip both
            // findViewById lookups.
            row.setTag(holder);
        } else {
            // A recycled row always came through the branch above, so its tag is already a
            // ViewHolder.
            holder = (ViewHolder) row.getTag();
        }
        GridItem item = items.get(position);
        holder.textView.setText(item.getTitle());
        holder.imageView.setImageBitmap(item.getBitmap());
        return row;
    }

    /**
     * Caches the two child views of one row.
     */
    static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
