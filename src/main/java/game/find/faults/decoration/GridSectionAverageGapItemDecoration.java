/*
 * Sets the spacing around grid cells in a RecyclerView that uses a GridLayoutManager and a
 * BaseSectionQuickAdapter. Each time getItemOffsets sees a new adapter instance, it registers a
 * data observer, which rebuilds the list of item ranges between section headers. For each item,
 * the code finds the item's section and its 1-based index in that section. From that index it
 * derives the column and row and sets the left and right offsets so that every cell loses the same
 * total width. Header items get zero offsets. Pixel sizes are computed once from dp values on the
 * first call. Any other layout or adapter falls back to the default offsets.
 */
package game.find.faults.decoration;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组表格间距设置，适用于 BaseSectionQuickAdapter + GridLayoutManager 的 RecyclerView
 * 组头不设间距；每组第一行的顶部和最后一行的底部使用 sectionGap
 *
 * <p>
 * 每列左右间距：
 * 第一列:    edgeGap  --  averGap-edgeGap
 * 中间列(第k列, 从0起):  edgeGap+k*(horiGap-averGap)  --  averGap-左间距
 * 最后一列:  averGap-edgeGap  --  edgeGap
 *
 * <p>
 * averGap = (edgeGap*2+horiGap*(spanCount-1))/spanCount
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Rebuilt whenever a different adapter instance is seen or the adapter's data changes. Each
     * entry covers the data positions between two section headers.
     */
    private List<Section> sections = new ArrayList<>();

    /**
     * Gap sizes in dp, as given to the constructor; they are converted to pixels only in
     * computeGaps.
     */
    private float horizontalGap;
    private float verticalGap;
    private float edgeGap;
    private float sectionGap;

    /**
     * The value -1 marks the pixel sizes as not yet computed. The vertical and horizontal values
     * act as the trigger for computeGaps.
     */
    private int horizontalGapPx; //间距的像素
    private int verticalGapPx;
    private int edgePx;
    private int averageGapPx;
    private int sectionGapPx;


    /**
     * Structural changes all rebuild the sections. The payload variant below does not, so changes
     * that carry only a payload leave the sections unchanged.
     */
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            rebuildSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            rebuildSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            rebuildSections();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            rebuildSections();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            rebuildSections();
        }
    };

    /**
     * Holds the adapter instance the observer is currently registered on.
     */
    private BaseSectionQuickAdapter adapter;

    /**
     * Linear search in build order. It returns null when no section contains the position.
     */
    private Section findSection(int pos) {
        for (Section s : sections) {
            if (s.contains(pos)) return s;
        }
        return null;
    }

    /**
     * posInSection is 1-based. For example, sectionSize 7 with spanCount 3 gives lastLen 1 and
     * left_range 6, so only item 7 is in the last row. Size 6 gives left_range 3, so items 4 to 6
     * are.
     */
    private boolean isLastRow(int posInSection, int spanCount, int sectionSize) {

        int lastLen = sectionSize % spanCount;
        int left_range = sectionSize - (lastLen == 0 ? spanCount : lastLen);
        return posInSection > left_range;

    }


    public GridSectionAverageGapItemDecoration(float verticalGap, float horizontalGap, float edgeGap, float sectionGap) {
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.edgeGap = edgeGap;
        this.sectionGap = sectionGap;

        // Marks the pixel sizes as uncomputed so that the first getItemOffsets call converts them.
        this.verticalGapPx = -1;
        this.horizontalGapPx = -1;


    }


    /**
     * Each header closes the running section at the item before it and opens a new one at the item
     * after it. Non-header items move endPos forward. For example, items H a b H c give the
     * sections 1..2 and 4..4. A leading header adds nothing, because the default section is still
     * empty at that point.
     */
    private void rebuildSections() {
        if (this.adapter != null) {
            sections.clear();
            Section s = new Section();
            int count = this.adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                SectionEntity item = (SectionEntity) this.adapter.getItem(i);
                if (item != null && item.isHeader()) { // check header item
                    if (i != 0) {
                        s.endPos = i - 1;
                        this.sections.add(s);
                    }
                    s = new Section();
                    s.startPos = i + 1;
                } else s.endPos = i;
            }
            // Section does not override equals, so this is an identity check: it adds the final
            // running section unless that same object is already in the list.
            if (!sections.contains(s)) {
                sections.add(s);
            }
        }
    }

    /**
     * The observer is unregistered from the old adapter before switching. Otherwise the old
     * adapter would keep triggering rebuilds.
     */
    private void setAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(observer);
        this.rebuildSections();
    }


    private void computeGaps(RecyclerView rv, int spanCount) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The display metrics are filled only on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rv.getDisplay().getMetrics((metrics));
        }
        horizontalGapPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.horizontalGap, metrics);
        verticalGapPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.verticalGap, metrics);
        edgePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.edgeGap, metrics);
        sectionGapPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.sectionGap, metrics);

        // This is the width each cell gives up in total. For example, edge 16, horizontal 8 and
        // spanCount 3 give (32+16)/3 = 16.
        averageGapPx = (edgePx * 2 + horizontalGapPx * (spanCount - 1)) / spanCount;

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager && parent.getAdapter() instanceof BaseSectionQuickAdapter) {

            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter = (BaseSectionQuickAdapter<SectionEntity, BaseViewHolder>) parent.getAdapter();

            // This keeps observer registration and sections in step when the RecyclerView's
            // adapter is replaced.
            if (this.adapter != adapter) setAdapter(adapter);


            int spanCount = manager.getSpanCount();
            // The adapter position is shifted past the adapter's header layouts so that it indexes
            // the data list.
            int pos = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount(); // get real

            SectionEntity currentItem = adapter.getItem(pos);

            if (currentItem == null || currentItem.isHeader()) { // in case is header
                outRect.set(0, 0, 0, 0);
                return;
            }

            Section section = findSection(pos);

            //开始计算

            //如果没初始化过h,v的像素间隔
            if (horizontalGapPx < 0 || verticalGapPx < 0) computeGaps(parent, spanCount);

            // The total of left and right offsets for every column comes to this value, so all
            // cells keep the same width.
            int afterCalculatedSize = averageGapPx;

            outRect.bottom = 0;
            outRect.top = verticalGapPx;

            // This gives the 1-based index within the section. The first item after a header gets
            // 1.
            int item_position = pos + 1 - section.startPos;

            // Using the values above (edge 16, average 16, gap 8, span 3), index 1 gets left 16
            // and right 0. Index 2 falls to the middle branch with left 16+1*(8-16) = 8 and right
            // 8. Index 3 gets left 0 and right 16. Adjacent cells therefore add up to the 8 px
            // gap. With spanCount 1, every index takes the last-column branch.
            if (item_position % spanCount == 1) {
                outRect.left = edgePx;
                outRect.right = afterCalculatedSize - outRect.left;
            } else if (item_position % spanCount == 0) { //if it's last column
                outRect.left = afterCalculatedSize - edgePx;
                outRect.right = edgePx;
            } else {
                outRect.left = edgePx + (item_position % spanCount - 1) * (horizontalGapPx - afterCalculatedSize);
                outRect.right = afterCalculatedSize - outRect.left;
            }

            // In the first row of a section, the top offset is the section gap instead of the
            // vertical gap.
            if (item_position - spanCount <= 0)
                outRect.top = sectionGapPx;
            if (isLastRow(item_position, spanCount, section.size()))
                outRect.bottom = sectionGapPx;


        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * An inclusive range of data positions. size counts both ends.
     */
    private class Section {
        public int startPos = 0;
        public int endPos = 0;

        public boolean contains(int pos) {
            return pos >= startPos && pos <= endPos;
        }

        public int size() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }

}
