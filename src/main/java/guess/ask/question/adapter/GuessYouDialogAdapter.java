/*
 * Single-choice adapter over a list of second counts, built on BaseCheckPositionAdapter with row 0
 * selected at the start. Each row shows its number with the 秒 suffix, so 30 shows as 30秒. Only the
 * row whose index equals selectedPosition has its itemText marked selected.
 */
package guess.ask.question.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import guess.ask.question.R$id;
import guess.ask.question.R$layout;

import java.util.List;

public class GuessYouDialogAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public GuessYouDialogAdapter(List<Integer> datas) {
        super(R$layout.youDialogItem, datas);
        // 位置默认选择
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer second) {
        holder.setText(R$id.itemText, second + "秒");
        ImageView checkImage = holder.getView(R$id.dialogCheck);
        int lastCheck = selectedPosition;
        // The position comes from looking the value up in the data, not from the holder, so
        // duplicate second counts all map to the first match.
        int currentCheck = getItemPosition(second);
        View itemText = holder.getView(R$id.itemText);
        if (lastCheck == currentCheck) {
            itemText.setSelected(true);
        } else {
            itemText.setSelected(false);
        }
        checkImage.setSelected(true);
    }
}
