/*
 * Spaces grid cells with a fixed span count and no gap at the outer edges. Each cell's horizontal
 * offsets are split so every cell loses the same width. Rows after the first get a vertical gap on
 * top.
 */
package game.find.faults.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;        // 每个格子的间隔
    private int verticalSpacing; // 行之间的垂直间隔
    private int spanCount;      // 每行列数

    public GridSpaceItemDecoration(int spanCount, int spacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);  // 获取当前Item在RecyclerView中的位置
        // The column comes from the adapter position, so every item is assumed to occupy one span.
        int column = position % spanCount;  // 当前Item所在列数

        // 水平间隔
        outRect.left = spacing * column / spanCount;
        // For example, spacing 12 and spanCount 3 give column 0 left 0 and right 8, column 1 left
        // 4 and right 4, and column 2 left 8 and right 0. Every neighbouring pair adds up to 12.
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // 垂直间隔
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
