/*
 * Declares one callback, onTypeChange, which takes no arguments and returns nothing.
 */
package com.dradarix.listeners;

public interface TypeListener {
	void onTypeChange();
}
