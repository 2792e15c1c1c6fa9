/*
 * Spaces the items of a sectioned grid so every column in a section gets the same width. Outer
 * columns get edge gaps, neighbours get column gaps, rows get row gaps, and a section gap goes
 * above a section's first row and below its last. On the first getItemOffsets it binds to the
 * BaseSectionQuickAdapter, registering an observer that rebuilds the section ranges on any data
 * change, and converts the dp gaps to pixels. Headers get zero offsets, and any other layout
 * manager or adapter gets the default offsets.
 */
package guess.ask.question.decoration;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Ranges of non-header items between headers, rebuilt by buildSections and scanned in order by
     * findSection.
     */
    private List<Section> sections = new ArrayList<>();

    private int columnGap; // 普通区块的列间隔
    private int rowGap; // 区块内每列先后的间隔
    private int edgeGap; // 外边缘距离
    private int sectionGap; // 不同组之间的间隔
    /**
     * The left plus right offset every item receives, so all columns shrink by the same amount.
     */
    private int averageGap; // 每列的实际平均分隔

    private float rowGapDp;
    private float columnGapDp;
    private float edgeGapDp;
    private float sectionGapDp;

    private BaseSectionQuickAdapter adapter;
    private RecyclerView.AdapterDataObserver adapterObserver = new SectionDataObserver();

    private class Section {
        public int startPos = 0;
        public int endPos = 0;
        public boolean contains(int position) {
            return position >= startPos && position <= endPos;
        }
        public int size() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section" +
                    "{startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }

    private Section findSection(int pos) {
        for (Section section :sections) {
            if (section.contains(pos)) {
                return section;
            }
        }
        return null;
    }

    /**
     * A full onChanged() and every range notification rebuild the sections.
     */
    private class SectionDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            buildSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            buildSections();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            buildSections();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            buildSections();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            buildSections();
        }
    }

    /**
     * Gaps are in dp; the pixel gaps stay at -1 until the first getItemOffsets converts them.
     */
    public GridSectionAverageGapItemDecoration(float rowGapDp, float columnGapDp, float edgeGapDp, float sectionGapDp) {
        this.rowGapDp = rowGapDp;
        this.columnGapDp = columnGapDp;
        this.edgeGapDp = edgeGapDp;
        this.sectionGapDp = sectionGapDp;
        this.columnGap = -1;
        this.rowGap = -1;
    }

    private boolean isInLastRow(int position, int spanCount, int size) {
        // position is 1-based within the section. With 7 items and 3 spans, 7 % 3 = 1, so only
        // position 7 (above 6) is in the last row; with 6 items idx is 3, so positions 4 to 6 are.
        int idx = size % spanCount == 0 ? spanCount : size % spanCount;
        return position > size - idx;
    }

    private void buildSections() {
        if (adapter != null) {
            // Each header closes the running section at the item before it and opens a new one
            // starting after it; a header at position 0 just opens a fresh one. For example,
            // headers at 0 and 4 among 8 items give sections 1..3 and 5..7, the last appended
            // after the loop.
            sections.clear();
            Section section = new Section();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SectionEntity item = (SectionEntity) adapter.getItem(i);
                if (item != null && item.isHeader()) {
                    if (i != 0) {
                        section.endPos = i - 1;
                        sections.add(section);
                    }
                    section = new Section();
                    section.startPos = i + 1;
                } else {
                    section.endPos = i;
                }
            }
            if (!sections.contains(section)) {
                sections.add(section);
            }
        }
    }

    private void setAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        // Moves the observer from the old adapter to the new one so the replaced adapter stops
        // triggering rebuilds, then builds sections for the new data.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(adapterObserver);
        buildSections();
    }

    private void computeSpacing(RecyclerView parent, int spanCount) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getDisplay().getMetrics(metrics);
        }
        // dp转px
        columnGap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnGapDp, metrics);
        rowGap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowGapDp, metrics);
        edgeGap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeGapDp, metrics);
        sectionGap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionGapDp, metrics);
        // With 3 spans, edgeGap 10 px and columnGap 8 px this gives (20 + 16) / 3 = 12 px per
        // item; integer division drops any remainder.
        averageGap = (edgeGap * 2 + columnGap * (spanCount - 1)) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager && parent.getAdapter() instanceof BaseSectionQuickAdapter) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            BaseSectionQuickAdapter adapter = (BaseSectionQuickAdapter) parent.getAdapter();
            // Comparing with the cached adapter lets a swapped adapter rebind on the next layout
            // pass.
            if (this.adapter != adapter) {
                setAdapter(adapter);
            }
            int spanCount = layoutManager.getSpanCount();
            // pos, after subtracting the header count, indexes getItem and the section ranges.
            int pos = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();
            SectionEntity section = (SectionEntity) adapter.getItem(pos);
            // 当前项是否为 Header
            if (section == null || section.isHeader()) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            Section sec = findSection(pos);
            // Only columnGap and rowGap are tested, so the pixels and averageGap are computed
            // once, using the span count of this first call.
            if (columnGap < 0 || rowGap < 0) {
                computeSpacing(parent, spanCount);
            }
            int left, right;
            outRect.top = rowGap;
            outRect.bottom = 0;
            // posInSec is 1-based within the section, so column 1 is the first column and column 0
            // the last.
            int posInSec = pos + 1 - sec.startPos;
            int column = posInSec % spanCount;
            if (column == 1) {
                left = edgeGap;
                right = averageGap - edgeGap;
            } else if (column == 0) {
                left = averageGap - edgeGap;
                right = edgeGap;
            } else {
                // With the numbers above, column 2 gets left 10 + 1 × (8 − 12) = 6 and right 12 −
                // 6 = 6. Column 1 has right 2 and column 3 has left 2, so each neighbouring pair
                // sums to the 8 px column gap and both edges get 10.
                left = edgeGap + (column - 1) * (columnGap - averageGap);
                right = averageGap - left;
            }
            outRect.left = left;
            outRect.right = right;
            // In a section's first row, sectionGap replaces rowGap on top.
            if (posInSec - spanCount <= 0) {
                outRect.top = sectionGap;
            }
            // The last row gets sectionGap below; other rows keep bottom 0, so rowGap alone
            // separates rows.
            if (isInLastRow(posInSec, spanCount, sec.size())) {
                outRect.bottom = sectionGap;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
