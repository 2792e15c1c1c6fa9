/*
 * Adapter that writes each string into the itemText view; its constructor passes 0 as the layout
 * id and is protected, so only this package or a subclass can create it.
 */
package guess.ask.question.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import guess.ask.question.R$id;

public class PoetryAnswerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R$id.itemText, item);
    }

    protected PoetryAnswerAdapter() {
        super(0);
    }
}
