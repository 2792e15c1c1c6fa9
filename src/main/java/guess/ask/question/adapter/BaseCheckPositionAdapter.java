/*
 * Adapter base that keeps one selected row index and moves it on request, refreshing only the old
 * row and the new row.
 */
package guess.ask.question.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 选择的item 限制
 *
 * @param <T> 数据
 * @param <VH> holder 的类型
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {
    /**
     * Holds 0, the int default, unless a subclass sets it; subclasses read it in convert.
     */
    protected int selectedPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 如果 pos 正确，则单选
     *
     * @param pos 要点击的位置
     * @return 是否成功
     */
    public boolean selectPosition(int pos) {
        // Picking the current row, or a pos past the end such as 5 with 5 items, returns false and
        // redraws nothing.
        if (selectedPosition == pos) {
            return false;
        }
        if (pos > getItemCount() - 1) {
            return false;
        }
        int lastSelect = selectedPosition;
        selectedPosition = pos;
        // Both rows are refreshed, so the old one redraws unselected and the new one selected.
        notifyItemChanged(lastSelect);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
