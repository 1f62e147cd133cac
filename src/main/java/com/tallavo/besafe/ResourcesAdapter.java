/*
 * Adapts a list of Resource objects to simple one-line rows. ArrayAdapter builds or reuses each
 * TextView, and then its text is replaced with the item's title().
 */
package com.tallavo.besafe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The list adapter of ResourcesFragment: each row shows the resource's title.
 */
public class ResourcesAdapter extends ArrayAdapter<Resource> {

    public ResourcesAdapter(Context context, List<Resource> resources) {
        super(context, android.R.layout.simple_list_item_1, resources);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class fills the row with the item's toString(), so only the text is overwritten
        // afterward.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).title());
        return view;
    }
}
