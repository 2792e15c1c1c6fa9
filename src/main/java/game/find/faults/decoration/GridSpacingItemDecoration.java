/*
 * Offsets grid cells after skipping a fixed number of leading header items, which get no offsets.
 * With includeEdge, the outer left and right edges also get spacing, the first row gets
 * topSpacing, and every item gets bottom spacing. Without includeEdge, only inner gaps are set,
 * and topSpacing goes between rows.
 */
package game.find.faults.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int topSpacing;
    private boolean includeEdge;
    private int headerCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing, boolean includeEdge, int headCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.includeEdge = includeEdge;
        this.headerCount = headCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //忽略头部后才应用分割
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position >= 0) {
            int column = position % spanCount; // item column
            if (includeEdge) {
                // For example, with spacing 12 and spanCount 3, column 0 is 12 and 4, column 1 is
                // 8 and 8, and column 2 is 4 and 12. That makes 12 at both edges and between
                // cells, and every cell loses 16.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spancount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = topSpacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same 12 and 3 give 0/8, 4/4 and 8/0, so only the inner gaps
                // are 12.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = topSpacing; // item top
                }
            }
        } else {
            // Header rows get zero on every side, even if an earlier pass had set values in the
            // reused Rect.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
