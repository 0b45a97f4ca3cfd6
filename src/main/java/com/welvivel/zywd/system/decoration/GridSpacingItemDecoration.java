/*
 * Sets the offsets around RecyclerView grid items. An item's column is its adapter position modulo
 * spanCount, and the left and right shares are split so that the gap between neighbours always
 * adds up to spacing. includeEdge also pads the outer edges and the bottom of each item.
 */
package com.welvivel.zywd.system.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount;// item column

        // Example with spanCount 3 and spacing 30: the columns get left/right 30/10, 20/20 and
        // 10/30, so the outer edges and the inner gaps are all 30.
        if (includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = spacing - column * spacing / spanCount;
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {// top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing;// item bottom
        } else {
            // column * ((1f / spanCount) * spacing)
            outRect.left = column * spacing / spanCount;
            // spacing - (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only items past the first row get top spacing, which forms the gap above each later
            // row.
            if (position >= spanCount) {
                outRect.top = spacing;// item top
            }
        }
    }
}
