/*
 * Draws one drawable as grid lines in a RecyclerView. getItemOffsets reserves room before every
 * item except the first: above it when the orientation is vertical, to its left when horizontal.
 * onDrawOver then paints the drawable along the left and top edges of every visible child. A null
 * drawable turns both off.
 */
package guess.ask.question.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int orientation;

    public GridItemDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Position 0 gets no offset, so the list does not start with a gap; an orientation value
        // other than the two handled leaves outRect untouched.
        if (parent.getChildLayoutPosition(view) < 1) {
            return;
        }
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
        int childCount = parent.getChildCount();
        int width = parent.getWidth();
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            View view = parent.getChildAt(childViewIndex);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The left line is one drawable width wide, sits just outside the child's left margin
            // and spans the child's height plus margins. The top line is one drawable height tall,
            // sits above the top margin, and runs from the parent and child left padding to the
            // parent's full width.
            int left = view.getLeft() - params.leftMargin - divider.getIntrinsicWidth();
            int right = left + divider.getIntrinsicWidth();
            int top = view.getTop() - params.topMargin - divider.getIntrinsicHeight();
            int bottom = top + divider.getIntrinsicHeight();
            int _left = parent.getPaddingLeft() + view.getPaddingLeft();
            int _top = view.getTop() + params.topMargin;
            int _bottom = view.getBottom() + params.bottomMargin;
            //绘制左边分隔线
            divider.setBounds(left, _top, right, _bottom);
            divider.draw(c);
            //绘制上边分割线
            divider.setBounds(_left, top, width, bottom);
            divider.draw(c);
        }
    }
}
