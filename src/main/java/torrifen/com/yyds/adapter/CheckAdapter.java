/*
 * Binds each CheckTypeModel's type name into tv_type and marks that view selected when the item's
 * position equals selectedPosition, which comes from BaseCheckPositionAdapter.
 */
package torrifen.com.yyds.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import guess.ask.question.adapter.BaseCheckPositionAdapter;

import torrifen.com.yyds.R;
import torrifen.com.yyds.entity.CheckTypeModel;

import java.util.List;

/**
 * Category grid of 首页; the row at selectedPosition is drawn selected.
 */
public class CheckAdapter extends BaseCheckPositionAdapter<CheckTypeModel, BaseViewHolder> {
    public CheckAdapter(List<CheckTypeModel> data) {
        super(R.layout.item_check, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CheckTypeModel item) {
        holder.setText(R.id.tv_type, item.type);
        // Recomputed each time a row is bound, so a changed selectedPosition only shows once the
        // rows are bound again.
        holder.getView(R.id.tv_type).setSelected(getItemPosition(item) == selectedPosition);
    }
}
