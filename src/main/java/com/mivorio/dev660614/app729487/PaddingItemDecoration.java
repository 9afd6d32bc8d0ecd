/*
 * Spaces RecyclerView items evenly by giving each item an inset on all four sides and the list the
 * same padding.
 */
package com.mivorio.dev660614.app729487;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    public PaddingItemDecoration(Context context) {
        padding = DisplayUtils.dpToPx(context, 2.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Checking the left padding applies the list padding only once. With padding p, neighbours
        // sit 2p apart and the outer items sit p+p=2p from the edge.
        if (parent.getPaddingLeft() != padding) {
            parent.setPadding(padding, padding, padding, padding);
            // Turning off clipping lets items scroll through the padded margin.
            parent.setClipToPadding(false);
        }
        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }

}
