/*
 * Adds divider spacing and divider drawing to a RecyclerView. getItemOffsets reserves room before
 * every item except the first, either above it or to its left depending on orientation. onDrawOver
 * then paints the shared drawable over the finished children, placing a vertical strip left of
 * each child and a horizontal strip above it. A null divider turns off both offsets and drawing.
 */
package game.find.faults.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {//RecyclerView的分割线处理类

    /**
     * May be null; both callbacks return early in that case.
     */
    private Drawable divider;
    private int orientation;//排列方向，水平或者垂直

    public GridItemDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }

        // Layout position 0 gets no offset, so spacing appears only between items and never before
        // the first.
        if (parent.getChildLayoutPosition(view) < 1) {
            return;
        }

        // The value is compared with LinearLayoutManager's constants. Any other value reserves no
        // space.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }

        final int childCount = parent.getChildCount();
        final int width = parent.getWidth();

        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            final View view = parent.getChildAt(childViewIndex);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int dividerLeft = parent.getPaddingLeft() + view.getPaddingLeft();
            // The horizontal strip runs from the combined paddings to the full parent width and
            // ends at the child's top margin, with a height of the divider's intrinsic height.
            int dividerTop = view.getTop() - params.topMargin - divider.getIntrinsicHeight();
            int dividerRight = width;
            int dividerBottom = view.getTop() - params.topMargin;

            // The vertical strip is the divider's intrinsic width wide and ends just left of the
            // child's left margin, spanning the child's height plus its margins.
            int dividerLeft_ = view.getLeft() - params.leftMargin - divider.getIntrinsicWidth();
            int dividerTop_ = view.getTop() + params.topMargin;
            int dividerRight_ = view.getLeft() - params.leftMargin;
            int dividerBottom_ = view.getBottom() + params.bottomMargin;

            divider.setBounds(dividerLeft_, dividerTop_, dividerRight_, dividerBottom_);
            divider.draw(c);

            // The same drawable is reused for both strips, so each draw must follow its own
            // setBounds call.
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);

        }
    }

}
