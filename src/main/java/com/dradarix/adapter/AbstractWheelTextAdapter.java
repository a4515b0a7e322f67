/*
 * Base for wheel adapters whose items are text. Subclasses supply the item count and the text for
 * each index. When no view is recycled, getItem inflates itemResource, finds the TextView and sets
 * the text. Text size is set only when a view is created: maxsize for the current item, and
 * minsize for the others and for empty padding items. Each TextView created for a real item is
 * kept in textViews, which callers reach through getTextViews.
 */
package com.dradarix.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Wheel adapter that shows getItemText in a TextView: the one with id itemTextResource inside
 * itemResource, or the inflated view itself. A new
 * item view starts at maxsize when it is the current item and at minsize otherwise.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Index that gets maxsize; it is set only in the constructor.
     */
    private int currentItem;
    private int maxsize;
    private int minsize;
    /** The item TextViews made so far. */
    private ArrayList<View> textViews = new ArrayList<View>();

    /**
     * maxsize and minsize are passed straight to setTextSize, so they are in its default unit, sp.
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Affects only later getTextView lookups, including those on views created earlier.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public ArrayList<View> getTextViews() {
        return textViews;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Only a fresh view gets its size and joins textViews, so a recycled view keeps its old
        // size. For example, with currentItem 2, a new view for index 2 gets maxsize and a new
        // view for index 3 gets minsize.
        if (convertView == null) {
            convertView = getView(parent);
            TextView textView = getTextView(convertView);
            if (textView != null) {
                textView.setTextSize(index == currentItem ? maxsize : minsize);
                textViews.add(textView);
            }
        }
        // The text is set on both fresh and recycled views.
        TextView textView = getTextView(convertView);
        if (textView != null) {
            textView.setText(getItemText(index));
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Empty items are not added to textViews, and their text is set only when they are
        // created.
        if (convertView == null) {
            convertView = getView(parent);
            TextView textView = getTextView(convertView);
            if (textView != null) {
                textView.setTextSize(minsize);
                textView.setText("");
            }
        }
        return convertView;
    }

    /**
     * Observers are ignored, so this adapter sends no data-change notices.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    private View getView(ViewGroup parent) {
        return inflater.inflate(itemResourceId, parent, false);
    }

    private TextView getTextView(View view) {
        // With an id of 0 the inflated root must itself be a TextView. Otherwise this returns null
        // and the item shows no text.
        if (itemTextResourceId == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        if (itemTextResourceId != 0) {
            // With a non-zero id the TextView is looked up inside the view. The cast throws
            // ClassCastException if the view with that id is not a TextView.
            return (TextView) view.findViewById(itemTextResourceId);
        }
        return null;
    }
}
