package com.dradarix.adapter;

import android.content.Context;

import com.dradarix.adapter.pulldown.ListAdapter1;

import java.util.ArrayList;

/**
 * Suggestion and history rows of the search screen: one text row per string.
 */
public class SearchAdapter extends ListAdapter1 {

	public SearchAdapter(ArrayList<String> list, Context context) {
		super(context, list);
	}
}
