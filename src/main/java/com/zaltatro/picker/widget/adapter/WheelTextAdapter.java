/*
 * Hands WheelView one view per text, inflating it on first request and keeping it by index in a
 * SparseArray. setItemResource and setItemTextResource must be called before the first getItem,
 * because views already made keep their old layout until reset().
 */
package com.zaltatro.picker.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Gives a WheelView one view per text, inflated from the item layout with the text put in its text
 * view. The views made are kept until reset().
 */
public class WheelTextAdapter {
    private final Context context;
    private final String[] items;
    private int itemResource;
    private int itemTextResource;
    private final SparseArray<View> views = new SparseArray<>();

    public WheelTextAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getItemsCount() {
        return items.length;
    }

    /** The view of the item at index, 0 <= index < getItemsCount(). */
    public View getItem(int index) {
        View view = views.get(index);
        if (view == null) {
            // With no parent given, the inflated view stays detached; WheelView measures and lays
            // it out itself before drawing it.
            view = LayoutInflater.from(context).inflate(itemResource, null);
            ((TextView) view.findViewById(itemTextResource)).setText(items[index]);
            views.put(index, view);
        }
        return view;
    }

    /** Forgets the views made so far; they are made anew when next drawn. */
    public void reset() {
        // Call this after changing either resource so that the next getItem inflates with it.
        views.clear();
    }
}
