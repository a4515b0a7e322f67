package com.dradarix.adapter.metro;

import android.content.Context;

import com.dradarix.adapter.pulldown.ListAdapter1;

import java.util.ArrayList;

/**
 * Shows one text row per station name of the chosen line.
 */
public class MapXianLuAdapterTV2 extends ListAdapter1 {

	public MapXianLuAdapterTV2(Context context, ArrayList<String> list) {
		super(context, list);
	}
}
