package com.dradarix.adapter.more;

import android.content.Context;

import com.dradarix.adapter.pulldown.ListAdapter1;

import java.util.ArrayList;

/**
 * Option rows of the "more" panel. The more_listview_shaixuan text is exactly options[pos]:
 * callers read it back from the clicked row and compare it with fixed labels.
 */
public class MoreAdapter2 extends ListAdapter1 {

	public MoreAdapter2(ArrayList<String> list, Context context) {
		super(context, list);
	}
}
