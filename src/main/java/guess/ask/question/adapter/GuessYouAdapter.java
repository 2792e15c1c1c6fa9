/*
 * Adapter for ZhutiContent items that writes each item's getContent text into the contentText view
 * of a youItem row; it starts with no data list.
 */
package guess.ask.question.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import guess.ask.question.R$id;
import guess.ask.question.R$layout;
import guess.ask.question.model.ZhutiContent;

public class GuessYouAdapter extends BaseQuickAdapter<ZhutiContent, BaseViewHolder> {
    public GuessYouAdapter() {
        super(R$layout.youItem);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZhutiContent content) {
        holder.setText(R$id.contentText, content.getContent());
    }
}
