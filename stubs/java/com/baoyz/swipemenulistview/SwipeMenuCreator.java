// Stand-in for com.baoyz.swipemenulistview written for this project from its callers; not the library's code.
package com.baoyz.swipemenulistview;

/** Fills the menu of a list row with its items. */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
