/*
 * Shows the subway choose screen by inflating the subway_choose_activity layout in onCreate;
 * nothing else is set up here.
 */
package com.dradarix.activity.map;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.dradarix.R;

public class SubWay_Choose_Activity extends Activity{
	private ListView mainListView, subListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subway_choose_activity);
		

	}

}
