/*
 * Binds each DataModel to item_article_hor, setting only the title text and the picture that Glide
 * loads from item.img into iv_img; the content field is not shown here.
 */
package torrifen.com.yyds.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import torrifen.com.yyds.R;
import torrifen.com.yyds.entity.DataModel;

/**
 * Header row of 首页: picture above the title.
 */
public class ArticleHorAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public ArticleHorAdapter() {
        super(R.layout.item_article_hor);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DataModel item) {
        holder.setText(R.id.tv_title, item.title);
        // Glide.with(getContext()) ties the image request to the adapter's context.
        Glide.with(getContext()).load(item.img).into((ImageView) holder.getView(R.id.iv_img));
    }
}
