/*
 * Stand-in for the PowerMenu library interface OnMenuItemClickListener: called with the position
 * and item of a tapped menu entry.
 */
package com.skydoves.powermenu;

public interface OnMenuItemClickListener<T> {

    void onItemClick(int position, T item);
}
