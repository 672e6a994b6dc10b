// Stand-in for the SpannedGridLayoutManager library (not served): the number of columns (width)
// and rows (height) one item takes in a SpannedGridLayoutManager.
package com.arasthel.spannedgridlayoutmanager;

public class SpanSize {

    /**
     * Package-private here, so app code can't read them back; the library's SpanSize exposes width
     * and height.
     */
    final int width;
    final int height;

    public SpanSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
