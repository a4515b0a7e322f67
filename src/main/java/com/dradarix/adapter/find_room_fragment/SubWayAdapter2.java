package com.dradarix.adapter.find_room_fragment;

import java.util.ArrayList;

/**
 * Second and third location columns: the row at the selected position shows orange text.
 */
public class SubWayAdapter2 extends FindRoomAdapter {

	public SubWayAdapter2(ArrayList<String> list) {
		super(list);
	}
}
