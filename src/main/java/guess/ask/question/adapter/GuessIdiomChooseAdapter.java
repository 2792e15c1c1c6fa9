/*
 * List adapter that puts each string of the given list into the idiomText view of an
 * idiomChooseItem row; it differs from the answer adapter only in row layout.
 */
package guess.ask.question.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import guess.ask.question.R$id;
import guess.ask.question.R$layout;

import java.util.List;

public class GuessIdiomChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GuessIdiomChooseAdapter(List<String> data) {
        super(R$layout.idiomChooseItem, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R$id.idiomText, item);
    }
}
