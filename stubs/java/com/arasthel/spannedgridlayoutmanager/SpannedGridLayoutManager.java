// Stand-in for the SpannedGridLayoutManager library (not served): a vertical grid of a fixed
// number of columns in which each item takes the number of columns its SpanSize.width gives.
// Built on androidx GridLayoutManager, so an item spans columns only: SpanSize.height is ignored
// and each row is as tall as its tallest item (a 2x2 item does not span two rows of 1x1 items).
package com.arasthel.spannedgridlayoutmanager;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.function.IntFunction;

public class SpannedGridLayoutManager extends GridLayoutManager {

    public enum Orientation {
        VERTICAL
    }

    /**
     * orientation is ignored and the grid always scrolls vertically; the library's Orientation
     * also has HORIZONTAL.
     */
    public SpannedGridLayoutManager(Orientation orientation, int spans) {
        // GridLayoutManager does not use the context in this constructor.
        super(null, spans, GridLayoutManager.VERTICAL, false);
    }

    // Items are always laid out in adapter order here, so there is nothing to change.
    public void setItemOrderIsStable(boolean itemOrderIsStable) {
    }

    public int getLastVisiblePosition() {
        return findLastVisibleItemPosition();
    }

    // Gives each position's SpanSize; passed to the inherited setSpanSizeLookup.
    public static class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private final IntFunction<SpanSize> lookup;

        public SpanSizeLookup(IntFunction<SpanSize> lookup) {
            this.lookup = lookup;
        }

        @Override
        public int getSpanSize(int position) {
            return lookup.apply(position).width;
        }
    }
}
