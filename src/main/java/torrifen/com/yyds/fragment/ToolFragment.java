/*
 * Builds the 休闲 tab as text rows, each holding a Runnable that opens a game: the idiom game, the
 * four 找茬 level sets, 猜词 with a random theme or with each theme stored through LitePal, and the
 * theme editor. A tap stores its Runnable in pending and starts the full-screen ad; onAdClosed
 * takes and runs it, so the game opens only after the close event. 猜词 rows first ask for the play
 * time in a dialog before starting GuessYouActivity.
 */
package torrifen.com.yyds.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import game.find.faults.activity.PickActivity;
import guess.ask.question.adapter.GuessYouDialogAdapter;
import guess.ask.question.model.ZhutiEntity;

import torrifen.com.yyds.R;
import torrifen.com.yyds.activity.guess.GuessIdiomActivity;
import torrifen.com.yyds.activity.guess.GuessYouActivity;
import torrifen.com.yyds.activity.guess.GuessYouEditActivity;
import torrifen.com.yyds.ad.AdFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePal;

/**
 * 休闲: one row per game entry; a tap waits for the ad to close, then opens the entry.
 */
public class ToolFragment extends AdFragment {
    @BindView(R.id.ll_entries)
    LinearLayout llEntries;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * The entry tapped last, run once its ad closes; null when nothing is pending.
     */
    private Runnable pending;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initView() {
        loadBannerAd(flFeed);
    }

    /**
     * Rebuilt on each resume, so a theme saved in 编辑主题 shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps rows from piling up, since onResume runs on every return to this
        // tab.
        llEntries.removeAllViews();
        addEntry("猜成语", () -> GuessIdiomActivity.start(context, 0));
        for (String type : new String[]{"入门", "普通", "困难", "噩梦"}) {
            // type is a new variable on each pass of the loop, so every lambda keeps its own level
            // set name.
            addEntry("找茬 · " + type, () -> PickActivity.Companion.start(context, type));
        }
        // 随机 is passed to the dialog as the title, the same way a theme name is.
        addEntry("猜词 · 随机", () -> showTimeDialog("随机"));
        // One row per stored theme, in the order findAll returns them; an empty table leaves only
        // the random row.
        for (ZhutiEntity entity : LitePal.findAll(ZhutiEntity.class)) {
            addEntry("猜词 · " + entity.getTitle(), () -> showTimeDialog(entity.getTitle()));
        }
        addEntry("编辑主题", () -> GuessYouEditActivity.Companion.start(context));
    }

    private void addEntry(String text, Runnable open) {
        TextView row = new TextView(context);
        int padding = QMUIDisplayHelper.dp2px(context, 16);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        row.setTextSize(18);
        row.setOnClickListener(v -> {
            // Each tap overwrites the pending action, so only the last row tapped before the ad
            // closes is opened.
            pending = open;
            showAdThenRun();
        });
        llEntries.addView(row);
    }

    @Override
    protected void onAdClosed() {
        // Taken and cleared before running, so a second close event, or one arriving while open
        // runs, finds nothing pending.
        Runnable open = pending;
        pending = null;
        if (open != null) {
            open.run();
        }
    }

    /**
     * Lists the seconds to play; the chosen row (the first unless another is tapped) goes to
     * GuessYouActivity as "time".
     */
    private void showTimeDialog(String title) {
        // Copied into an ArrayList that the dialog adapter and the start button share; chosen[0]
        // indexes into it.
        List<Integer> seconds = new ArrayList<>(Arrays.asList(30, 60, 90, 120));
        GuessYouDialogAdapter adapter = new GuessYouDialogAdapter(seconds);
        // One-element array because a lambda can only capture effectively final locals but must
        // still change the choice.
        int[] chosen = {0};
        adapter.setOnItemClickListener((a, view, position) -> {
            // chosen moves only when selectPosition returns true, so a tap it rejects keeps the
            // earlier choice.
            if (adapter.selectPosition(position)) {
                chosen[0] = position;
            }
        });
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(recyclerView)
                .setNegativeButton("取消", null)
                .setPositiveButton("开始", (dialog, which) -> {
                    Intent intent = new Intent(context, GuessYouActivity.class);
                    intent.putExtra("title", title);
                    // Tapping the third row makes chosen[0] 2, so 90 is sent as the time.
                    intent.putExtra("time", seconds.get(chosen[0]));
                    startActivity(intent);
                })
                .show();
    }
}
