// Stand-in for the swipe-menu list library written for this project from its callers; not the library's code.
package com.baoyz.swipemenulistview;

/** Fills the menu of a list row with its items. */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
