/*
 * Reports whether a RecyclerView holds more content than it shows. It uses the last visible
 * adapter position and, when that is the final item, checks whether that child's bottom edge fits
 * above the bottom padding. Layout managers outside the linear family throw.
 */
package com.galvibex.howto.exitdailog;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerUtil {

    public static boolean canRecyclerViewScroll(View view) {
        RecyclerView recyclerView = (RecyclerView) view;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // An adapter must already be attached, since its count is read directly.
        final int itemCount = recyclerView.getAdapter().getItemCount();
        final int lastVisibleItem;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            throw new MaterialDialog.NotImplementedException("Material Dialogs currently only supports LinearLayoutManager and GridLayoutManager. Please report any new layout managers.");
        }
        // -1 means no child is laid out, such as in an empty list, so there is nothing to scroll.
        if (lastVisibleItem == -1) {
            return false;
        } else if (lastVisibleItem == itemCount - 1) {
            // Example: height 600 and bottom padding 16 leave 584, so a last child ending at 580
            // fits and the result is false; ending at 590 it overflows and the result is true.
            final View lastVisibleChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            if (lastVisibleChild.getBottom() <= (recyclerView.getHeight() - recyclerView.getPaddingBottom())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isRecyclerView(View view) {
        return view instanceof RecyclerView;
    }

}
