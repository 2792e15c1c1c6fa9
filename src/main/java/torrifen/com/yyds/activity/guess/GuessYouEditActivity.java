/*
 * Edits the custom theme stored under the title "自定义" with LitePal. initView sets up the top bar
 * and the save button, then loadCustomContent reads the theme entity and its content rows and puts
 * the rows into a text box, one per line. saveContent checks the text, updates or creates the
 * theme entity and replaces all its content rows with the non-empty lines, then finishes. Views
 * are looked up through findViewCached, which keeps findViewById results in viewCache.
 */
package torrifen.com.yyds.activity.guess;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import guess.ask.question.model.ZhutiContent;
import guess.ask.question.model.ZhutiEntity;

import torrifen.com.yyds.R;
import torrifen.com.yyds.ad.AdActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

public final class GuessYouEditActivity extends AdActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * The first stored theme entity titled "自定义", or null if there is none; saveContent uses it to
     * choose between updating and creating.
     */
    private ZhutiEntity zhutiEntity;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private static final void onBackClick(GuessYouEditActivity guessYouEditActivity, View view) {
        guessYouEditActivity.finish();
    }

    private static final void onSaveClick(GuessYouEditActivity guessYouEditActivity, View view) {
        guessYouEditActivity.saveContent();
    }

    private final void loadCustomContent() {
        String str = "";
        // If several entities share the title, only the first match is used.
        List<ZhutiEntity> entities = LitePal.where("title = ?", "自定义").find(ZhutiEntity.class);
        zhutiEntity = entities.isEmpty() ? null : entities.get(0);
        List<ZhutiContent> contentList = LitePal.where("title = ?", "自定义").find(ZhutiContent.class);
        for (ZhutiContent zhutiContent : contentList) {
            // Each row is followed by a newline, so the text in the box ends with one; saveContent
            // trims it off before splitting.
            str = str + zhutiContent.getContent() + "\n";
        }
        ((EditText) findViewCached(R.id.content)).setText(str);
    }

    private final void saveContent() {
        // Trimming removes leading and trailing whitespace from the whole text, not from each
        // line.
        String text = StringsKt.trim(((EditText) findViewCached(R.id.content)).getText().toString()).toString();
        if (text.length() == 0) {
            showErrorTip(findViewCached(R.id.top_bar), "请输入内容选项");
            return;
        }
        // The count includes empty lines: "a\n\nb" gives three parts and passes, while "a" alone
        // gives one part and is rejected.
        List<String> options = StringsKt.split(text, new String[]{"\n"}, false, 0);
        if (options.size() < 2) {
            showErrorTip(findViewCached(R.id.top_bar), "内容选项不能少于2个");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (this.zhutiEntity != null) {
            this.zhutiEntity.setTitle("自定义");
            // The title is already "自定义"; update writes the entity back by its id.
            this.zhutiEntity.update(this.zhutiEntity.getId());
            // The old rows are deleted before the new ones are saved, so saving replaces the
            // content instead of adding to it.
            LitePal.deleteAll(ZhutiContent.class, "title = ?", "自定义");
        } else {
            this.zhutiEntity = new ZhutiEntity();
            this.zhutiEntity.setTitle("自定义");
            // sysId is the save time in milliseconds and is set only when a new entity is created.
            this.zhutiEntity.setSysId(currentTimeMillis);
            this.zhutiEntity.save();
        }
        for (String str : options) {
            // Empty lines are skipped here, so "a\n\nb" stores two rows.
            if (str.length() != 0) {
                ZhutiContent zhutiContent = new ZhutiContent();
                zhutiContent.setContent(str);
                zhutiContent.setTitle("自定义");
                zhutiContent.save();
            }
        }
        showSuccessTip(findViewCached(R.id.top_bar), "保存成功");
        AnkoInternals.c(this, GuessYouActivity.class, new Pair[]{TuplesKt.to("title", "自定义")});
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guess_you_edit;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewCached(R.id.top_bar)).addLeftBackImageButton().setOnClickListener(view -> onBackClick(this, view));
        ((QMUITopBarLayout) findViewCached(R.id.top_bar)).setTitle("编辑主题");
        ((QMUIAlphaImageButton) findViewCached(R.id.save)).setOnClickListener(view -> onSaveClick(this, view));
        loadCustomContent();
        loadAdsIfDue((FrameLayout) findViewCached(R.id.ad_layout), findViewById(R.id.ad_container));
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            AnkoInternals.c(context, GuessYouEditActivity.class, new Pair[0]);
        }
    }

    /**
     * Only non-null lookups are cached, so a missing id is searched again on every call and
     * returns null.
     */
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View found = findViewById(id);
            if (found == null) {
                return null;
            }
            viewCache.put(id, found);
            return found;
        }
        return view;
    }
}
