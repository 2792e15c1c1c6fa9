/*
 * Splits a fixed horizontal gap between neighbouring grid columns and adds a vertical gap above
 * every row except the first.
 */
package guess.ask.question.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int totalSpacing;
    private int verticalGap;

    public GridSpaceItemDecoration(int spanCount, int totalSpacing, int verticalGap) {
        this.spanCount = spanCount;
        this.totalSpacing = totalSpacing;
        this.verticalGap = verticalGap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int curPos = parent.getChildAdapterPosition(view);
        int column = curPos % spanCount;
        // With 3 spans and totalSpacing 30, left/right are 0/20, 10/10 and 20/0, so each
        // neighbouring pair totals 30 and the outer edges get nothing.
        outRect.left = column * totalSpacing / spanCount;
        outRect.right = totalSpacing - (column + 1) * totalSpacing / spanCount;
        if (curPos >= spanCount) {
            outRect.top = verticalGap;
        }
    }

}
