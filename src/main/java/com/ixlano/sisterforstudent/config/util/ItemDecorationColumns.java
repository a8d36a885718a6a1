/*
 * RecyclerView decoration that spaces items in a grid of mGridSize columns with gaps of
 * mSizeGridSpacingPx. For each item it picks left and right offsets from its column, so the first
 * and last columns sit flush with the edges. Every row after the first gets a top gap.
 * mNeedLeftSpacing is instance state that each getItemOffsets call rewrites.
 */
package com.ixlano.sisterforstudent.config.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationColumns extends RecyclerView.ItemDecoration {

    private int mSizeGridSpacingPx;
    private int mGridSize;

    /**
     * Whether the item being measured is in the second column, whose left gap is
     * mSizeGridSpacingPx - padding.
     */
    private boolean mNeedLeftSpacing = false;

    public ItemDecorationColumns(int gridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // frameWidth is each item's width once the gaps are removed, and padding is how far a
        // column's equal share exceeds that width. With width 1000, spacing 30 and 3 columns:
        // frameWidth = 940 / 3 = 313, and padding = 333 - 313 = 20.
        int frameWidth = (int) ((parent.getWidth() - (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize);
        int padding = parent.getWidth() / mGridSize - frameWidth;
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (itemPosition < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }
        mNeedLeftSpacing = itemPosition % mGridSize == 1;
        // In the 1000/30/3 example, column 0 gets left 0 and right 20, and column 2 gets left 20
        // and right 0. Column 1 takes the mNeedLeftSpacing branch with left 10 and, since (1 + 2)
        // % 3 == 0, right 10. Each gap then totals 30.
        if (itemPosition % mGridSize == 0) {
            outRect.left = 0;
            outRect.right = padding;
            mNeedLeftSpacing = true;
        } else if ((itemPosition + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = padding;
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - padding;
            if ((itemPosition + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - padding;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((itemPosition + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - padding;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        // The vertical gap comes only from outRect.top, so the bottom offset stays 0.
        outRect.bottom = 0;
    }
}
