/*
 * Backs a list popup with a List<Menuitems>, where a row's position is both its index and its id.
 * getView reuses convertView when one is given and inflates row_popup_menu only when none is. It
 * sets the icon and the title every time, so a recycled row never keeps the previous item.
 */
package com.meldenor.android.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldenor.android.Menuitems;
import com.meldenor.android.R;

import java.util.List;

/**
 * Rows of the settings popup: each shows its item's icon and title.
 */
public class ListPopupWindowAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Menuitems> items;

    public ListPopupWindowAdapter(Activity activity, List<Menuitems> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Menuitems getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names a different item once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A given convertView is expected to be a row_popup_menu row, since its menu_icon and
        // menu_title are looked up without checking.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.row_popup_menu, parent, false);
        ((ImageView) row.findViewById(R.id.menu_icon)).setImageResource(getItem(position).getIcon());
        ((TextView) row.findViewById(R.id.menu_title)).setText(getItem(position).getTitle());
        return row;
    }
}
