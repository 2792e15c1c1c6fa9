/*
 * Spaces grid items after skipping a fixed number of leading header items, optionally putting
 * spacing on the outer edges as well.
 */
package guess.ask.question.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topSpacing;
    private boolean includeEdge;//边缘是否有边距
    private int headerCount;//头布局的个数

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions below zero are headers and get all-zero offsets in the else branch.
        int position = parent.getChildAdapterPosition(view) - headerCount; // item position

        if (position >= 0) {
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With 3 spans and spacing 30, left/right become 30/10, 20/20 and 10/30, so every
                // gap including both edges is 30. Each row also gets spacing below, and the first
                // row gets topSpacing above.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = topSpacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, 3 spans and spacing 30 give 0/20, 10/10 and 20/0; topSpacing goes
                // above every row after the first and nothing goes below.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = topSpacing; // item top
                }
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
